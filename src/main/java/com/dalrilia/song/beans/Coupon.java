package com.dalrilia.song.beans;

/**
 * A coupon of the user: use_time is "0" until it is used; use_end_time is when it expires (unix seconds).
 */
public class Coupon {
    private String coupon_id;
    private String name;
    private String money;
    private String use_time;
    private String use_end_time;

    public String getName() {
        return name;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getUse_end_time() {
        return use_end_time;
    }
}
