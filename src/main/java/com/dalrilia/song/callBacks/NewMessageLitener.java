/*
 * Single-method callback delivering one message string to its implementer.
 */
package com.dalrilia.song.callBacks;

public interface NewMessageLitener {
    void message(String msg);
}
