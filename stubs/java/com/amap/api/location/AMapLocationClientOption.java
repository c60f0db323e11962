/* Plain stand-in for the AMap location device (com.amap.api.location): reports one fix taken from settings. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
