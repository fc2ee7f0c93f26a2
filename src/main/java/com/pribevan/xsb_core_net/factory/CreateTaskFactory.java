/*
 * Turns annotated service interfaces into XSBBaseTask objects through a dynamic proxy, and runs
 * tasks on behalf of a target. run registers each call under its target, then either sends the
 * task or, while the application has no session id, parks it as a TaskBean and starts one shared
 * session init. sessionDone later sends or fails every parked task. send installs a callback that
 * unregisters the call, applies the cache mode and hands the outcome to deliver, which finds the
 * target's @MvpNetResult methods by reflection and invokes them with the arguments their
 * parameters accept. The call registry, the method cache and the session lock are static and
 * shared by all targets.
 */
package com.pribevan.xsb_core_net.factory;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.TypeReference;
import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBBaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.InitSessionResponse;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the service interfaces (methods with @GET/@POST paths returning BaseTask&lt;RT&lt;X&gt;&gt;)
 * and runs their tasks for a target (a view, presenter or any object): the answer's data, or the
 * failure's message and code, goes to the target's @MvpNetResult method of that netRequestCode on
 * the main thread. Without a session the session init is asked first (see XSBCoreApplication).
 */
public class CreateTaskFactory {

    /** The code of a successful answer (RT.code). */
    public static final int successCode = 0;

    /** The calls running for each target, canceled by removeApiCall. */
    private static final Map<Object, List<ApiCall>> calls = new IdentityHashMap<>();
    /**
     * Per-class cache of the resultMethods scan. A ConcurrentHashMap lets lookups skip a lock; if
     * two threads scan the same class at once, the later put replaces an equal list.
     */
    private static final Map<Class<?>, List<Method>> resultMethods = new ConcurrentHashMap<>();
    /**
     * Created lazily by mainHandler(); only the FIRST cache delivery posts through it.
     */
    private static Handler mainHandler;

    /**
     * A working implementation of the service interface: each method returns a task for its
     * @GET or @POST path, whose parameters are the fields of the method's argument.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createService(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object's own methods are answered here without annotations. equals compares
                // identity, so two proxies of the same interface are unequal.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                GET get = method.getAnnotation(GET.class);
                POST post = method.getAnnotation(POST.class);
                if (get == null && post == null) {
                    // A method with neither annotation fails when it is called, not when the
                    // service is created.
                    throw new IllegalStateException(method + " has neither @GET nor @POST");
                }
                // The first type argument becomes the task's answer type, so BaseTask<RT<User>>
                // gives RT<User>. A raw return type gives null, which send later replaces with
                // RT.class.
                Type returnType = method.getGenericReturnType() instanceof ParameterizedType
                        ? ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0] : null;
                MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
                return new XSBBaseTask<>(get != null ? get.value() : post.value(), get != null ? ApiType.GET : ApiType.POST,
                        cache == null ? null : cache.cacheMode(), returnType, args);
            }
        });
    }

    /** Runs the task; its result goes to the target's @MvpNetResult method of netRequestCode. */
    public static ApiCall createTask(Object target, BaseTask task, int netRequestCode) {
        // Passes an empty extras array rather than null, because deliver copies extras without a
        // null check.
        return run(target, task, netRequestCode, new Object[0]);
    }

    /** The same, with the tag handed to the result method after the data (or message and code). */
    public static ApiCall createTask(Object target, Object tag, BaseTask task, int netRequestCode) {
        // A null tag is still passed as an extra; invoke turns it into null or a primitive zero
        // for the parameter.
        return run(target, task, netRequestCode, new Object[]{tag});
    }

    /** Cancels the calls running for the target; their results are not delivered. */
    public static void removeApiCall(Object target) {
        List<ApiCall> list;
        synchronized (calls) {
            // The list is removed from the map before canceling. An onCancel that calls unregister
            // then finds no list, and cannot change the one this loop is iterating.
            list = calls.remove(target);
        }
        if (list != null) {
            for (ApiCall call : list) {
                call.cancel();
            }
        }
    }

    private static ApiCall run(Object target, BaseTask task, int netRequestCode, Object[] extras) {
        // A null task starts nothing, and the caller gets null instead of a call.
        if (task == null) {
            return null;
        }
        ApiCall call = task.getApiCall();
        // Registered before the session check, so removeApiCall can also cancel a task that is
        // still waiting for a session.
        register(target, call);
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Without an application instance the session step is skipped and the task is sent at
        // once.
        if (app != null) {
            // The check, the parking and the init start all happen under the class lock that
            // sessionDone also holds while it takes and clears the waiting list. So a task is
            // either in the list sessionDone takes, or sees the state left after it.
            synchronized (CreateTaskFactory.class) {
                if (app.getSessionId() == null) {
                    app.putTaskBeanWithNoSession(new TaskBean(target, task, netRequestCode, extras));
                    // initSession returns at once if an init is already running, so tasks started
                    // together share one init request.
                    initSession(app);
                    return call;
                }
            }
        }
        send(target, task, netRequestCode, extras);
        return call;
    }

    /**
     * calls is an IdentityHashMap, so targets are matched by reference and their equals or
     * hashCode never merge two targets.
     */
    private static void register(Object target, ApiCall call) {
        // Calls without a target are not tracked, so removeApiCall cannot cancel them.
        if (target == null) return;
        synchronized (calls) {
            List<ApiCall> list = calls.get(target);
            if (list == null) {
                calls.put(target, list = new ArrayList<>());
            }
            list.add(call);
        }
    }

    private static void unregister(Object target, ApiCall call) {
        if (target == null) return;
        synchronized (calls) {
            List<ApiCall> list = calls.get(target);
            if (list != null) {
                list.remove(call);
                // Empty lists are dropped, so the map no longer holds a target once its calls are
                // done.
                if (list.isEmpty()) calls.remove(target);
            }
        }
    }

    /**
     * Synchronized lazy creation, so only one Handler is ever made for the main looper.
     */
    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Asks the server for a session (once at a time); then sends, or fails, the tasks that wait. */
    private static void initSession(final XSBCoreApplication app) {
        // A non-null value means an init is in flight. It is set below and cleared in sessionDone
        // under the class lock, and run calls this method while holding that same lock.
        if (app.getSessionIdApiCallTask != null) {
            return;
        }
        // The init task has no cache mode and no args. An anonymous TypeReference keeps the full
        // generic type RT<InitSessionResponse> for parsing.
        final XSBBaseTask<RT<InitSessionResponse>> task = new XSBBaseTask<>(app.getInitSessionIdUrl(), ApiType.POST, null,
                new TypeReference<RT<InitSessionResponse>>() {
                }.getType(), null);
        task.setCallback(new ApiCallback<RT<InitSessionResponse>>() {
            @Override
            public void onSuccess(RT<InitSessionResponse> response) {
                // The application decides whether to accept the answer. On rejection, a null
                // response fails with the service error string and code -1. A response with a null
                // message fails with that string and the response's code.
                if (app.initSessionIdSuccess(response)) {
                    sessionDone(app, true, null, 0);
                } else {
                    sessionDone(app, false, response == null || response.message == null ? app.getString(R.string.xsb_core_api_service_error)
                            : response.message, response == null ? -1 : response.code);
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                sessionDone(app, false, msg, errorCode);
            }

            @Override
            public void onCancel() {
                // A canceled init fails the waiting tasks with a null message and code 0.
                sessionDone(app, false, null, 0);
            }
        });
        // Set before exe. If the callback ran synchronously and cleared the field first, setting
        // it afterwards would leave a finished call marked as running and block every later init.
        app.getSessionIdApiCallTask = task.getApiCall();
        task.exe();
    }

    private static void sessionDone(XSBCoreApplication app, boolean ok, String msg, int code) {
        List<TaskBean> waiting;
        synchronized (CreateTaskFactory.class) {
            app.getSessionIdApiCallTask = null;
            // The list is copied and cleared under the lock, so each parked task is handled
            // exactly once and is sent outside the lock. Tasks parked after this point start a new
            // init.
            waiting = app.getTaskBeanWithNoSession() == null ? new ArrayList<TaskBean>() : new ArrayList<>(app.getTaskBeanWithNoSession());
            app.cleanTaskBeanWithNoSession();
        }
        for (TaskBean bean : waiting) {
            ApiCall call = bean.task.getApiCall();
            if (ok) {
                send(bean.target, bean.task, bean.netRequestCode, bean.extras);
            } else if (!call.isCanceled()) {
                unregister(bean.target, call);
                deliver(bean.target, bean.task, bean.netRequestCode, false, new Object[]{msg, code}, bean.extras);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void send(final Object target, final BaseTask task, final int netRequestCode, final Object[] extras) {
        final ApiCall call = task.getApiCall();
        // Only an XSBBaseTask with a cache mode takes part in caching. For any other task mode is
        // null, and the cache is never read or written.
        final XSBBaseTask cacheTask = task instanceof XSBBaseTask && ((XSBBaseTask) task).getCacheMode() != null ? (XSBBaseTask) task : null;
        final MvpNetIsCache.CacheMode mode = cacheTask == null ? null : cacheTask.getCacheMode();
        // A task without an answer type is parsed as the raw RT, so the code check below still
        // applies.
        if (task.getReturnType() == null) {
            task.setReturnType(RT.class);
        }
        // With FIRST, a cache hit is posted to the main thread before the request is started. A
        // cache miss simply skips this step.
        if (mode == MvpNetIsCache.CacheMode.FIRST) {
            final RT cached = Utils.getFromCache(cacheTask.getCacheKey(), task.getReturnType());
            if (cached != null) {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the post runs, because removeApiCall may have canceled the
                        // call in between.
                        if (!call.isCanceled()) {
                            deliver(target, task, netRequestCode, true, new Object[]{cached.data}, extras);
                        }
                    }
                });
            }
        }
        task.setCallback(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // Unregistered first in every outcome, so a target's list only holds calls that
                // are still running.
                unregister(target, call);
                // An answer that is not an RT is passed through as a success, with no code check
                // and no caching.
                if (!(response instanceof RT)) {
                    if (mode != MvpNetIsCache.CacheMode.ONLY_TO_CACHE) {
                        deliver(target, task, netRequestCode, true, new Object[]{response}, extras);
                    }
                    return;
                }
                RT rt = (RT) response;
                // A non-zero code counts as a failure and takes the same path as a network error:
                // code 5 with message m becomes failed(m, 5).
                if (rt.code == successCode) {
                    if (cacheTask != null) {
                        // Stored before delivery, so ONLY_TO_CACHE, which delivers nothing, still
                        // refreshes the entry.
                        Utils.putToCache(cacheTask.getCacheKey(), rt);
                    }
                    if (mode != MvpNetIsCache.CacheMode.ONLY_TO_CACHE) {
                        deliver(target, task, netRequestCode, true, new Object[]{rt.data}, extras);
                    }
                } else {
                    failed(rt.message, rt.code);
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                unregister(target, call);
                failed(msg, errorCode);
            }

            private void failed(String msg, int errorCode) {
                // ONLY_TO_CACHE reports no outcome at all, not even a failure.
                if (mode == MvpNetIsCache.CacheMode.ONLY_TO_CACHE) {
                    return;
                }
                // With AFTER, a cache hit replaces the failure, so the target sees a success and
                // never the error.
                if (mode == MvpNetIsCache.CacheMode.AFTER) {
                    RT cached = Utils.getFromCache(cacheTask.getCacheKey(), task.getReturnType());
                    if (cached != null) {
                        deliver(target, task, netRequestCode, true, new Object[]{cached.data}, extras);
                        return;
                    }
                }
                deliver(target, task, netRequestCode, false, new Object[]{msg, errorCode}, extras);
            }

            @Override
            public void onCancel() {
                // A canceled call only leaves the registry; the target is not told.
                unregister(target, call);
            }
        });
        // An XSBBaseTask is run with the service method's arguments; any other task is run without
        // arguments.
        if (task instanceof XSBBaseTask) {
            task.exe(((XSBBaseTask) task).getArgs());
        } else {
            task.exe();
        }
    }

    /**
     * Hands a result to the target's @MvpNetResult methods of netRequestCode and isSuccess, unless
     * the application intercepts it (XSBCoreApplication.isInterceptResponse). Arguments: the data
     * (or message and code), then the extras; a method gets as many as it declares. A subclass's
     * method for the same result replaces its superclasses' ones (it calls them itself when it
     * wants them).
     */
    private static void deliver(Object target, BaseTask task, int netRequestCode, boolean isSuccess, Object[] result, Object[] extras) {
        if (target == null) {
            return;
        }
        // args is result followed by extras. Success data with a tag gives (data, tag); a failure
        // (msg, code) with a tag gives (msg, code, tag).
        Object[] args = Arrays.copyOf(result, result.length + extras.length);
        System.arraycopy(extras, 0, args, result.length, extras.length);
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // The application may consume any result first; when it returns true, no method is called.
        if (app != null && app.isInterceptResponse(task, target, netRequestCode, isSuccess, args)) {
            return;
        }
        // owner pins the declaring class of the first match. resultMethods lists subclasses first,
        // so a subclass's match shuts out its superclasses' methods for that result, while several
        // matches in one class all run.
        Class<?> owner = null;
        for (Method method : resultMethods(target.getClass())) {
            MvpNetResult annotation = method.getAnnotation(MvpNetResult.class);
            // For a success, the data's type also picks among methods that share a code. Null data
            // matches any method.
            if (annotation.netRequestCode() == netRequestCode && annotation.isSuccess() == isSuccess
                    && accepts(method, isSuccess ? result[0] : null)
                    && (owner == null || owner == method.getDeclaringClass())) {
                owner = method.getDeclaringClass();
                invoke(method, target, args);
            }
        }
    }

    /**
     * The @MvpNetResult methods of the class and its superclasses, each signature once. A method
     * annotated in a superclass and overridden without the annotation still counts; invoking it
     * runs the override.
     */
    private static List<Method> resultMethods(Class<?> clazz) {
        // Scanned once per concrete class, and the list is reused for every later delivery.
        List<Method> list = resultMethods.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            // Walks from the class up to, but not including, Object, so subclass methods come
            // first in the list.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    // Bridge methods are skipped, so a generic override is not counted twice.
                    if (!m.isAnnotationPresent(MvpNetResult.class) || m.isBridge()) continue;
                    // Name plus parameter types form the signature key, and the most derived
                    // annotated declaration is the one kept.
                    if (seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) {
                        // Lets private and package-private result methods be called.
                        m.setAccessible(true);
                        list.add(m);
                    }
                }
            }
            resultMethods.put(clazz, list);
        }
        return list;
    }

    /** A success method whose first parameter can't take the data is another request's method. */
    private static boolean accepts(Method method, Object data) {
        Class<?>[] types = method.getParameterTypes();
        // Only the first parameter is checked. Null data, or a method without parameters, always
        // accepts, and a primitive is compared through its wrapper, so int accepts an Integer.
        return data == null || types.length == 0 || wrap(types[0]).isInstance(data);
    }

    private static void invoke(Method method, Object target, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Each parameter takes the argument at its position when the type fits, and otherwise
            // null or a zero. A (String, int) failure method reached through a canceled init gets
            // (null, 0), and an extra int parameter with no tag gets 0.
            Object value = i < args.length ? args[i] : null;
            values[i] = value != null && wrap(types[i]).isInstance(value) ? value : empty(types[i]);
        }
        try {
            // A result method's own exception is unwrapped and rethrown as it is; a checked one is
            // wrapped in RuntimeException.
            method.invoke(target, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Parameter types are never void, so the only primitive left here is char.
        return Character.class;
    }

    /** The value a parameter gets when there is none of its type: null, or a primitive's zero. */
    private static Object empty(Class<?> type) {
        // Method.invoke rejects null for a primitive parameter, so a primitive gets its zero
        // instead.
        if (!type.isPrimitive()) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        if (type == short.class) return (short) 0;
        return (byte) 0;
    }
}
