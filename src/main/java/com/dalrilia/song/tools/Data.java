package com.dalrilia.song.tools;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * App-wide state: the login, the push registration id, the located position and the order states
 * the server uses.
 */
public class Data {
    public static String token;
    public static String key;
    public static String RID;
    /** Seconds to add to the device clock to get the server's time. */
    public static long curSystemTime;

    public static final String PRE_USER = "user";
    public static final String PRE_TOKEN = "token";
    public static final String PRE_KEY = "key";

    //定位信息
    public static String city, district, street, streetNum, poiName, province, cityCode, address, adcode;
    /** "lng,lat" */
    public static String myLatLng;

    //订单状态（"0" 待支付）
    public static final String ORDER_STATUS_SUCCESS = "1";   // 已支付，等待司机接单
    public static final String ORDER_STATUS_ACCEPT = "2";    // 司机已接单
    public static final String ORDER_STATUS_GOING = "3";     // 已取货，运输中
    public static final String ORDER_STATUS_FINISH = "4";    // 司机已送达
    public static final String ORDER_STATUS_PAID = "5";      // 已确认支付
    public static final String ORDER_STATUS_CANCEL = "6";    // 已取消

    public static String gain_register_id(Context context) {
        RID = JPushInterface.getRegistrationID(context.getApplicationContext());
        PreferenceUtil.setString(context, "JPush_Register_ID", RID);
        return RID;
    }

    public static boolean isSuccessOrder(String status) {
        return ORDER_STATUS_SUCCESS.equals(status);
    }

    public static boolean qiangdan(String status) {
        return ORDER_STATUS_ACCEPT.equals(status);
    }

    public static boolean isGoing(String status) {
        return ORDER_STATUS_GOING.equals(status);
    }

    public static boolean isCanJumpDetail(String status) {
        return ORDER_STATUS_FINISH.equals(status) || ORDER_STATUS_PAID.equals(status) || ORDER_STATUS_CANCEL.equals(status);
    }
}
