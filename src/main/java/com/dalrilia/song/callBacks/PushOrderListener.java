/*
 * Single-method callback reporting an int status flag chosen by the caller.
 */
package com.dalrilia.song.callBacks;

//发单监听
public interface PushOrderListener {
    void pushOrderStatus(int flag);
}
