package com.dalrilia.song.beans;

/**
 * When the order was placed, picked up and finished (unix seconds).
 */
public class OrderStatus {
    private String createTime;
    private String startTime;
    private String doneTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDoneTime() {
        return doneTime;
    }
}
