// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the server; nothing is read from or written to the cache. */
    NO_CACHE,
    /** Hand a saved body to onCacheSuccess first (if there is one), then ask the server. */
    FIRST_CACHE_THEN_REQUEST
}
