/*
 * Working replacement for NoHttp (com.yolanda.nohttp), written from the app's calls: global
 * settings from initialize, string requests, and the request queue that CallServer uses.
 */
package com.yolanda.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yolanda.nohttp.cache.CacheStore;
import com.yolanda.nohttp.cookie.DBCookieStore;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {
    static int connectTimeout = 10 * 1000;
    static int readTimeout = 10 * 1000;
    static NetworkExecutor executor = new OkHttpNetworkExecutor();

    public static void initialize(Context context) {
        initialize(context, new Config());
    }

    /** Each call applies the settings its Config names and keeps the others. */
    public static void initialize(Context context, Config config) {
        if (config.connectTimeout != null) connectTimeout = config.connectTimeout;
        if (config.readTimeout != null) readTimeout = config.readTimeout;
        if (config.executor != null) executor = config.executor;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static int getReadTimeout() {
        return readTimeout;
    }

    public static NetworkExecutor getNetworkExecutor() {
        return executor;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    public static class Config {
        Integer connectTimeout, readTimeout;
        NetworkExecutor executor;

        public Config setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Config setReadTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        /** Requests here always go to the network, so the store is not kept. */
        public Config setCacheStore(CacheStore store) {
            return this;
        }

        /** The app turns cookies off, so no store is kept. */
        public Config setCookieStore(DBCookieStore store) {
            return this;
        }

        public Config setNetworkExecutor(NetworkExecutor networkExecutor) {
            executor = networkExecutor;
            return this;
        }
    }
}
