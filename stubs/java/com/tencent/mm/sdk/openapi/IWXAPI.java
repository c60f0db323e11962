/* Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is not installed, so nothing is sent and nothing is paid. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
