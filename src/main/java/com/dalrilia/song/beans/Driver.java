/*
 * Serializable driver data, so it can be stored in an Intent or Bundle as one object. Every field
 * is a string, and order_sn is the only field that has a setter.
 */
package com.dalrilia.song.beans;

import java.io.Serializable;

/**
 * A driver; location is "lng,lat", work is "1" while the driver is online.
 */
public class Driver implements Serializable {
    private String driver_id;
    private String nickname;
    private String mobile;
    private String car_plate;
    private String car_type;
    private String head_pic;
    private String rank;
    private String location;
    private String order_sn;
    private String work;

    public String getDriver_id() {
        return driver_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getRank() {
        return rank;
    }

    public String getLocation() {
        return location;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getWork() {
        return work;
    }

    /**
     * This is the only setter, so callers can attach an order number to the driver after parsing.
     */
    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
