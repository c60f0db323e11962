/*
 * Saves a route through the path screens and checks that choosing it fills the existing home
 * screen. The new route is rejected until it has a start point, then takes a car type, two picked
 * places and a name. Choosing it from the reloaded list sends an intent to home, which shows both
 * place names, the car type and the server's quote for those coordinates.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalrilia.song.activities.AddPathActivity;
import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.activities.PathActivity;
import com.dalrilia.song.tools.Data;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RouteTest extends AppTest {

    @Test
    public void savedRouteLoadsOnHome() throws Exception {
        loggedIn();
        // Kept as a controller so the chosen route can be delivered to this same home instance as
        // a new intent.
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        PathActivity paths = start(PathActivity.class);
        click(paths, "添加路线");
        AddPathActivity add = start(AddPathActivity.class, next(paths));
        click(add, "保存");
        // Saving without a start point is rejected first.
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
        // The car type picked here is the one the shared order later reads as "3".
        click(add, "小货车");
        click(add, "起点：在哪里装货");
        pickPlace(add, "仓库", 114.05, 22.55);
        click(add, "终点：货送到哪里");
        pickPlace(add, "门店", 114.1, 22.6);
        type(add, R.id.et_add_path_name, "补货");
        click(add, "保存");
        waitForToast("添加成功");

        // Started again so the list reloads and shows the saved route.
        paths = start(PathActivity.class);
        ListView list = paths.findViewById(R.id.lv_my_path);
        waitFor(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent route = next(paths);
        assertEquals(HomeActivity.class.getName(), route.getComponent().getClassName());
        // Delivers the route to the running home screen, as a user returning to it would.
        homeController.newIntent(route);
        assertEquals("仓库", text(home, R.id.tv_home_start_address_name));
        assertEquals("门店", text(home, R.id.tv_home_end_address_name));
        // Quotes the same car type and the coordinates picked above, so the home price must match
        // it.
        JSONObject quote = post("/api/user/getFeeDetail", "token", Data.token, "car_type", "3", "from_location", "114.05,22.55",
                "to_location", "114.1,22.6").getJSONObject("data").getJSONObject("result");
        waitFor(() -> text(home, R.id.tv_home_money).equals("￥" + quote.optString("fee_amount")));
        assertEquals("3", CustomApplication.getInstance().mSendOrder.getCar_type());
    }
}
