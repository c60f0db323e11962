/* Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is not installed, so nothing is sent and nothing is paid. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
