// Stand-in for the HTTP library com.core.network (not served): holds the configuration and the
// OkHttp client, sends tasks and hands their results to the task's ApiCallback on the main thread.
package com.core.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.core.network.callback.AgentCallback;
import com.core.network.callback.ApiCallback;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.utils.ParamsBuilder;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiManager {

    private static Context context;
    private static ApiConfig apiConfig = new ApiConfig();
    private static OkHttpClient client;
    private static Handler mainHandler;

    public static synchronized void init(Context appContext, ApiConfig.Builder builder) {
        context = appContext;
        apiConfig = builder.build();
        client = null;
    }

    public static Context getContext() {
        return context;
    }

    public static ApiConfig getApiConfig() {
        return apiConfig;
    }

    public static boolean isDebuggable() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The client, built on the first request from the configured LazyClientLoader. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = apiConfig.getLazyClientLoader() != null
                    ? apiConfig.getLazyClientLoader().newBuilder().build() : new OkHttpClient();
        }
        return client;
    }

    static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The values put on the task together with the fields of its request object. */
    static Map<String, Object> allParams(BaseTask<?> task) {
        Map<String, Object> all = new LinkedHashMap<>();
        Object original = task.getOriginalParams();
        if (original instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) original).entrySet()) {
                all.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (original != null) {
            Object json = JSON.toJSON(original);
            if (json instanceof JSONObject) {
                all.putAll((JSONObject) json);
            }
        }
        if (task.getFields() != null) {
            all.putAll(task.getFields());
        }
        return all;
    }

    static Request buildRequest(BaseTask<?> task) {
        String url = task.getApi();
        if (apiConfig.getUrlTransform() != null) {
            url = apiConfig.getUrlTransform().onUrlTransform(url);
        }
        JsonRequestBodyConverter converter = apiConfig.getJsonRequestBodyConverter();
        ApiType type = task.getApiType() == null ? ApiType.GET : task.getApiType();
        Request.Builder builder = new Request.Builder();
        switch (type) {
            case POST: {
                RequestBody body = converter != null
                        ? converter.convertPost(task.getFields(), task.getOriginalParams())
                        : ParamsBuilder.buildPost(allParams(task));
                builder.url(url).post(body);
                break;
            }
            case POST_UPLOAD:
                builder.url(url).post(ParamsBuilder.buildUpload(allParams(task), task.getFiles()));
                break;
            default:
                url = converter != null
                        ? converter.convertGet(url, task.getFields(), task.getOriginalParams())
                        : ParamsBuilder.buildGet(allParams(task), url);
                builder.url(url).get();
                break;
        }
        return builder.build();
    }

    /** Sends the task and reports its result through its callback, once, on the main thread. */
    static <T> void enqueue(final BaseTask<T> task, final ApiCall apiCall) {
        final Agent<T> agent = new Agent<>(task, apiCall);
        final Call call;
        try {
            call = getClient().newCall(buildRequest(task));
        } catch (RuntimeException e) {
            // a URL OkHttp cannot use
            apiCall.execute(null);
            agent.onError(-1, e.getMessage());
            return;
        }
        apiCall.execute(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (apiCall.isCanceled() || c.isCanceled()) {
                    agent.cancel();
                } else if (apiConfig.getExceptionTransform() != null) {
                    apiConfig.getExceptionTransform().onExceptionTransform(e, agent);
                } else {
                    agent.onError(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (apiConfig.getParseResponse() != null) {
                        apiConfig.getParseResponse().onParseResponse(response, agent, task);
                    } else {
                        agent.onSuccess((T) (response.body() == null ? null : response.body().string()));
                    }
                } catch (IOException e) {
                    onFailure(c, e);
                } catch (RuntimeException e) {
                    agent.onError(-1, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Reports the cancel of a task that was canceled before it was sent. */
    static <T> void deliverCancel(BaseTask<T> task, ApiCall apiCall) {
        new Agent<>(task, apiCall).cancel();
    }

    /** Hands a result to the task's callback on the main thread; a canceled call gets onCancel. */
    static class Agent<T> implements AgentCallback<T> {
        private final BaseTask<T> task;
        private final ApiCall apiCall;
        private final AtomicBoolean done = new AtomicBoolean();

        Agent(BaseTask<T> task, ApiCall apiCall) {
            this.task = task;
            this.apiCall = apiCall;
        }

        private void post(final Runnable result) {
            if (done.getAndSet(true)) {
                return;
            }
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    task.finished(apiCall);
                    ApiCallback<T> callback = task.getCallback();
                    if (callback == null) {
                        return;
                    }
                    if (apiCall.isCanceled() || result == null) {
                        callback.onCancel();
                    } else {
                        result.run();
                    }
                }
            });
        }

        void cancel() {
            post(null);
        }

        @Override
        public void onSuccess(final T response) {
            post(new Runnable() {
                @Override
                public void run() {
                    task.getCallback().onSuccess(response);
                }
            });
        }

        @Override
        public void onError(final int errorCode, final String msg) {
            post(new Runnable() {
                @Override
                public void run() {
                    task.getCallback().onError(msg, errorCode);
                }
            });
        }
    }
}
