/*
 * Forwards every intercepted chain to an HttpLoggingInterceptor that it owns, so the logger and
 * level are set through this class.
 */
package com.pribevan.xsb_core_net.config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and answers at the level set (OkHttp's HttpLoggingInterceptor, which is final,
 * does the logging).
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    private final HttpLoggingInterceptor logging;

    public MyHttpLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        logging = new HttpLoggingInterceptor(logger);
    }

    /**
     * Returns this, so construction and level setting can be chained.
     */
    public MyHttpLoggingInterceptor setLevel(HttpLoggingInterceptor.Level level) {
        logging.setLevel(level);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logging.intercept(chain);
    }
}
