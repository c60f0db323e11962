/*
 * Carries one PayBean result besides the Resp fields; toString lists the result and then the
 * output of Resp's toString.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.PayBean;

public class PayResp extends Resp {

    private PayBean result;

    public PayBean getResult() {
        return result;
    }

    public void setResult(PayBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "PayResp{" +
                "result=" + result +
                "} " + super.toString();
    }
}
