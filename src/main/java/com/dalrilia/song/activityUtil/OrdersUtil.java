/*
 * Opens the screen that fits an order's status. Successful orders go to the map view, the
 * Data.qiangdan and going states go to the driver-accept screen, and the detail screen opens when
 * Data.isCanJumpDetail allows it.
 */
package com.dalrilia.song.activityUtil;

import android.app.Activity;
import android.content.Intent;

import com.dalrilia.song.activities.DriverAcceptActivity;
import com.dalrilia.song.activities.MapShowActivity;
import com.dalrilia.song.activities.orders.OrderDetailActivity;
import com.dalrilia.song.beans.Order;
import com.dalrilia.song.tools.Data;

public class OrdersUtil {

    /**
     * One static Intent shared by every branch; each branch overwrites it before starting its
     * activity.
     */
    static Intent intent;

    /**
     * The four status checks are independent ifs, so every check that returns true starts its own
     * activity, in the order written.
     */
    public static void jump(Order order, Activity mActivity){
        if (Data.isSuccessOrder(order.getOrder_status())) {
            intent = new Intent(mActivity,MapShowActivity.class);
            intent.putExtra(MapShowActivity.GO_MAP_SHOW_ACTIVITY, MapShowActivity.ORDER_GO);
            intent.putExtra(MapShowActivity.EXTRA,order);
            mActivity.startActivity(intent);
        }
        if (Data.qiangdan(order.getOrder_status())){
            intent=new Intent(mActivity, DriverAcceptActivity.class);
            intent.putExtra("EXTRA_DRIVER_ACCEPT_STR", order.getOrder_sn());
            mActivity.startActivity(intent);
        }
        if (Data.isGoing(order.getOrder_status())){
            intent=new Intent(mActivity, DriverAcceptActivity.class);
            intent.putExtra("EXTRA_DRIVER_ACCEPT_STR", order.getOrder_sn());
            mActivity.startActivity(intent);
        }
        if (Data.isCanJumpDetail(order.getOrder_status())){
            intent=new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra(OrderDetailActivity.EXTRA, order.getOrder_sn());
            mActivity.startActivity(intent);
        }
    }
}
