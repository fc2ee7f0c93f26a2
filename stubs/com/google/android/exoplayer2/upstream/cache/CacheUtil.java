package com.google.android.exoplayer2.upstream.cache;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapter for ExoPlayer's CacheUtil, missing from 2.19.1 (the served version): caching goes
 * through 2.19.1's CacheWriter over a CacheDataSource, the cached-bytes query through
 * Cache.getCachedBytes, and removal through Cache.removeResource. The cache key is the DataSpec's
 * key, or its uri when it has none.
 */
public final class CacheUtil {
    private CacheUtil() {
    }

    /**
     * Both cache and getCached ignore the CacheKeyFactory they are given and use this key, whereas
     * ExoPlayer's CacheUtil builds the key with that factory when one is passed.
     */
    private static String key(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }

    /**
     * Caches the data the DataSpec names, reading through the upstream source. Blocks until done;
     * the CacheKeyFactory, listener and cancel flag may be null.
     */
    public static void cache(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory, DataSource upstream,
                             final CacheWriter.ProgressListener progressListener, AtomicBoolean isCanceled)
            throws IOException, InterruptedException {
        CacheDataSource dataSource = new CacheDataSource(cache, upstream, CacheDataSource.FLAG_BLOCK_ON_CACHE);
        CacheWriter writer = new CacheWriter(dataSource, dataSpec.buildUpon().setKey(key(dataSpec)).build(), null, progressListener);
        // The cancel flag is read only once, before caching starts, whereas ExoPlayer's CacheUtil
        // keeps checking it while it caches.
        if (isCanceled != null && isCanceled.get()) throw new InterruptedException();
        writer.cache();
    }

    /**
     * Returns (requested length, bytes of it in the cache). The requested length is the DataSpec's
     * length, else what is left of the content from the DataSpec's position when the cache knows
     * the content length, else C.LENGTH_UNSET.
     */
    public static Pair<Long, Long> getCached(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory) {
        String key = key(dataSpec);
        long position = dataSpec.position;
        long requestLength = dataSpec.length;
        if (requestLength == C.LENGTH_UNSET) {
            long contentLength = ContentMetadata.getContentLength(cache.getContentMetadata(key));
            requestLength = contentLength == C.LENGTH_UNSET ? C.LENGTH_UNSET : contentLength - position;
        }
        long cached = cache.getCachedBytes(key, position, requestLength == C.LENGTH_UNSET ? Long.MAX_VALUE : requestLength);
        return Pair.create(requestLength, cached);
    }

    public static void remove(Cache cache, String key) {
        cache.removeResource(key);
    }
}
