// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers (http/MyHttp names IF_NONE_CACHE_REQUEST and REQUEST_FAILED_READ_CACHE).
package com.lzy.okgo.cache;

/**
 * DEFAULT caches nothing here, unlike OkGo, where it follows HTTP caching.
 */
public enum CacheMode {
    /** The default of every request: no body is cached or read (as NO_CACHE). */
    DEFAULT,
    /** No body is cached or read. */
    NO_CACHE,
    /** Requests; when the request fails, answers onCacheSuccess from the last cached body if any. */
    REQUEST_FAILED_READ_CACHE,
    /** Answers onCacheSuccess from the cached body when there is one, else requests and caches. */
    IF_NONE_CACHE_REQUEST
}
