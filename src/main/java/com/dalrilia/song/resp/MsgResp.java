/*
 * Extends Resp with one Message result; its toString ends with Resp's toString, so inherited
 * fields follow the message.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.Message;

public class MsgResp extends Resp {

    private Message result;

    @Override
    public String toString() {
        return "MsgResp{" +
                "result=" + result +
                "} " + super.toString();
    }

    public Message getResult() {
        return result;
    }

    public void setResult(Message result) {
        this.result = result;
    }
}
