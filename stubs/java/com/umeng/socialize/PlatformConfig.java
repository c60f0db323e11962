/* Plain stand-in for Umeng share and sign-in (com.umeng.socialize): no platform is installed, so share and auth report an error. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        keys.put("weixin", new String[]{id, secret});
    }

    public static void setSinaWeibo(String key, String secret) {
        keys.put("sina", new String[]{key, secret});
    }

    public static void setQQZone(String id, String key) {
        keys.put("qq", new String[]{id, key});
    }
}
