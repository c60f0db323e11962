/*
 * Checks single rules of the app outside the full order flow. It covers HttpApi's reply codes,
 * order and need validation, waypoint joining, city sorting, a driver adapter and a layout's
 * height. HttpApi is tested against a loopback echo server that sends back whatever text the
 * request carries, so each test picks the exact reply. That reply can be plain JSON, error codes,
 * HTML or text encrypted with the app's Translator.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.activities.orders.ConfirmOrderActivity;
import com.dalrilia.song.activities.person.MyMoneyActivity;
import com.dalrilia.song.activityUtil.HomeUtil;
import com.dalrilia.song.adapters.MyDriverAdapter;
import com.dalrilia.song.apis.HttpApi;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.beans.LocationBean;
import com.dalrilia.song.dialogs.NeedDialog;
import com.dalrilia.song.tools.Common;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.Translator;
import com.dalrilia.song.tools.siderbarUtil.PinyinComparator;
import com.dalrilia.song.tools.siderbarUtil.SortModel;
import com.dalrilia.song.views.ScaleLinearLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class RulesTest extends AppTest {

    /** What a request's callback heard. */
    private static class Heard implements XCallBack {
        String success = "-";
        boolean error;

        public void onSuccess(String result) {
            success = result;
        }

        public void onError() {
            error = true;
        }
    }

    /** Sends a request whose reply is the given text, through HttpApi's BaseActivity handling. */
    private Heard reply(MyMoneyActivity screen, String body) throws Exception {
        // Uses addResultPostRequest with a screen, the path on which error codes show toasts and
        // dialogs or send the user to login.
        return reply(body, (api, heard) -> api.addResultPostRequest(screen, "TAG_RULES", heard));
    }

    /** Sends a request whose reply is the given text, through the given send method. */
    private Heard reply(String body, BiConsumer<HttpApi, Heard> send) throws Exception {
        // Port 0 takes any free port, so tests never clash over a fixed one; the bound port is
        // read back to build the URL.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The request carries a single field, "reply", so everything after the first '=' is
            // its URL-encoded value; decoding it gives back the exact body text.
            byte[] out = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8").getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, since Chinese messages
            // take three bytes per character.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        echo.start();
        try {
            Heard heard = new Heard();
            HttpApi api = new HttpApi("http://127.0.0.1:" + echo.getAddress().getPort() + "/");
            api.addReqString("reply", body);
            send.accept(api, heard);
            // Returns once either callback has fired, whichever the reply caused.
            waitFor(() -> heard.error || !"-".equals(heard.success));
            return heard;
        } finally {
            // Stopped in finally so the server closes even when the wait fails.
            echo.stop(0);
        }
    }

    @Test
    public void httpApiHandlesEachReplyCode() throws Exception {
        loggedIn();
        MyMoneyActivity screen = start(MyMoneyActivity.class);
        // Code 0 yields data.result as a string.
        assertEquals("{\"result\":\"ok\"}", reply(screen, "{\"code\":0,\"msg\":\"\",\"data\":{\"result\":\"ok\"}}").success);
        // Code -6 counts as success with a null result.
        assertNull(reply(screen, "{\"code\":-6,\"msg\":\"暂无数据\",\"data\":{}}").success);
        // Any other non-zero code is an error; its msg is shown as a toast, and no alert dialog is
        // opened.
        Heard business = reply(screen, "{\"code\":1,\"msg\":\"余额不足\",\"data\":{}}");
        assertTrue(business.error);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        // An encrypted body is decrypted before the code is read.
        String encrypted = new Translator().encrypt("{\"code\":0,\"msg\":\"\",\"data\":{\"result\":\"secret\"}}");
        assertEquals("{\"result\":\"secret\"}", reply(screen, encrypted).success);
        // Code -101 is an error that clears the token and sends the user to login with the code
        // attached.
        assertTrue(reply(screen, "{\"code\":-101,\"msg\":\"登录过期\",\"data\":{}}").error);
        Intent login = next(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(-101, login.getIntExtra("exit_code", 0));
        assertNull(Data.token);
        LoginActivity expired = start(LoginActivity.class, login);
        // The login screen explains the expiry in an alert and still shows the phone field.
        assertEquals("登录过期，请重新登录", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(expired.findViewById(R.id.et_login_phone).isShown());
    }

    @Test
    public void otherSendMethodsGiveTheResultOrAnError() throws Exception {
        MyMoneyActivity screen = start(MyMoneyActivity.class);
        // A body that is not JSON, such as an HTML error page, reaches onError.
        assertTrue(reply("<html>502</html>", (api, heard) -> api.addStringPostRequest("TAG_RULES", heard)).error);
        assertEquals("[1,2]", reply("{\"code\":0,\"msg\":\"\",\"data\":{\"result\":[1,2]}}",
                (api, heard) -> api.addArrayResultPostRequest(screen, "TAG_RULES", heard)).success);
        String encrypted = new Translator().encrypt("{\"code\":0,\"msg\":\"\",\"data\":{\"result\":{\"n\":1}}}");
        // The object variant also decrypts the reply first.
        assertEquals("{\"n\":1}", reply(encrypted, (api, heard) -> api.addObjectResultPostRequest("TAG_RULES", heard)).success);
    }

    @Test
    public void confirmOrderChecksBeforePaying() throws Exception {
        loggedIn();
        CustomApplication.getInstance().mSendOrder.setTo_position("114.1,22.6");
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class);
        // Checks run in order, so each click reports only the first missing field: name, then
        // phone.
        click(confirm, "确认下单");
        assertEquals("请输入您的称呼", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.et_confirm_order_name, "王先生");
        click(confirm, "确认下单");
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.et_confirm_order_phone, "13800000000");
        click(confirm, "确认下单");
        // With both fields filled in, the order is not sent: the payment picker opens because no
        // payment type is chosen yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ConfirmOrderActivity.pay_type);
    }

    @Test
    public void needChoicesBecomeResultStrings() {
        Heard need = new Heard();
        // Held in an array because the anonymous listener can write only to effectively final
        // locals.
        String[] amount = {null};
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NeedDialog dialog = new NeedDialog(home, R.style.NobackDialog, new NeedDialog.OnNeedResultListener() {
            public void result(String s) {
                need.onSuccess(s);
            }

            public void result2(String s) {
                amount[0] = s;
            }
        });
        dialog.show();
        ((CheckBox) dialog.findViewById(R.id.rb_dialog_need_banyun)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.rb_dialog_need_banche)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.rb_dialog_need_banyun)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.rb_dialog_need_daikuan)).setChecked(true);
        View confirm = dialog.findViewById(R.id.tv_dialog_need_confirm);
        confirm.performClick();
        // Collecting payment needs an amount.
        assertEquals("请输入代收金额", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_dialog_need_daikuan)).setText("10001");
        confirm.performClick();
        // 10001 is over the 10000 limit.
        assertEquals("代收限额10000元", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_dialog_need_daikuan)).setText(".");
        confirm.performClick();
        // A lone "." is not a valid amount.
        assertEquals("请输入正确的代收金额", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_dialog_need_daikuan)).setText("500");
        confirm.performClick();
        // Ticked choices are joined in a fixed order, each followed by "|", so the string ends
        // with one; the amount comes back separately through result2.
        assertEquals("板车|代收货款|", need.success);
        assertEquals("500", amount[0]);
    }

    @Test
    public void waypointsAreJoinedOnlyWhileTheirRowsExist() throws Exception {
        CustomApplication app = CustomApplication.getInstance();
        LocationBean a = new LocationBean();
        a.setLatLonPoint("114.01,22.51");
        a.setStreet("福华路");
        LocationBean b = new LocationBean();
        b.setLatLonPoint("114.02,22.52");
        b.setDistrict("南山区");
        // Each place is stored under the label that a row's tag refers to.
        app.addMapLocation("福华路", a);
        app.addMapLocation("南山区", b);
        LinearLayout rows = new LinearLayout(app);
        // Rows 0 and 1 have no tag and are skipped; rows 2 and 3 name the places.
        for (int i = 0; i < 4; i++) rows.addView(new View(app));
        rows.getChildAt(2).setTag(R.id.tag_add_address, "南山区");
        rows.getChildAt(3).setTag(R.id.tag_add_address, "福华路");
        HomeUtil.splicePassingLocation(rows);
        // Joined in row order, not in the order the places were added, so 南山区's point comes first.
        assertEquals("114.02,22.52|114.01,22.51", app.mSendOrder.getPassing_position());
        assertEquals("南山区|福华路", app.mSendOrder.getPassing_address());

        // Removes rows 1 to 3, leaving only the untagged row 0.
        rows.removeViews(1, 3);
        HomeUtil.splicePassingLocation(rows);
        // A place whose row is gone is dropped from the map.
        assertTrue(app.mapLocation.isEmpty());
        HomeUtil.splicePassingLocation(rows);
        // With no tagged rows left, the joined position is empty.
        assertEquals("", app.mSendOrder.getPassing_position());
    }

    private static SortModel city(String firstChar) {
        // Built from JSON because the fields are filled through Gson.
        return GsonUtil.gson().fromJson("{\"name\":\"" + firstChar + "\",\"first_char\":\"" + firstChar + "\"}", SortModel.class);
    }

    @Test
    public void citiesSortByFirstLetterWithAtFirstAndHashLast() {
        List<SortModel> cities = new ArrayList<>(Arrays.asList(city("S"), city("#"), city("B"), city("@"), city("G")));
        Collections.sort(cities, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (SortModel c : cities) order.append(c.getFirst_char());
        // Letters sort alphabetically, with "@" before them all and "#" after them all: S, #, B,
        // @, G becomes @BGS#.
        assertEquals("@BGS#", order.toString());
        // Equal symbols compare as 0, so the sort order stays consistent.
        assertEquals(0, new PinyinComparator().compare(city("#"), city("#")));
        assertEquals(0, new PinyinComparator().compare(city("@"), city("@")));
    }

    @Test
    public void prependedDriversReachTheList() {
        MyDriverAdapter adapter = new MyDriverAdapter(RuntimeEnvironment.getApplication());
        adapter.setGroup(new ArrayList<>(Arrays.asList(new Driver())));
        boolean[] changed = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                changed[0] = true;
            }
        });
        adapter.addGroupFromHeader(new ArrayList<>(Arrays.asList(new Driver())));
        // Adding drivers at the head must notify observers, or a list showing the adapter would
        // not redraw.
        assertTrue(changed[0]);
    }

    @Test
    public void scaleLayoutIsAThirdOfTheScreenWidthHigh() {
        ScaleLinearLayout banner = new ScaleLinearLayout(RuntimeEnvironment.getApplication());
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Height follows the device width from Common, not the 1080 measure spec: a device 1080
        // wide gives 360.
        assertEquals(Common.getDeviceWidth(RuntimeEnvironment.getApplication()) / 3, banner.getMeasuredHeight());
    }
}
