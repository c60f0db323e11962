/*
 * Single-method callback; the implementer receives the outcome as one string.
 */
package com.dalrilia.song.callBacks;

public interface DriverCancelListener {// 司机取消订单的监听
    void result(String result);
}
