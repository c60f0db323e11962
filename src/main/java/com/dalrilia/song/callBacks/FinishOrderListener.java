/*
 * Single-method callback handing the implementer one result string per call.
 */
package com.dalrilia.song.callBacks;

public interface FinishOrderListener {// 结束订单的监听
    void finishOrder(String result);
}
