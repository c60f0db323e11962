/*
 * Holds one DriverDetail result and does not extend Resp, so it has no base response fields and
 * its toString prints only result.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.DriverDetail;

public class DriverDetailResp {

    private DriverDetail result;

    @Override
    public String toString() {
        return "DriverDetailResp{" +
                "result=" + result +
                '}';
    }

    public DriverDetail getResult() {
        return result;
    }

    public void setResult(DriverDetail result) {
        this.result = result;
    }
}
