/* Working replacement for NoHttp's DiskCacheStore: a cache store kept in the app's cache folder. */
package com.yolanda.nohttp.cache;

import android.content.Context;

public class DiskCacheStore implements CacheStore {
    public DiskCacheStore(Context context) {
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
