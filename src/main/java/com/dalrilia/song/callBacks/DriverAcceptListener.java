/*
 * Single-method callback; implementers receive one result string per call.
 */
package com.dalrilia.song.callBacks;

public interface DriverAcceptListener {//司机接单的监听
    void result(String result);
}
