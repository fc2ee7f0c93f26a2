// Stand-in for the HTTP library com.core.network (not served): supplies the OkHttp client, built
// on the first request.
package com.core.network.option;

import okhttp3.OkHttpClient;

public interface LazyClientLoader {
    OkHttpClient.Builder newBuilder();
}
