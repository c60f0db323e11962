/* Working replacement for NoHttp's DBCacheStore: a cache store that can be switched on or off. */
package com.yolanda.nohttp.cache;

import android.content.Context;

public class DBCacheStore implements CacheStore {
    private boolean enable = true;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }
}
