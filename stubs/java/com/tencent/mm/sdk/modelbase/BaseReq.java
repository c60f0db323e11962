/* Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is not installed, so nothing is sent and nothing is paid. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
