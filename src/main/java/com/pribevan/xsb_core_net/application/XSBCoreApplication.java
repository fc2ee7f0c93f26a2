/*
 * Application subclass that sets up the shared network layer and holds app-wide state. onCreate
 * stores the instance in a static field, then passes a URL transform, client loader, exception
 * mapping, response parser, JSON parser and request-body converter to ApiManager.init. The session
 * and account are stored as fastjson strings in the package-named SharedPreferences. The session
 * is also cached in memory, so reads and writes must go through getSessionId, setSessionId and
 * clearSessionId to stay in step. It also keeps a list of tasks waiting for a session and an
 * int-keyed tag store.
 */
package com.pribevan.xsb_core_net.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.core.network.ApiConfig;
import com.core.network.ApiManager;
import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.callback.AgentCallback;
import com.core.network.option.ExceptionTransform;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.option.ParseResponse;
import com.core.network.utils.ParamsBuilder;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBNetErrorCode;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.InitSessionResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.factory.TaskBean;
import com.pribevan.xsb_core_net.network.AppClientLoader;
import com.pribevan.xsb_core_net.network.AppJsonParse;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_core_net.network.ParseResponseImpl;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.RequestBody;

public class XSBCoreApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance returns null until that has run.
     */
    private static XSBCoreApplication application;

    public static XSBCoreApplication getInstance() {
        return application;
    }

    /**
     * 检查app的权限
     */
    private static boolean checkPermissions(Context context,String permission) {
        PackageManager localPackageManager = context.getPackageManager();
        if (localPackageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * 判断网络连接
     */
    private static boolean isNetworkConnected(Context context) {
        // Without the INTERNET permission the device is reported offline whatever its actual
        // connectivity.
        if (checkPermissions(context,"android.permission.INTERNET")) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = cm.getActiveNetworkInfo();

            // A null active network means there is no connection at all.
            if (networkinfo != null && networkinfo.isAvailable()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Assigned first, so anything run from here on that calls getInstance finds this object.
        application = this;

        final ApiConfig.Builder builder = ApiConfig.newBuilder();

        builder.urlTransform(getAppUrlTransform());

        // Each part comes from an overridable method below, so a subclass can swap one piece
        // without redoing this setup.
        builder.lazyClientLoader(getClientLoader())
                .exceptionTransform(getExceptionTransform())
                .parseResponse(getParseResponse())
                .jsonParse(new AppJsonParse())
                .jsonRequestBodyConverter(getJsonRequestBodyConverter());
        ApiManager.init(this, builder);
    }

    public String getBaseUrl() {
        // Fills the url_http format resource with the scheme, host and path resources, in that
        // order.
        return String.format(getString(R.string.url_http), getString(R.string.net_url_scheme), getString(R.string.net_url_host), getString(R.string.net_url_path));
    }

    protected AppUrlTransform getAppUrlTransform() {
        return new AppUrlTransform() {
            @Override
            public String onUrlTransform(String oldUrl) {
                // Absolute URLs, http and https alike, pass through unchanged; relative paths get
                // the default AppUrlTransform handling.
                if (oldUrl.startsWith("http")) {
                    return oldUrl;
                } else {
                    return super.onUrlTransform(oldUrl);
                }
            }
        };
    }

    protected AppClientLoader getClientLoader() {
        return new AppClientLoader();
    }

    protected ExceptionTransform getExceptionTransform() {
        return new ExceptionTransform() {

            @Override
            public <T> void onExceptionTransform(IOException throwable, AgentCallback<T> callBack) {

                // Zero means no known category; in that case the exception's own message is
                // reported.
                int errorCode = 0;
                // The offline check runs first, so any failure while offline reports no network
                // whatever its type. ConnectException is tested before its superclass
                // SocketException, and SocketTimeoutException before its superclass
                // InterruptedIOException, so the more specific code wins.
                if (!isNetworkConnected(XSBCoreApplication.getInstance())) {
                    //无网络错误码
                    errorCode = XSBNetErrorCode.NET_noNet;
                } else if (throwable instanceof ConnectException) {
                    //连接错误
                    errorCode = XSBNetErrorCode.NET_connection;
                } else if (throwable instanceof SocketException) {
                    //特殊错误
                    errorCode = XSBNetErrorCode.NET_socket;
                } else if (throwable instanceof UnknownHostException) {
                    //未知错误
                    errorCode = XSBNetErrorCode.NET_Unknown;
                } else if (throwable instanceof SocketTimeoutException) {
                    //请求超时，网络错误
                    errorCode = XSBNetErrorCode.NET_timeOut;
                } else if (throwable instanceof InterruptedIOException) {
                    //网络错误
                    errorCode = XSBNetErrorCode.NET_intercept;
                }

                // A non-zero code also serves as a string resource id, so each XSBNetErrorCode
                // constant used above must name a string resource.
                callBack.onError(errorCode, errorCode == 0 ? throwable.getMessage() : XSBCoreApplication.getInstance().getString(errorCode));
            }
        };
    }

    protected JsonRequestBodyConverter getJsonRequestBodyConverter() {
        return new JsonRequestBodyConverter() {
            @Override
            public String convertGet(String oldUrl, Map<String, Object> field, Object originalParams) {
                // Without a field map, the URL is extended with whatever Utils.getParams builds
                // from the original params object; with one, ParamsBuilder builds the query.
                if (field == null) {
                    return oldUrl + Utils.getParams(originalParams, null);
                } else {
                    return ParamsBuilder.buildGet(field, oldUrl);
                }
            }

            @Override
            public RequestBody convertPost(Map<String, Object> field, Object originalParams) {
                if (field != null) {
                    return ParamsBuilder.buildPost(field);
                } else {
                    final FormBody.Builder builder = new FormBody.Builder();
                    // Here Utils.getParams writes the params into the form builder, and its return
                    // value is not used.
                    Utils.getParams(originalParams, builder);
                    return builder.build();
                }

            }
        };
    }

    public ParseResponse getParseResponse() {
        return new ParseResponseImpl();
    }

    /**
     * The null defaults in these getters leave their parts out of the User-Agent built by
     * HeaderInterceptor, and a null API version means no path prefix is stripped before signing.
     */
    public String getAppName() {
        return null;
    }

    public String getAppVersion() {
        return MyDeviceInfo.getAppVersion();
    }

    public String getApiVersion() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getLanguage() {
        return null;
    }

    public String getInitSessionIdUrl() {
        return getString(R.string.xsb_core_api_InitSessionIdUrl);
    }

    public String getTENANT_ID() {
        // Read lazily from manifest meta-data and cached; a missing key stays null and is looked
        // up again on each call.
        if (xsb_core_api_X_TENANT_ID == null) {
            xsb_core_api_X_TENANT_ID = Utils.getMetaDataValue(this, "xsb_core_api_X_TENANT_ID");
        }
        return xsb_core_api_X_TENANT_ID;
    }

    private String xsb_core_api_X_TENANT_ID;

    /**
     * session
     */
    public ApiCall getSessionIdApiCallTask;
    /**
     * Tasks held until a session exists; the list is null until the first put, so
     * getTaskBeanWithNoSession may return null.
     */
    private List<TaskBean> taskBeanWithNoSession;

    public List<TaskBean> getTaskBeanWithNoSession() {
        return taskBeanWithNoSession;
    }

    public void putTaskBeanWithNoSession(TaskBean task) {
        if (taskBeanWithNoSession == null) {
            taskBeanWithNoSession = new ArrayList<>();
        }
        // Null tasks, and tasks already present by equals, are skipped.
        if (task != null && !taskBeanWithNoSession.contains(task)) {
            taskBeanWithNoSession.add(task);
        }
    }

    public void cleanTaskBeanWithNoSession() {
        if (taskBeanWithNoSession != null) {
            taskBeanWithNoSession.clear();
        }
    }

    /**
     * In-memory copy of the stored session, filled on first read or on setSessionId.
     */
    Session session;

    /**
     * 同步执行
     * 获取当前session
     */
    public Session getSessionId() {
        // Storage is only read while the cache is empty.
        if (session == null) {
            SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            String sessionId_json = sp.getString("session_id", null);
            try {
                session = TextUtils.isEmpty(sessionId_json) ? null : JSON.parseObject(sessionId_json, Session.class);
            } catch (Exception e) {
                // On a parse error nothing is cached, so the next call reads and parses again.
                return null;
            }
        }
        return session;
    }

    /**
     * 同步执行
     * 根据session本地是否有值
     * 判断是否登陆
     */
    public boolean isLogin() {
        // A stored session that is anonymous counts as logged out.
        return getSessionId() != null && !getSessionId().anonymous;
    }


    /**
     * 同步执行
     * 更新新的session
     *
     */
    public void setSessionId(Session session) {

        this.session = session;

        // A session with no id counts as none: the field set just above is reset to null by
        // clearSessionId, and the stored copy is deleted.
        if (session == null || TextUtils.isEmpty(session.id)) {
            //清空本地session
            clearSessionId();
        } else {
            String sessionId_json =JSON.toJSONString(session);
            SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            // apply writes in the background, but the field was already updated, so later reads
            // see the new session at once.
            sp.edit().putString("session_id", sessionId_json).apply();
        }
    }


    /**
     * 同步执行
     * 清空本地 sessionId
     */
    public void clearSessionId() {
        session = null;
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sp.edit().remove("session_id").apply();
    }

    /**
     * 清空本地 账号
     */
    public void clearAccount() {
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Only the stored account is removed; getAccount has no cache, so its next call returns
        // null.
        sp.edit().remove("account_id").apply();
    }

    public void bindPushCliendId() {
    }

    public Account getAccount() {
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String accountId_json = sp.getString("account_id", null);
        try {
            // The account is read and parsed on every call, and malformed JSON yields null.
            return TextUtils.isEmpty(accountId_json) ? null : JSON.parseObject(accountId_json, Account.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setAccount(Account account) {
        // A null account is ignored rather than clearing the stored one; clearAccount does that.
        if (account != null) {
            String accountId_json =JSON.toJSONString(account);
            SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            sp.edit().putString("account_id", accountId_json).apply();
        }
    }

    /**
     * 获取cookieJar
     */
    public CookieJar getCookieJar() {
        return null;
    }

    public boolean errorCodeIntercept(String url, int errorCode) {
        // Returns true only for 10010; every other code is reported as not intercepted.
        if (errorCode == 10010) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 相应code 消息拦截
     */
    public <V> boolean isInterceptResponse(BaseTask baseTask, V response, int errorCode, boolean showError, Object... object) {
        return false;
    }

    public void doSomething(int errorCode) {
    }

    /**
     * 是否有session
     */
    public boolean initSessionIdSuccess(RT<InitSessionResponse> response) {
        // Success needs both the success code and non-null data; the session and account are then
        // stored, and setSessionId still clears storage if the returned session has no id.
        if (response == null) {
            return false;
        }
        if (response.code != CreateTaskFactory.successCode || response.data == null) {
            //初始化 session 失败
            clearSessionId();
            clearSessionId();
            return false;
        }
        //保存 session
        setSessionId(response.data.session);
        //保存 帐号
        setAccount(response.data.account);
        return true;
    }


    /**
     * Lazily created int-keyed store for handing objects between callers through setTag and
     * getTag.
     */
    private SparseArray<Object> tags;

    public void setTag(int key, Object object) {
        if (tags == null) {
            tags = new SparseArray<>();
        }
        tags.put(key, object);
    }

    /**
     * Returns null when nothing was set for the key; with remove true, the entry is deleted after
     * it is read.
     */
    public Object getTag(int key, boolean remove) {
        Object object = null;
        if (tags != null) {
            object = tags.get(key);
            if (remove) {
                tags.delete(key);
            }
        }
        return object;
    }

    public Object getTag(int key) {
        // This form removes the entry, so a second call for the same key returns null.
        return getTag(key, true);
    }

    public void clearTag() {
        if (tags != null) {
            tags.clear();
        }
    }

}
