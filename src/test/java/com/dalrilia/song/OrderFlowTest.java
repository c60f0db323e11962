/*
 * Runs the customer's order flow end to end against the stub server, from the confirm screen
 * through payment, the waiting screen, driver actions, rating and the order list. Each test starts
 * logged in, with a fixed route written into the application-wide order object. It then places an
 * order through the screens and moves it on by posting driver actions to the server. The push each
 * action returns is fed back into the app. Helpers read the server's own records, such as the
 * newest order and the balance, so every assertion checks what actually reached the server and not
 * only what a screen shows.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrilia.song.activities.DriverAcceptActivity;
import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.activities.MapShowActivity;
import com.dalrilia.song.activities.dialog.ClaimGoodsActivity;
import com.dalrilia.song.activities.dialog.DialogActivity;
import com.dalrilia.song.activities.orders.ConfirmOrderActivity;
import com.dalrilia.song.activities.orders.ConfirmPayActivity;
import com.dalrilia.song.activities.orders.OrderDetailActivity;
import com.dalrilia.song.activities.orders.OrderSuccessActivity;
import com.dalrilia.song.activities.orders.OrdersActivity;
import com.dalrilia.song.activities.orders.PingJiaActivity;
import com.dalrilia.song.activities.setting.ForgetPWActivity;
import com.dalrilia.song.beans.Order;
import com.dalrilia.song.beans.SendOrder;
import com.dalrilia.song.servicies.MyService;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.PreferenceUtil;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.jungly.gridpasswordview.GridPasswordView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Accounts;

public class OrderFlowTest extends AppTest {
    private CustomApplication app;

    /**
     * Runs before every test, so each one places its order over the same route and car type.
     */
    @Before
    public void order() throws Exception {
        loggedIn();
        app = CustomApplication.getInstance();
        // This is the single order object the whole application shares, so every test writes into
        // the same instance; a field a test sets beyond these, such as Md_first in waiting(2), is
        // not cleared here.
        SendOrder order = app.mSendOrder;
        // Positions are "longitude,latitude" strings, the same form used for the quote and the
        // waypoint tests.
        order.setFrom_position("114.0579,22.5431");
        order.setFrom_address("市民中心深南大道6008号");
        order.setTo_position("114.1,22.6");
        order.setTo_address("会展中心");
        order.setCar_type("1");
        order.setStart_time("0");
    }

    /** The user info the home menu caches, with the pay password the user set. */
    private void payPassword(String password) throws Exception {
        // The password goes to the server hashed by the app's own helper, so it matches what the
        // pay dialog sends later.
        post("/api/user/setPayPassword", "token", Data.token, "deal_password", md5(password));
        // The user info is read back only after the password is set, so the cached JSON already
        // records the new pay password when a screen loads it.
        PreferenceUtil.setString(app, Data.PRE_USER, post("/api/user/userInfo", "token", Data.token)
                .getJSONObject("data").getJSONObject("result").toString());
    }

    private static String md5(String s) throws Exception {
        return com.dalrilia.song.tools.ZiMuUtil.getMD5(s);
    }

    /**
     * Leaves the confirm screen filled in, with the payment method picked by its label, but the
     * order not yet placed; callers click "确认下单" themselves.
     */
    private ConfirmOrderActivity confirmScreen(String payLabel) {
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class);
        type(confirm, R.id.et_confirm_order_name, "王先生");
        type(confirm, R.id.et_confirm_order_phone, mobile);
        click(confirm, "请选择");
        // The picker opened by the click just above is the latest dialog at this point; reading it
        // after another dialog opens would pick the wrong one.
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.getWindow().getDecorView(), payLabel);
        return confirm;
    }

    /**
     * Treats entry 0 of page 1 as the order just placed, so every test that calls this expects the
     * newest order to come first.
     */
    private JSONObject lastOrder() throws Exception {
        return post("/api/user/orderList", "token", Data.token, "page", "1").getJSONObject("data").getJSONArray("result").getJSONObject(0);
    }

    /**
     * Read fresh from the server on every call, so it reflects charges and refunds the app
     * triggered.
     */
    private double balance() throws Exception {
        return post("/api/user/userInfo", "token", Data.token).getJSONObject("data").getJSONObject("result").getDouble("user_money");
    }

    private void typePassword(String password) {
        ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_pswView)).setText(password);
        // Running idle() after filling the six cells lets the work that the completed entry starts
        // run before the test looks at dialogs or intents.
        idle();
    }

    @Test
    public void payByBalanceAndAWrongPasswordOffersTheReset() throws Exception {
        // With password 123456 and a balance of 200, any change in balance comes from this order
        // alone.
        payPassword("123456");
        Accounts.credit(SERVER, mobile, 200);
        ConfirmOrderActivity confirm = confirmScreen("余额");
        click(confirm, "确认下单");
        typePassword("654321");
        // The password dialog stays the latest dialog until the server answers; waiting until an
        // AlertDialog replaces it means the wrong-password reply has arrived.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付密码错误，请重试", shadowOf(wrong).getMessage().toString());
        // The positive button of the wrong-password alert leads to the reset screen, as the next
        // assertion checks.
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ForgetPWActivity.class.getName(), next(confirm).getComponent().getClassName());
        // A rejected password must not charge anything, so the balance is still exactly 200.
        assertEquals(200.0, balance(), 0.001);

        // Retries on the same confirm screen, which must still be usable after the failed attempt.
        click(confirm, "确认下单");
        typePassword("123456");
        Intent waiting = waitForNext(confirm);
        assertEquals(MapShowActivity.class.getName(), waiting.getComponent().getClassName());
        JSONObject order = lastOrder();
        assertEquals(Data.ORDER_STATUS_SUCCESS, order.getString("order_status"));
        // Charged once by the order's own fee: for example, a fee of 35 leaves 165.
        assertEquals(200 - order.getDouble("fee_amount"), balance(), 0.001);
    }

    @Test
    public void payByCashWithInsuranceOnFromTheStart() throws Exception {
        ConfirmOrderActivity confirm = confirmScreen("现金");
        // Insurance shows "开" before the user touches it.
        assertEquals("开", text(confirm, R.id.check_home_baozhang));
        // First to my drivers, with none of this car type: the order goes to all drivers.
        confirm.findViewById(R.id.check_home_send_my_car).performClick();
        waitFor(() -> "关".equals(text(confirm, R.id.check_home_send_my_car)));
        // The expected price comes from the server's quote for the same destination, with the ￥
        // prefix the screen shows, so no fee is hard-coded.
        String insured = "￥" + quote("1", "114.1,22.6", "1", "").getString("fee_amount");
        // Waits because the price refreshes only after the toggle's reply comes back.
        waitFor(() -> insured.equals(text(confirm, R.id.tv_confirm_order_price)));
        click(confirm, "确认下单");
        Intent waiting = waitForNext(confirm);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // With my-drivers-first switched off, the waiting screen is opened in mode 3; waiting(2)
        // gets mode 2 by setting Md_first before placing the order.
        assertEquals(3, waiting.getIntExtra("GO_MAPSHOWACTIVITY", 0));
        // The waiting screen is told which order to follow by its order number.
        assertEquals(lastOrder().getString("order_sn"), waiting.getStringExtra("MAP_SHOW_ACTIVITY"));
        assertEquals(Data.ORDER_STATUS_SUCCESS, lastOrder().getString("order_status"));
    }

    @Test
    public void alipayStaysUnpaid() throws Exception {
        ConfirmOrderActivity confirm = confirmScreen("支付宝");
        click(confirm, "确认下单");
        // No Alipay payment can complete here, so the order stays in status "0" on the server.
        waitForToast("支付失败或取消");
        assertEquals("0", lastOrder().getString("order_status"));
    }

    /** A paid order waiting for a driver, on the waiting screen. */
    private MapShowActivity waiting(int mode) throws Exception {
        // Uses cash, so no password or balance is involved, and the order is placed right away.
        ConfirmOrderActivity confirm = confirmScreen("现金");
        // Set after the confirm screen opens but before the click, so the order being placed
        // carries it; it stays on the shared order for the rest of the test.
        if (mode == 2) app.mSendOrder.setMd_first("1");
        click(confirm, "确认下单");
        Intent intent = waitForNext(confirm);
        // Checks that the app chose the expected mode before building the waiting screen from the
        // same intent.
        assertEquals(mode, intent.getIntExtra("GO_MAPSHOWACTIVITY", 0));
        return start(MapShowActivity.class, intent);
    }

    private void push(JSONObject push) throws Exception {
        // Driver endpoints reply with the push they would send; this unpacks its type and message
        // for the two-string push.
        push(push.getString("type"), push.getString("message"));
    }

    @Test
    public void waitingScreenPushesToAllTipsAndCancels() throws Exception {
        MapShowActivity map = waiting(2);
        String sn = lastOrder().getString("order_sn");
        click(map, "推送给附近所有司机");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已推送给所有司机");
        assertEquals("已推送给附近所有司机", text(map, R.id.tv_map_show_all_driver));

        // A push_order push after the order has already gone to every driver shows that fact in a
        // dialog instead of changing the screen.
        push("push_order", "2");
        assertEquals("已推送给附近所有司机", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // The fee is read before tipping, so the assertion below checks only the added tip.
        double fee = lastOrder().getDouble("fee_amount");
        click(map, "加小费");
        Dialog tip = ShadowDialog.getLatestDialog();
        ((TextView) tip.findViewById(R.id.et_dialog_add_tip)).setText("30");
        ((RadioButton) tip.findViewById(R.id.rb_dialog_add_tip_ten)).setChecked(true);
        ((TextView) tip.findViewById(R.id.et_dialog_add_tip)).setText("");
        // The text is typed as 30, then replaced by the ten radio button, then cleared; the tip
        // sent is the radio's 10, so the fee rises by exactly 10, for example from 40 to 50.
        click(tip.getWindow().getDecorView(), "确定");
        waitForToast("添加小费成功");
        assertEquals(fee + 10, lastOrder().getDouble("fee_amount"), 0.001);

        click(map, "取消订单");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("取消成功");
        // A cancelled order is status "6" on the server.
        assertEquals("6", lastOrder().getString("order_status"));
    }

    @Test
    public void driverAcceptsPicksUpFinishesAndIsRated() throws Exception {
        // Home is started first because the finish push later opens the payment screen from it.
        HomeActivity home = start(HomeActivity.class);
        MapShowActivity map = waiting(3);
        String sn = lastOrder().getString("order_sn");

        // The accept push makes the waiting screen open the driver screen for this order number.
        push(post("/driver/accept", "order_sn", sn));
        Intent accepted = next(map);
        assertEquals(sn, accepted.getStringExtra("EXTRA_DRIVER_ACCEPT_STR"));
        DriverAcceptActivity driver = start(DriverAcceptActivity.class, accepted);
        // The driver's details load after the screen opens, so the test waits for a name before
        // checking it.
        waitFor(() -> !text(driver, R.id.tv_driver_accept_name).isEmpty());
        assertEquals("张师傅", text(driver, R.id.tv_driver_accept_name));
        click(driver, "联系司机");
        // Contacting the driver starts a dial intent with a tel: URI for the driver's number.
        assertEquals("tel:13900000101", next(driver).getData().toString());
        click(driver, "查看司机位置");
        Intent onMap = waitForNext(driver);
        assertEquals(MapShowActivity.FROM_DRIVER_ACCEPT, onMap.getIntExtra(MapShowActivity.GO_MAP_SHOW_ACTIVITY, 0));
        // An orientation sensor is added so the preview map has something to listen to; the
        // listener count below then shows it registers one listener and releases it.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // Built with a controller rather than start(), so the test can drive it through pause,
        // stop and destroy.
        ActivityController<MapShowActivity> previewing = Robolectric.buildActivity(MapShowActivity.class, onMap).setup();
        assertEquals("地图预览", text(previewing.get(), R.id.tv_map_show_title));
        assertEquals(1, shadowOf(sensors).getListeners().size());
        previewing.pause().stop().destroy();
        // No listener may remain once the activity is destroyed.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        push(post("/driver/pickup", "order_sn", sn));
        // The pickup push starts the claim screen from the application context, so the intent is
        // read from the application and not from an activity.
        Intent claim = shadowOf(app).getNextStartedActivity();
        assertEquals(sn, claim.getStringExtra("order_id"));
        ClaimGoodsActivity claimGoods = start(ClaimGoodsActivity.class, claim);
        click(claimGoods, "确认取货");
        // The claim screen closes itself once the server accepts the pickup; the order is then
        // status "3".
        waitFor(claimGoods::isFinishing);
        assertEquals("3", lastOrder().getString("order_status"));

        // Finishing with a fee of 88 makes the home screen open the payment screen for this order.
        push(post("/driver/finish", "order_sn", sn, "fee", "88"));
        Intent pay = next(home);
        assertEquals(sn, pay.getStringExtra("EXTRA_CONFIRM_PAY"));
        ConfirmPayActivity confirmPay = start(ConfirmPayActivity.class, pay);
        // The amount loads from the server, so the test waits until it shows 88.00.
        waitFor(() -> text(confirmPay, R.id.tv_confirm_pay_money).endsWith("88.00"));
        click(confirmPay, "确认支付");
        OrderSuccessActivity success = start(OrderSuccessActivity.class, waitForNext(confirmPay));
        waitFor(() -> "张师傅".equals(text(success, R.id.tv_order_detail_name)));
        click(success, "收藏");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("收藏成功！");
        // After the driver is saved, the server's list of the user's drivers of car type 1 holds
        // exactly this one driver.
        assertEquals(1, post("/api/user/myDriver", "token", Data.token, "car_type", "1").getJSONObject("data").getJSONArray("result").length());
        click(success, "拉黑");
        // Reached after payment, the success page refuses to blacklist;
        // blacklistFromTheSuccessPage opens it by order number and blacklisting goes through.
        assertEquals("此页面不能再拉黑司机了", ShadowToast.getTextOfLatestToast());

        click(success, "评价司机");
        PingJiaActivity rate = start(PingJiaActivity.class, next(success));
        click(rate, "提交评价");
        // Submitting with no stars is rejected before anything is sent.
        waitForToast("请选择评分");
        XLHRatingBar stars = rate.findViewById(R.id.rating_bar_ping_jia);
        // Child 3 is the fourth star, which the detail screen later reads back as 4 selected.
        stars.getChildAt(3).performClick();
        type(rate, R.id.et_ping_jia, "准时送达");
        click(rate, "提交评价");
        assertEquals(HomeActivity.class.getName(), waitForNext(rate).getComponent().getClassName());

        // Opens the finished order by its number alone, so everything shown below comes from the
        // server.
        Intent detailIntent = new Intent(app, OrderDetailActivity.class).putExtra(OrderDetailActivity.EXTRA, sn);
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailIntent);
        waitFor(() -> "准时送达".equals(text(detail, R.id.tv_order_detail_comment)));
        assertEquals(4, detail.<XLHRatingBar>findViewById(R.id.rating_bar_order_detail).getCountSelected());
        assertEquals("88.00元", text(detail, R.id.tv_order_detail_cost));
    }

    @Test
    public void blacklistFromTheSuccessPage() throws Exception {
        // Here the driver steps go straight to the server with no pushes fed in, so only the
        // success screen is driven.
        waiting(3);
        String sn = lastOrder().getString("order_sn");
        post("/driver/accept", "order_sn", sn);
        post("/api/user/confirmQuhuo", "token", Data.token, "order_sn", sn);
        // Finished with no fee given, unlike the 88 in the full flow.
        post("/driver/finish", "order_sn", sn);
        OrderSuccessActivity success = start(OrderSuccessActivity.class, new Intent(app, OrderSuccessActivity.class).putExtra(OrderSuccessActivity.EXTRA, sn));
        waitFor(() -> !text(success, R.id.tv_order_detail_name).isEmpty());
        click(success, "拉黑");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("拉黑成功");
        // The server's blacklist must hold exactly one driver afterwards.
        assertEquals(1, post("/api/user/blacklist", "token", Data.token).getJSONObject("data").getJSONArray("result").length());
    }

    @Test
    public void driverCancelOffersToReorder() throws Exception {
        MapShowActivity map = waiting(3);
        String sn = lastOrder().getString("order_sn");
        push(post("/driver/cancel", "order_sn", sn));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("发单成功");
        JSONObject reordered = lastOrder();
        // The reorder is a separate order with its own number, and it is already placed
        // successfully.
        assertTrue(!sn.equals(reordered.getString("order_sn")));
        assertEquals(Data.ORDER_STATUS_SUCCESS, reordered.getString("order_status"));
    }

    /** A waiting order paid from a balance of 100. */
    private MapShowActivity waitingPaidByBalance() throws Exception {
        // With a balance of 100, refunds and a second charge show up as exact amounts.
        payPassword("123456");
        Accounts.credit(SERVER, mobile, 100);
        ConfirmOrderActivity confirm = confirmScreen("余额");
        click(confirm, "确认下单");
        typePassword("123456");
        return start(MapShowActivity.class, waitForNext(confirm));
    }

    @Test
    public void driverCancelAfterAcceptingPaysBackAndAReorderIsPaidOnce() throws Exception {
        // The order is paid from the balance, so its fee has already left the 100.
        MapShowActivity map = waitingPaidByBalance();
        JSONObject order = lastOrder();
        String sn = order.getString("order_sn");
        push(post("/driver/accept", "order_sn", sn));
        DriverAcceptActivity driver = start(DriverAcceptActivity.class, next(map));
        push(post("/driver/cancel", "order_sn", sn));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The driver cancelled after accepting, and the whole fee is back in the balance.
        assertEquals(100.0, balance(), 0.001);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent waitingAgain = waitForNext(driver);
        assertEquals("发单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MapShowActivity.class.getName(), waitingAgain.getComponent().getClassName());
        assertEquals(lastOrder().getString("order_sn"), waitingAgain.getStringExtra(MapShowActivity.EXTRA));
        // The first order's fee is used, so this holds while the reorder costs the same: a fee of
        // 30 leaves 70, while a double charge would leave 40.
        assertEquals(100 - order.getDouble("fee_amount"), balance(), 0.001);
    }

    @Test
    public void waitingPastTheLimitCancelsTheOrderAndPaysBack() throws Exception {
        waitingPaidByBalance();
        JSONObject order = lastOrder();
        // Ages the order on the server by 31 minutes.
        Accounts.age(SERVER, order.getString("order_sn"), 31 * 60);
        // The same 31 minutes come off the local copy, so the Order handed to the screen agrees
        // with the server.
        order.put("add_time", String.valueOf(order.getLong("add_time") - 31 * 60));
        MapShowActivity map = start(MapShowActivity.class, new Intent(app, MapShowActivity.class).putExtra(MapShowActivity.GO_MAP_SHOW_ACTIVITY, MapShowActivity.ORDER_GO)
                .putExtra(MapShowActivity.EXTRA, GsonUtil.gson().fromJson(order.toString(), Order.class)));
        // Robolectric leaves activity windows hidden; the device shows it, which runs the chronometer.
        map.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The timeout is noticed as soon as the window becomes visible.
        assertEquals("订单超时，已被自动取消", ShadowToast.getTextOfLatestToast());
        // One simulated second lets the delayed return to home run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), next(map).getComponent().getClassName());
        assertEquals("6", lastOrder().getString("order_status"));
        // The automatic cancel refunds the full fee.
        assertEquals(100.0, balance(), 0.001);
    }

    @Test
    public void loginElsewherePushOpensTheNotice() throws Exception {
        // The service started during login is the next started service; it is checked and then
        // built so it can receive the push.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        // Only a created and started service handles pushes.
        Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
        // Login elsewhere arrives as a push whose message carries a time in JSON.
        push("login_other", "{\"time\":\"1797500000\"}");
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("EXTRA_DIALOG").contains("于其他手机登录"));
        DialogActivity dialog = start(DialogActivity.class, notice);
        click(dialog, "确定");
        assertEquals(LoginActivity.class.getName(), next(dialog).getComponent().getClassName());
        // Confirming the notice logs the user out, which leaves no token.
        assertNull(Data.token);
    }

    @Test
    public void orderCentreOpensTheScreenForEachState() throws Exception {
        waiting(3);
        String sn = lastOrder().getString("order_sn");
        OrdersActivity orders = start(OrdersActivity.class);
        ListView list = orders.findViewById(R.id.lv_orders);
        // The list loads asynchronously; exactly one order, the one just placed, must appear.
        waitFor(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        // A waiting order opens the waiting screen.
        assertEquals(MapShowActivity.class.getName(), next(orders).getComponent().getClassName());
        post("/driver/accept", "order_sn", sn);
        // Accepted and then cancelled by the user on the server, so the list must show it as
        // cancelled.
        post("/api/user/cancelOrder", "token", Data.token, "order_sn", sn);
        // Started again so the list reloads from the server.
        orders = start(OrdersActivity.class);
        ListView cancelled = orders.findViewById(R.id.lv_orders);
        // Waits for the row itself to read "已取消", since the count alone is already 1 before the
        // reload.
        waitFor(() -> cancelled.getCount() == 1 && "已取消".equals(((android.widget.TextView) cancelled.getChildAt(0).findViewById(R.id.tv_item_order_status)).getText().toString()));
        shadowOf(cancelled).performItemClick(0);
        Intent detail = next(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A cancelled order opens the detail screen, keyed by its order number.
        assertEquals(sn, detail.getStringExtra(OrderDetailActivity.EXTRA));
    }
}
