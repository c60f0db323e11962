/*
 * Single-method callback; each call delivers one result string to the implementer.
 */
package com.dalrilia.song.callBacks;

public interface LoginOtherListener {
    void result(String result);
}
