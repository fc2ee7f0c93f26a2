package com.google.android.exoplayer2.upstream;

/**
 * Adapter for ExoPlayer's DefaultHttpDataSourceFactory, missing from 2.19.1 (the served version):
 * hands on to 2.19.1's DefaultHttpDataSource.Factory with the given user agent.
 */
public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private final DefaultHttpDataSource.Factory factory;

    public DefaultHttpDataSourceFactory(String userAgent) {
        // Allows cross-protocol redirects, unlike ExoPlayer's own class, which refused them for a
        // bare user agent.
        factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setAllowCrossProtocolRedirects(true);
    }

    @Override
    public HttpDataSource createDataSource() {
        return factory.createDataSource();
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(java.util.Map<String, String> defaultRequestProperties) {
        factory.setDefaultRequestProperties(defaultRequestProperties);
        return this;
    }
}
