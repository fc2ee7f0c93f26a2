package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Adapter for ExoPlayer's ExtractorMediaSource, missing from 2.19.1 (the served version): its
 * Factory hands on to 2.19.1's ProgressiveMediaSource.Factory.
 */
public final class ExtractorMediaSource {
    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        /**
         * Gives a ProgressiveMediaSource, unlike ExoPlayer's own Factory, which returned an
         * ExtractorMediaSource.
         */
        public MediaSource createMediaSource(Uri uri) {
            return factory.createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
