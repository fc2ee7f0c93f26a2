/*
 * Runtime method annotation whose mode the service proxy copies into each XSBBaseTask.
 * CreateTaskFactory.send reads that mode to decide when to read the cache entry keyed by
 * getCacheKey.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Keeps the successful answers of a service method in a local cache, one entry per path and
 * parameters (shared by the methods of the same path), used as its mode says.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetIsCache {
    /**
     * Required, with no default, so every use names a mode.
     */
    CacheMode cacheMode();

    /**
     * Every mode writes a successful answer to the cache. Only FIRST (before the request) and
     * AFTER (on failure) ever read it back.
     */
    enum CacheMode {
        /** the cached answer is delivered first, then the network's answer */
        FIRST,
        /** the network's answer is delivered; when the request fails, the cached answer after it */
        AFTER,
        /** the network's answer is delivered, and kept only if it succeeded */
        ONLY_IF_SUCCESS,
        /** the network's answer only goes to the cache; nothing is delivered */
        ONLY_TO_CACHE
    }
}
