/*
 * Notice record in which every field is a string, add_time included. Only status can be changed
 * after parsing, through setStatus.
 */
package com.dalrilia.song.beans;

/**
 * A notice to the user; status is "0" until it is read.
 */
public class Message {
    private String um_id;
    private String category;
    private String message;
    private String status;
    private String add_time;

    public String getUm_id() {
        return um_id;
    }

    public String getCategory() {
        return category;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
