/* Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is not installed, so nothing is sent and nothing is paid. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, extData;
}
