/* Working replacement for NoHttp's DiskCacheStore: named by the app's settings; nothing is cached (see CacheStore). */
package com.yolanda.nohttp.cache;

import android.content.Context;

public class DiskCacheStore implements CacheStore {
    public DiskCacheStore(Context context) {
    }
}
