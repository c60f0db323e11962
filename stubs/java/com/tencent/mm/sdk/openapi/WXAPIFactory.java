/* Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is not installed, so nothing is sent and nothing is paid. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                System.out.println("WeChat is not installed: request not sent");
                return false;
            }
        };
    }
}
