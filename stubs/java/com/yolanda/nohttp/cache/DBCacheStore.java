/* Working replacement for NoHttp's DBCacheStore: named by the app's settings; nothing is cached (see CacheStore). */
package com.yolanda.nohttp.cache;

import android.content.Context;

public class DBCacheStore implements CacheStore {
    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        return this;
    }
}
