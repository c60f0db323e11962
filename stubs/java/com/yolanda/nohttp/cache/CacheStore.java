/* Working replacement for NoHttp's CacheStore: where replies may be cached (requests here always go to the network). */
package com.yolanda.nohttp.cache;

public interface CacheStore {
    boolean isEnable();
}
