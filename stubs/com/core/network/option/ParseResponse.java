// Stand-in for the HTTP library com.core.network (not served): turns an HTTP answer into the
// callback's result or error.
package com.core.network.option;

import com.core.network.api.ApiTask;
import com.core.network.callback.AgentCallback;

import okhttp3.Response;

public interface ParseResponse {
    <T> void onParseResponse(Response response, AgentCallback<T> callback, ApiTask task);
}
