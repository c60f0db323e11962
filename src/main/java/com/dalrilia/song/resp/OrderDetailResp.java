/*
 * Adds a single OrderDetail payload to Resp's fields; toString prints it and then appends the base
 * class output from Resp.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.OrderDetail;

public class OrderDetailResp extends Resp {
    private OrderDetail result;

    @Override
    public String toString() {
        return "OrderDetailResp{" +
                "result=" + result +
                "} " + super.toString();
    }

    public OrderDetail getResult() {
        return result;
    }

    public void setResult(OrderDetail result) {
        this.result = result;
    }
}
