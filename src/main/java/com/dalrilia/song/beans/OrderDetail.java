/*
 * Groups one order's detail record, its driver and its action times as three nested objects, read
 * through getters.
 */
package com.dalrilia.song.beans;

public class OrderDetail {
    private OrderBean order;
    private Driver driver_info;
    private OrderStatus order_action;

    public OrderBean getOrder() {
        return order;
    }

    public Driver getDriver_info() {
        return driver_info;
    }

    public OrderStatus getOrder_action() {
        return order_action;
    }
}
