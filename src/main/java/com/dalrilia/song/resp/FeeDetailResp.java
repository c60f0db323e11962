/*
 * Extends Resp with a single FeeDetail result; toString appends the base class's output so
 * inherited fields are logged after the result.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.FeeDetail;

public class FeeDetailResp extends Resp {
    private FeeDetail result;

    @Override
    public String toString() {
        return "FeeDetailResp{" +
                "result=" + result +
                "} " + super.toString();
    }

    public FeeDetail getResult() {
        return result;
    }

    public void setResult(FeeDetail result) {
        this.result = result;
    }
}
