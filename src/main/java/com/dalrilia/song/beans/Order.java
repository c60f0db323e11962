/*
 * Serializable list order with a getter and a setter for each of its six fields, so it can be
 * built by hand as well as parsed. order_status is the decimal index that OrderAdapter looks up in
 * its status names, and fee_amount is shown as given.
 */
package com.dalrilia.song.beans;

import java.io.Serializable;

/**
 * An order as the order list shows it; add_time is in unix seconds.
 */
public class Order implements Serializable {
    private String order_sn;
    /**
     * Must parse to a number from 0 to 6 for OrderAdapter; for example, "0" shows 待支付.
     */
    private String order_status;
    private String from_address;
    private String to_address;
    private String fee_amount;
    private String add_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getFee_amount() {
        return fee_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public void setFee_amount(String fee_amount) {
        this.fee_amount = fee_amount;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
