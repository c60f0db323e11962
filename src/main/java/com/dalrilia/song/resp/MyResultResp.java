/*
 * Adds a single MyResult payload to the fields of Resp; toString prints the payload first, then
 * appends Resp's own toString output.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.MyResult;

public class MyResultResp extends Resp {

    private MyResult result;

    @Override
    public String toString() {
        return "MyResultResp{" +
                "result=" + result +
                "} " + super.toString();
    }

    public MyResult getResult() {
        return result;
    }

    public void setResult(MyResult result) {
        this.result = result;
    }
}
