/* Working replacement for NoHttp's DBCookieStore: keeps cookies per host while enabled. */
package com.yolanda.nohttp.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieJar {
    private boolean enable = true;
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        if (enable) cookies.put(url.host(), new ArrayList<>(list));
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = enable ? cookies.get(url.host()) : null;
        return list == null ? new ArrayList<Cookie>() : list;
    }
}
