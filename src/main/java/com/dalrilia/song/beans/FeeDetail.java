/*
 * Serializable fee quote whose parts are kept as strings with getters only. Nothing here adds the
 * parts up, so fee_amount is whatever total the source supplied.
 */
package com.dalrilia.song.beans;

import java.io.Serializable;

/**
 * The fee quote for an order.
 */
public class FeeDetail implements Serializable {
    /**
     * This is a string, so it must be parsed before any arithmetic.
     */
    private String fee_amount;
    private String distance;
    private String start_fee;
    private String security_fee;
    private String back_fee;
    private String coupon_name;
    private String coupon_money;

    public String getFee_amount() {
        return fee_amount;
    }

    public String getDistance() {
        return distance;
    }

    public String getStart_fee() {
        return start_fee;
    }

    public String getSecurity_fee() {
        return security_fee;
    }

    public String getBack_fee() {
        return back_fee;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCoupon_money() {
        return coupon_money;
    }
}
