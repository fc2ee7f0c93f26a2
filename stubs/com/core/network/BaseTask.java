// Stand-in for the HTTP library com.core.network (not served): one request. A subclass names its
// api (a path the UrlTransform completes, or a full URL) and sets up its parameters in
// onSetupParams (put, putFile); exe sends it and the result reaches the callback on the main thread.
package com.core.network;

import com.core.network.api.ApiCall;
import com.core.network.api.ApiTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseTask<T> implements ApiTask {

    private ApiCallback<T> callback;
    private ApiType apiType;
    private Map<String, Object> fields;
    private Map<String, String> files;
    private Object originalParams;
    private Type returnType;
    private ApiCall apiCall;
    /** the handle whose result has been handed to the callback */
    private ApiCall finishedCall;

    public BaseTask(ApiCallback<T> callback, ApiType apiType) {
        this.callback = callback;
        this.apiType = apiType;
    }

    public BaseTask(ApiCallback<T> callback) {
        this(callback, ApiType.GET);
    }

    /** The path (completed by the configured UrlTransform) or full URL the task is sent to. */
    public abstract String getApi();

    /** Sets up the parameters from the arguments given to exe. */
    public abstract void onSetupParams(Object... params);

    public void put(String key, Object value) {
        if (fields == null) {
            fields = new LinkedHashMap<>();
        }
        fields.put(key, value);
    }

    public void putFile(String key, String filePath) {
        if (files == null) {
            files = new LinkedHashMap<>();
        }
        files.put(key, filePath);
    }

    /**
     * Sets up the parameters and sends the task. A handle got from getApiCall before and not yet
     * used is the one this send uses; if it was canceled already, nothing is sent and the callback
     * gets onCancel.
     */
    public ApiCall exe(Object... params) {
        ApiCall call;
        synchronized (this) {
            if (apiCall == null || apiCall.isExecuted()) {
                apiCall = new ApiCall();
            }
            call = apiCall;
        }
        onSetupParams(params);
        if (call.isCanceled()) {
            call.execute(null);
            ApiManager.deliverCancel(this, call);
        } else {
            ApiManager.enqueue(this, call);
        }
        return call;
    }

    /** The handle of the running send; once that has finished (or before any), of the next one. */
    public synchronized ApiCall getApiCall() {
        if (apiCall == null || apiCall == finishedCall) {
            apiCall = new ApiCall();
        }
        return apiCall;
    }

    synchronized void finished(ApiCall call) {
        finishedCall = call;
    }

    @Override
    public ApiCallback<T> getCallback() {
        return callback;
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public Type getReturnType() {
        return returnType;
    }

    public void setReturnType(Type returnType) {
        this.returnType = returnType;
    }

    public ApiType getApiType() {
        return apiType;
    }

    public void setApiType(ApiType apiType) {
        this.apiType = apiType;
    }

    /** The values put on the task; null if none was put. */
    public Map<String, Object> getFields() {
        return fields;
    }

    /** The files put on the task (part name to path); null if none was put. */
    public Map<String, String> getFiles() {
        return files;
    }

    /** The request object the parameters come from (null if none). */
    public Object getOriginalParams() {
        return originalParams;
    }

    public void setOriginalParams(Object originalParams) {
        this.originalParams = originalParams;
    }
}
