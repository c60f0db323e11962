/*
 * Tests the driver screens: the user's own drivers, adding a driver found by mobile, and the
 * blacklist. Each test logs in a fresh user, seeds the server over HTTP, acts through the list
 * views and dialogs, and then checks the server's lists directly with count.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrilia.song.activities.AddDriverActivity;
import com.dalrilia.song.activities.BlackListActivity;
import com.dalrilia.song.activities.DriverDetailActivity;
import com.dalrilia.song.activities.person.MyDriverActivity;
import com.dalrilia.song.adapters.MyDriverAdapter;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class DriverTest extends AppTest {

    @Before
    public void user() throws Exception {
        loggedIn();
    }

    private int count(String path, String... kv) throws Exception {
        // Places the token pair in front of the caller's pairs. For example ("car_type", "1")
        // becomes token, the current token, car_type, 1.
        String[] args = new String[kv.length + 2];
        args[0] = "token";
        args[1] = Data.token;
        System.arraycopy(kv, 0, args, 2, kv.length);
        // The result is the length of the data.result array, not a count field.
        return post(path, args).getJSONObject("data").getJSONArray("result").length();
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly, passing the position as both position and id.
        // getChildAt(position) is the visible row at that index.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        idle();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void myDriversDetailDeleteAndBlacklist() throws Exception {
        post("/api/user/addMyDriver", "token", Data.token, "driver_id", "101");
        post("/api/user/addMyDriver", "token", Data.token, "driver_id", "102");
        post("/api/user/addMyDriver", "token", Data.token, "driver_id", "201");
        MyDriverActivity drivers = start(MyDriverActivity.class);
        ListView list = drivers.findViewById(R.id.lv_my_driver);
        // Only two of the three drivers appear here. The third shows up once the other car-type
        // tab is chosen at the end of this test.
        waitFor(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(0);
        // The item click started the detail screen, and its intent is used to open it.
        DriverDetailActivity detail = start(DriverDetailActivity.class, next(drivers));
        waitFor(() -> !text(detail, R.id.tv_driver_detail_name).isEmpty());
        assertEquals("李师傅", text(detail, R.id.tv_driver_detail_name));
        assertEquals("小型面包", text(detail, R.id.tv_driver_detail_car_type));

        longPress(list, 0);
        // On this dialog the negative button deletes. The second long press then uses the positive
        // button to blacklist.
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("删除成功");
        longPress(list, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("拉黑成功");
        assertEquals(0, list.getCount());
        // The server confirms the removals: nothing is left in the car_type 1 list and one driver
        // is blacklisted.
        assertEquals(0, count("/api/user/myDriver", "car_type", "1"));
        assertEquals(1, count("/api/user/blacklist"));

        click(drivers, "中面包车");
        waitFor(() -> list.getCount() == 1);

        // A row shown again for a driver without a picture shows the default one.
        MyDriverAdapter adapter = (MyDriverAdapter) list.getAdapter();
        Driver pictured = GsonUtil.gson().fromJson("{\"nickname\":\"甲\",\"head_pic\":\"http://127.0.0.1:9/a.png\"}", Driver.class);
        adapter.setGroup(new ArrayList<>(Arrays.asList(pictured, new Driver())));
        // Row 1 is built from the view just filled for the pictured driver, so it checks that a
        // recycled row resets its image.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        ImageView picture = row.findViewById(R.id.iv_item_driver_img);
        assertEquals(R.mipmap.tx, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addADriverFoundByMobile() throws Exception {
        AddDriverActivity add = start(AddDriverActivity.class);
        type(add, R.id.et_add_driver_search, "13900000202");
        ListView list = add.findViewById(R.id.lv_add_driver);
        waitFor(() -> list.getCount() == 1);
        // A second search replaces the first. The wait checks driver_id so a stale result from the
        // first search cannot pass.
        type(add, R.id.et_add_driver_search, "13900000201");
        waitFor(() -> "201".equals(((Driver) list.getItemAtPosition(0)).getDriver_id()));
        shadowOf(list).performItemClick(0);
        waitForToast("添加成功，去我的司机看看吧！");
        // The added driver is filed under car_type 2.
        assertEquals(1, count("/api/user/myDriver", "car_type", "2"));
    }

    @Test
    public void blacklistScreenTakesADriverOff() throws Exception {
        post("/api/user/addBlacklist", "token", Data.token, "driver_id", "301");
        BlackListActivity black = start(BlackListActivity.class);
        ListView list = black.findViewById(R.id.lv_my_black_list);
        waitFor(() -> list.getCount() == 1);
        longPress(list, 0);
        // On the blacklist screen the positive button takes the driver off the list.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertEquals(0, count("/api/user/blacklist"));
    }
}
