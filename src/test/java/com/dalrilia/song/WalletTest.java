/*
 * Tests of the wallet screens under Robolectric: balance, recharge, transaction and recharge
 * records, coupons and the floating service image. Balances are set directly on the stub server
 * through Accounts.credit, and orders, payments and recharges are placed with post, so the screens
 * have data to list. Each check then waits for the screen's list or text to reach the expected
 * state.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrilia.song.activities.ChargeActivity;
import com.dalrilia.song.activities.TransactionDetailActivity;
import com.dalrilia.song.activities.person.MyCouponActivity;
import com.dalrilia.song.activities.person.MyMoneyActivity;
import com.dalrilia.song.tools.Data;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;

public class WalletTest extends AppTest {

    /**
     * Logs in only; the profile is not cached here.
     */
    @Before
    public void user() throws Exception {
        loggedIn();
    }

    @Test
    public void walletShowsTheBalanceAndRechargeStaysUnpaid() throws Exception {
        // Adds 50 to the user's balance directly on the server, under the server's lock.
        Accounts.credit(SERVER, mobile, 50);
        MyMoneyActivity wallet = start(MyMoneyActivity.class);
        // The balance is shown with two decimals.
        waitFor(() -> "50.00".equals(text(wallet, R.id.tv_my_money)));
        click(wallet, "充值");
        ChargeActivity charge = start(ChargeActivity.class, next(wallet));
        click(charge, "去充值");
        // An empty amount is refused on the screen, without a server call.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(charge, R.id.et_charge, "100");
        click(charge, "选择充值方式");
        Dialog type = ShadowDialog.getLatestDialog();
        click(type.getWindow().getDecorView(), "微信");
        click(type.getWindow().getDecorView(), "确定");
        // The chosen type is shown with two leading spaces.
        assertEquals("  微信支付", text(charge, R.id.tv_charge_type));
        click(charge, "去充值");
        // The recharge is logged, but the balance stays at 50, so it was never credited.
        waitFor(() -> records("/api/user/rechargeLog").length() == 1);
        assertEquals(50.0, post("/api/user/userInfo", "token", Data.token).getJSONObject("data").getJSONObject("result").getDouble("user_money"), 0.001);

        // The floating service image, with no chat app on the device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The page root is the first child of the content frame; its last child is the floating
        // image.
        ViewGroup page = (ViewGroup) ((ViewGroup) wallet.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps any failure in an unchecked IllegalStateException, so a waitFor lambda can call this.
     */
    private org.json.JSONArray records(String path) {
        try {
            return post(path, "token", Data.token, "page", "1").getJSONObject("data").getJSONArray("result");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void accountAndRechargeRecordsPageByPage() throws Exception {
        Accounts.credit(SERVER, mobile, 100);
        // Sets a pay password and pays one order from the balance, which gives exactly one account
        // record; the twelve recharges that follow are of 10 to 21 yuan.
        post("/api/user/setPayPassword", "token", Data.token, "deal_password", "pw");
        JSONObject order = post("/api/user/sendOrder", "token", Data.token, "car_type", "1", "from_location", "114.0579,22.5431",
                "to_location", "114.1,22.6").getJSONObject("data").getJSONObject("result");
        post("/api/user/pay", "token", Data.token, "order_sn", order.getString("order_sn"), "pay_type", "balance", "pay_password", "pw");
        for (int i = 0; i < 12; i++) post("/api/user/recharge", "token", Data.token, "pay_type", "alipayApp", "money", String.valueOf(10 + i));

        TransactionDetailActivity records = start(TransactionDetailActivity.class);
        ListView list = records.findViewById(R.id.lv_transaction_detail);
        waitFor(() -> list.getCount() == 1);
        // The payment is listed as a negative amount: "-" plus the order's fee_amount plus 元.
        assertEquals("-" + order.getString("fee_amount") + "元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_transaction_money)).getText().toString());

        click(records, "充值记录");
        waitFor(() -> list.getCount() >= 10);
        // Selecting the last row of the first page loads the next page, which takes the list from
        // at least 10 rows to 12.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getCount() == 12);
        // Row 11 is built through the adapter because it may not be on screen; it holds +10.00元,
        // the first recharge, so the oldest entry comes last.
        assertEquals("+10.00元", ((TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.tv_item_transaction_money)).getText().toString());
        list.setSelection(11);
        idle();
        // Scrolling past the last of the 12 rows asks for a further page, and since there is none
        // the screen shows its end toast.
        list.scrollListBy(1);
        waitForToast("没有更多数据了");
    }

    @Test
    public void couponsOfTheUser() {
        MyCouponActivity coupons = start(MyCouponActivity.class);
        ListView list = coupons.findViewById(R.id.lv_my_coupon);
        // The single coupon is the new user's 10 yuan coupon, still unused.
        waitFor(() -> list.getCount() == 1);
        assertEquals("新用户10元券", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_money)).getText().toString());
        assertEquals("未使用", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_type)).getText().toString());
    }
}
