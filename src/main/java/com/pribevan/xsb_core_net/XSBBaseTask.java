/*
 * Represents one call of a proxy-made service method as a BaseTask. It holds the path, the answer
 * type, the cache mode and the raw call arguments, and CreateTaskFactory.send reads these back to
 * run the request and to look after its cache entry.
 */
package com.pribevan.xsb_core_net;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.config.Hashing;

import java.lang.reflect.Type;

/**
 * The task a service method made by CreateTaskFactory.createService returns: its path, method,
 * answer type, cache mode and the arguments it was called with (the first is the request object).
 */
public class XSBBaseTask<T> extends BaseTask<T> {

    private final String api;
    private final MvpNetIsCache.CacheMode cacheMode;
    private final Object[] args;

    public XSBBaseTask(String api, ApiType apiType, MvpNetIsCache.CacheMode cacheMode, Type returnType, Object[] args) {
        super(null, apiType);
        this.api = api;
        this.cacheMode = cacheMode;
        // The proxy passes null args for a method without parameters, so an empty array here lets
        // getArgs and getCacheKey skip a null check.
        this.args = args == null ? new Object[0] : args;
        setReturnType(returnType);
    }

    @Override
    public String getApi() {
        return api;
    }

    @Override
    public void onSetupParams(Object... params) {
        // Only the first argument, the request object, becomes the original params. Later
        // arguments are ignored, and no arguments give null.
        setOriginalParams(params != null && params.length > 0 ? params[0] : null);
    }

    /** The arguments the service method was called with, handed to exe. */
    public Object[] getArgs() {
        return args;
    }

    /** null when the method has no @MvpNetIsCache */
    public MvpNetIsCache.CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * The cache entry of this path and request: the same for every method and call with the same
     * path and request values. A file name (letters and digits).
     */
    public String getCacheKey() {
        String params = args.length > 0 && args[0] != null ? JSON.toJSONString(args[0]) : "";
        // The fixed prefix plus 64 hex digits always gives a 78-character key, however long the
        // path is. A null request hashes the path followed by "?".
        return "xsb_net_cache_" + Hashing.sha256(api + "?" + params);
    }
}
