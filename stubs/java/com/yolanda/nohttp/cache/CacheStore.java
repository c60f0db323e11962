/* Working replacement for NoHttp's CacheStore: a cache the app may name; this replacement caches nothing, so every request goes to the network. */
package com.yolanda.nohttp.cache;

public interface CacheStore {
}
