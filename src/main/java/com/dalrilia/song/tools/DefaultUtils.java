/*
 * Converts server replies into the beans the screens use and applies shared setup to a sliding
 * menu and web views.
 */
package com.dalrilia.song.tools;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrilia.song.beans.Order;
import com.dalrilia.song.beans.OrderBean;
import com.dalrilia.song.beans.PathBean;
import com.dalrilia.song.resp.PathResp;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultUtils {
    /** The menu leaves a quarter of the screen of content beside it. */
    public static void setSlidingMenu(SlidingMenu menu) {
        // On a 1080-pixel-wide screen the offset is 270 pixels.
        menu.setBehindOffset(Common.getDeviceWidth(menu.getContext()) / 4);
    }

    public static void setWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, followed links load inside this WebView instead of
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
    }

    /** The server's routes, waypoints split at "|", as the route list shows them. */
    public static List<PathBean> switchData(List<PathResp.Path> paths) {
        List<PathBean> beans = new ArrayList<>();
        // A null list gives an empty result, never null.
        if (paths != null) {
            for (PathResp.Path p : paths) {
                beans.add(new PathBean(p.path_id, p.path_name, p.car_type, p.from_address, p.from_location,
                        p.to_address, p.to_location, split(p.passing_address), split(p.passing_location)));
            }
        }
        return beans;
    }

    private static List<String> split(String joined) {
        // Empty, blank or "null" text yields an empty list, so a route with no waypoints has none.
        if (StringUtils.isEmptyNull(joined)) {
            return new ArrayList<>();
        }
        // The pipe is escaped because split takes a regex: "a|b" gives [a, b]; the ArrayList copy
        // makes the list resizable.
        return new ArrayList<>(Arrays.asList(joined.split("\\|")));
    }

    public static Order switchOrderData(OrderBean bean) {
        // Only these six fields are copied; the rest of the Order stays unset.
        Order order = new Order();
        order.setOrder_sn(bean.getOrder_sn());
        order.setOrder_status(bean.getOrder_status());
        order.setFrom_address(bean.getFrom_address());
        order.setTo_address(bean.getTo_address());
        order.setFee_amount(bean.getFee_amount());
        order.setAdd_time(bean.getAdd_time());
        return order;
    }
}
