package com.dalrilia.song.activityUtil;

import android.app.Activity;
import android.content.Intent;

import com.dalrilia.song.activities.DriverAcceptActivity;
import com.dalrilia.song.activities.MapShowActivity;
import com.dalrilia.song.activities.orders.OrderDetailActivity;
import com.dalrilia.song.beans.Order;
import com.dalrilia.song.tools.Data;

public class OrdersUtil {

    static Intent intent;

    public static void jump(Order order, Activity mActivity){
        if (Data.isSuccessOrder(order.getOrder_status())) {
            intent = new Intent(mActivity,MapShowActivity.class);
            intent.putExtra("GO_MAPSHOWACTIVITY", 1);
            intent.putExtra("MAP_SHOW_ACTIVITY",order);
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
            intent.putExtra("ORDER_DETAIL", order.getOrder_sn());
            mActivity.startActivity(intent);
        }
    }
}
