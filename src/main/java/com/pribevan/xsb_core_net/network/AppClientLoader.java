/*
 * Builds the OkHttp client settings for the network layer. builder() stores an optional cookie jar
 * and header interceptor, and each later newBuilder() call makes a fresh OkHttpClient.Builder from
 * them. That builder also gets the HTTPS and timeout settings read from string resources,
 * connection retry and a disk cache under the app cache directory.
 */
package com.pribevan.xsb_core_net.network;

import android.util.Log;

import com.core.network.ApiManager;
import com.core.network.okhttp.SSLSocketManager;
import com.core.network.option.LazyClientLoader;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.config.HeaderInterceptor;
import com.pribevan.xsb_core_net.config.MyHttpLoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class AppClientLoader implements LazyClientLoader {
    /** OKHttp 缓存目录 */
    public static final String CACHE_FILENAME = "HttpCache";
    /** OKHttp 缓存大小 */
    public static final int CACHE_MAX_SIZE = 10 * 1024 * 1024;
    // 自定义参数
    private CookieJar cookieJar;
    private Interceptor headerInterceptor;

    /**
     * Creates a new Cache on every call, so each builder from newBuilder() gets its own Cache
     * instance over cacheDir/HttpCache.
     */
    private static Cache getCache() {
        File mCache = new File(ApiManager.getContext().getCacheDir(), CACHE_FILENAME);
        return new Cache(mCache, CACHE_MAX_SIZE);
    }

    /**
     * Must run before newBuilder() for the values to take effect; a null argument falls back to
     * the application's cookie jar or a new HeaderInterceptor.
     */
    public AppClientLoader builder(CookieJar cookieJar, Interceptor headerInterceptor) {
        this.cookieJar = cookieJar;
        this.headerInterceptor = headerInterceptor;
        return this;
    }

    @Override
    public OkHttpClient.Builder newBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //https信任管理
        if (XSBCoreApplication.getInstance().getString(R.string.HttpsTrust).equals("1")) {
            SSLSocketManager sslSocketManager = new SSLSocketManager();
            builder.sslSocketFactory(sslSocketManager.getSSLSocketFactory(), sslSocketManager.getX509TrustManager())
                    .hostnameVerifier(sslSocketManager.getHostnameVerifier());
        }
        //超时设置
        long connectTimout = Long.parseLong(XSBCoreApplication.getInstance().getString(R.string.connectTimeout));
        long readTimout = Long.parseLong(XSBCoreApplication.getInstance().getString(R.string.readTimeout));
        //cookie处理
        if (cookieJar == null) {
            // The fallback is stored in the field, so later calls skip this lookup and reuse the
            // same jar.
            cookieJar = XSBCoreApplication.getInstance().getCookieJar();
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        //自定义header
        builder.addInterceptor(headerInterceptor == null ?
                new HeaderInterceptor() : headerInterceptor);
        if (ApiManager.isDebuggable()) {
            //LoggerInterceptor
            MyHttpLoggingInterceptor logging = new MyHttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e("API_LOG", message);
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // interceptors开发环境输出日志
            builder.addInterceptor(logging);
        }
        builder.retryOnConnectionFailure(true)
                .connectTimeout(connectTimout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimout, TimeUnit.MILLISECONDS)//写超时 和读超时时间一致
                //添加缓存
                .cache(getCache());
        return builder;
    }

}
