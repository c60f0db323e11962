/* Replacement for NoHttp's DBCookieStore: the app turns the cookie store off, so it keeps no cookies. */
package com.yolanda.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        return this;
    }
}
