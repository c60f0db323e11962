/*
 * Full order record for a detail view. Besides the list fields it carries the other needs, note,
 * security flag and distance, and the comment status with rank and text. All fields are strings
 * with getters only, so flags such as is_security and comment_status must be compared as strings.
 */
package com.dalrilia.song.beans;

/**
 * An order as its detail shows it.
 */
public class OrderBean {
    private String order_sn;
    private String order_status;
    private String from_address;
    private String to_address;
    private String other_need;
    private String note;
    private String is_security;
    private String distance;
    private String fee_amount;
    private String add_time;
    private String comment_status;
    private String rank;
    private String comment;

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

    public String getOther_need() {
        return other_need;
    }

    public String getNote() {
        return note;
    }

    public String getIs_security() {
        return is_security;
    }

    public String getDistance() {
        return distance;
    }

    public String getFee_amount() {
        return fee_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getRank() {
        return rank;
    }

    public String getComment() {
        return comment;
    }
}
