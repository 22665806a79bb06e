/*
 * Stand-in for the OkGo HTTP library (not served): its cache modes. NO_CACHE (the default) only
 * asks the network; FIRST_CACHE_THEN_REQUEST first gives the stored body of the same request.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
