package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;

/**
 * Adapter for ExoPlayer's CacheDataSinkFactory, missing from 2.19.1 (the served version): hands on
 * to 2.19.1's CacheDataSink.Factory with the cache and fragment size.
 */
public final class CacheDataSinkFactory implements DataSink.Factory {
    private final CacheDataSink.Factory factory;

    public CacheDataSinkFactory(Cache cache, long fragmentSize) {
        factory = new CacheDataSink.Factory().setCache(cache).setFragmentSize(fragmentSize);
    }

    @Override
    public DataSink createDataSink() {
        return factory.createDataSink();
    }
}
