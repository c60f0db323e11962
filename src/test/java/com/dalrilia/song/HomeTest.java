/*
 * Tests the home screen with a freshly registered user: quotes for the chosen car and route, extra
 * needs and note dialogs, city switching, waypoints, fee pages, instant and booked orders, push
 * message markers and menu links. Expected prices and distances are fetched from the server with
 * the same arguments the screen sends, so the assertions follow the server's fee rules and not
 * fixed numbers. Most steps end by waiting for the screen to reflect an asynchronous reply.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrilia.song.activities.CostDetailActivity;
import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.activities.OpenCityActivity;
import com.dalrilia.song.activities.TariffActivity;
import com.dalrilia.song.activities.WebActivity;
import com.dalrilia.song.activities.orders.ConfirmOrderActivity;
import com.dalrilia.song.activities.person.MessageActivity;
import com.dalrilia.song.beans.LocationBean;
import com.dalrilia.song.tools.Data;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class HomeTest extends AppTest {
    /**
     * lng,lat of the place that chooseDestination picks.
     */
    private static final String DEST = "114.1,22.6";
    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        loggedIn();
        home = start(HomeActivity.class);
    }

    private void chooseDestination() {
        // Taps the destination hint to open the place picker.
        click(home, "终点：货送到哪里");
        pickPlace(home, "会展中心", 114.1, 22.6);
        // The price label only starts with ￥ once a quote has arrived.
        waitFor(() -> text(home, R.id.tv_home_money).startsWith("￥"));
    }

    private String money(JSONObject quote) throws Exception {
        return "￥" + quote.getString("fee_amount");
    }

    @Test
    public void menuShowsTheUsersInfo() {
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // customer-service tap falls back to the app's toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, "客服");
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        click(home, "个人中心");
        assertTrue(home.getSlidingMenu().isMenuShowing());
        waitFor(() -> mobile.equals(text(home, R.id.tv_my_center_my_phone)));
        // A new user starts with a zero balance.
        assertEquals("￥0.00", text(home, R.id.tv_my_center_my_money));
    }

    @Test
    public void carTypeAndAddressesGiveAQuote() throws Exception {
        assertEquals("深圳市", text(home, R.id.tv_home_address));
        assertEquals("市民中心", text(home, R.id.tv_home_start_address_name));
        assertEquals("福田区深南大道6008号", CustomApplication.getInstance().mSendOrder.getFrom_address());
        chooseDestination();
        assertEquals("会展中心", text(home, R.id.tv_home_end_address_name));
        assertEquals("福田区", text(home, R.id.tv_home_end_address));
        // The order's destination joins the place name and its district.
        assertEquals("会展中心福田区", CustomApplication.getInstance().mSendOrder.getTo_address());
        JSONObject quote = quote("1", DEST, "0", "");
        assertEquals(money(quote), text(home, R.id.tv_home_money));
        assertEquals(quote.getString("distance") + "公里", text(home, R.id.tv_home_km));
        assertEquals("已优惠新用户10元券", text(home, R.id.tv_home_youhui));
        // car_type 4 is quoted so the check below can compare it with pager page 3.
        String van = money(quote("4", DEST, "0", ""));
        home.<ViewPager>findViewById(R.id.view_home_pager).setCurrentItem(3);
        waitFor(() -> van.equals(text(home, R.id.tv_home_money)));
        assertEquals("1.8(T)", text(home, R.id.t1));

        // A place the picker returns without a name leaves no old name on the order.
        click(home, "福田区");
        Intent picker = waitForNext(home);
        LocationBean unnamed = new LocationBean();
        unnamed.setLatLonPoint(DEST);
        unnamed.setDistrict("罗湖区");
        // The result code is taken from the picker intent's "LocationActivity" extra. The returned
        // place has a district and a point but no name.
        shadowOf(home).receiveResult(picker, picker.getIntExtra("LocationActivity", 0), new Intent().putExtra("location", unnamed));
        assertEquals("罗湖区", CustomApplication.getInstance().mSendOrder.getTo_address());
    }

    @Test
    public void needsNoteAndInsuranceDialogs() throws Exception {
        chooseDestination();
        click(home, "额外需求");
        Dialog needs = ShadowDialog.getLatestDialog();
        ((CheckBox) needs.findViewById(R.id.rb_dialog_need_banyun)).setChecked(true);
        ((CheckBox) needs.findViewById(R.id.rb_dialog_need_huidan)).setChecked(true);
        click(needs.getWindow().getDecorView(), "确定");
        assertFalse(needs.isShowing());
        // The screen joins needs with "|", while the matching quote request sends them joined with
        // ",".
        assertEquals("搬运|回单", text(home, R.id.tv_home_xuqiu));
        String expected = money(quote("1", DEST, "0", "搬运,回单"));
        waitFor(() -> expected.equals(text(home, R.id.tv_home_money)));

        click(home, "备注");
        Dialog note = ShadowDialog.getLatestDialog();
        type(note, R.id.et_dialog_bei_zhu, "易碎品");
        click(note.getWindow().getDecorView(), "确定");
        assertEquals("易碎品", text(home, R.id.tv_home_beizhu));

        click(home, "保障说明");
        Dialog insurance = ShadowDialog.getLatestDialog();
        assertTrue(insurance.isShowing());
        click(insurance.getWindow().getDecorView(), "关闭");
        assertFalse(insurance.isShowing());
    }

    /**
     * Same as the inherited type, but it looks the view up in a dialog instead of an activity.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private String chooseCity(android.app.Activity caller, String name) {
        Intent request = waitForNext(caller);
        OpenCityActivity cities = start(OpenCityActivity.class, request);
        ListView list = cities.findViewById(R.id.lv_open_city);
        waitFor(() -> list.getCount() > 0);
        int position = 0;
        while (!list.getItemAtPosition(position).toString().endsWith(name)) position++;
        shadowOf(list).performItemClick(position);
        shadowOf(caller).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        idle();
        return name;
    }

    @Test
    public void switchingCityAndLocatingAgain() {
        click(home, "深圳市");
        chooseCity(home, "广州市");
        // The screen adds two trailing spaces after a chosen city's name.
        assertEquals("广州市  ", text(home, R.id.tv_home_address));
        assertEquals("440100", Data.adcode);
        chooseDestination();
        // Choosing a destination keeps the picked city's code.
        assertEquals("440100", Data.adcode);
        click(home, "定位");
        assertEquals("深圳市", text(home, R.id.tv_home_address));
        // Locating again restores the default fix's city and code.
        assertEquals("440304", Data.adcode);
    }

    private String quotedKm(String passing) throws Exception {
        // Same request as quote, without the security and needs fields.
        return post("/api/user/getFeeDetail", "token", Data.token, "car_type", "1", "from_location", "114.0579,22.5431",
                "to_location", DEST, "passing_location", passing).getJSONObject("data").getJSONObject("result").getString("distance") + "公里";
    }

    /** Waits for the quote of these waypoints, so that no earlier reply is still on its way. */
    private void waitForQuote(String passing) throws Exception {
        // Fetched before waiting, so the loop compares the screen against the quote for exactly
        // these waypoints.
        String km = quotedKm(passing);
        waitFor(() -> km.equals(text(home, R.id.tv_home_km)));
    }

    @Test
    public void waypointsGoInTheOrderOfTheirRowsAndARepickReplacesTheStop() throws Exception {
        chooseDestination();
        click(home, "添加途经地址");
        // Two empty waypoint rows show the same hint. click takes the first in layout order, so
        // they fill top to bottom.
        click(home, "添加途经地址");
        click(home, "选择途经地址");
        pickPlace(home, "华强北", 114.085, 22.547);
        waitForQuote("114.085,22.547");
        click(home, "选择途经地址");
        pickPlace(home, "前海", 113.9, 22.53);
        waitForQuote("114.085,22.547|113.9,22.53");
        // Reversing the waypoints changes the distance, so the order of the rows matters to the
        // quote.
        assertTrue(!quotedKm("114.085,22.547|113.9,22.53").equals(quotedKm("113.9,22.53|114.085,22.547")));

        click(home, "华强北");
        pickPlace(home, "福田口岸", 114.07, 22.52);
        // Re-picking the first stop replaces its entry in place and keeps the second.
        assertEquals("114.07,22.52|113.9,22.53", CustomApplication.getInstance().mSendOrder.getPassing_position());
        waitForQuote("114.07,22.52|113.9,22.53");
        LinearLayout rows = home.findViewById(R.id.ll_home_add_address);
        // Child 2 of this layout is the first waypoint row: removing it leaves only the second
        // stop's coordinates.
        rows.getChildAt(2).findViewById(R.id.iv_home_cancel_add_address).performClick();
        waitForQuote("113.9,22.53");
        click(home, "前海");
        pickPlace(home, "蛇口", 113.92, 22.48);
        // After the removal, the remaining waypoint row has moved up to index 2.
        assertEquals("蛇口", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_add_home_end_address_name)).getText().toString());
        waitForQuote("113.92,22.48");
    }

    @Test
    public void feeDetailAndTariffPage() throws Exception {
        chooseDestination();
        click(home, "费用明细");
        CostDetailActivity detail = start(CostDetailActivity.class, next(home));
        JSONObject quote = quote("1", DEST, "0", "");
        assertTrue(text(detail, R.id.tv_cost_detail_money).contains(quote.getString("fee_amount")));
        click(detail, "计费规则");
        TariffActivity tariff = start(TariffActivity.class, next(detail));
        WebView web = tariff.findViewById(R.id.web_tariff);
        // The tariff page opens with the default city's code. Choosing another city reloads it
        // with that city's code.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/api/index/getFeeRule/adcode/440304"));
        click(tariff, "选择城市");
        chooseCity(tariff, "上海市");
        assertEquals("上海市", text(tariff, R.id.tv_tariff_title_address));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/adcode/310100"));
    }

    @Test
    public void instantAndBookedOrdersReachTheConfirmScreen() {
        CustomApplication app = CustomApplication.getInstance();
        click(home, "立即用车");
        assertEquals("请输入终点地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        chooseDestination();
        click(home, "立即用车");
        assertEquals(ConfirmOrderActivity.class.getName(), next(home).getComponent().getClassName());
        // An instant order is sent with start time "0".
        assertEquals("0", app.mSendOrder.getStart_time());

        click(home, "预约用车");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 0 is January.
        date.updateDate(2030, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ConfirmOrderActivity.class.getName(), next(home).getComponent().getClassName());
        Calendar booked = Calendar.getInstance();
        booked.set(2030, 0, 2, 9, 30, 0);
        // The expected time is seconds since the epoch in the default time zone. Dividing by 1000
        // drops the milliseconds that Calendar.set leaves unchanged.
        assertEquals(String.valueOf(booked.getTimeInMillis() / 1000), app.mSendOrder.getStart_time());
    }

    @Test
    public void messagePushLightsTheMenuDotAndOpeningMessagesClearsIt() {
        View dot = home.findViewById(R.id.iv_my_center_message_dian);
        // A push of type "message" lights the unread marker. Opening the messages screen from the
        // menu hides it again.
        push("message", "订单已送达");
        assertEquals(View.VISIBLE, dot.getVisibility());
        click(home, "个人中心");
        click(home, "消息");
        assertEquals(MessageActivity.class.getName(), next(home).getComponent().getClassName());
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }

    @Test
    public void webPagesFromTheMenu() throws Exception {
        click(home, "个人中心");
        click(home, "客户守则");
        Intent intent = next(home);
        WebActivity page = start(WebActivity.class, intent);
        assertEquals("客户守则", text(page, R.id.tv_web_title));
        String url = shadowOf(page.<WebView>findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page loads the article whose id is rules_user.
        assertTrue(url.endsWith("/api/index/article/id/rules_user"));
    }
}
