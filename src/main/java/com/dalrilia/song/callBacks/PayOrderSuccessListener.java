/*
 * Single-method callback passing an int flag whose values the caller defines.
 */
package com.dalrilia.song.callBacks;

//支付成功监听
public interface PayOrderSuccessListener {
    void payResult(int flag);
}
