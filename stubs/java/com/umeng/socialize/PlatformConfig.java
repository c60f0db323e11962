/* Plain stand-in for Umeng share and sign-in (com.umeng.socialize): no platform is installed, so share and auth report an error. */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
