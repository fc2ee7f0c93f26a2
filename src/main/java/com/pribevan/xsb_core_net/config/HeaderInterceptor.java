/*
 * OkHttp interceptor that rebuilds each outgoing request with session, request id, timestamp,
 * tenant, signature and User-Agent headers before passing it down the chain. getRequest gathers
 * the values from XSBCoreApplication, signature hashes them with the salt, and userAgent builds a
 * semicolon-separated client description. If building the headers throws a non-IO exception,
 * intercept tries once more and then sends the request unchanged.
 */
package com.pribevan.xsb_core_net.config;

import android.text.TextUtils;
import android.util.Log;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {


    public static final String SIGNATURE_SALT = "YOUR_SIGNATURE_SALT";

    /**
     * Cached per interceptor instance after the first non-null lookup; while null, it is looked up
     * on every request and sent and signed as an empty string.
     */
    private String X_TENANT_ID;

    private Request getRequest(Chain chain) {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        if (X_TENANT_ID == null) {
            X_TENANT_ID = XSBCoreApplication.getInstance().getTENANT_ID();
        }

        String X_SESSION_ID;

        final Session session = XSBCoreApplication.getInstance().getSessionId();
        if (session == null) {
            // Requests made without a session send and sign an empty session id.
            X_SESSION_ID = "";
        } else {
            X_SESSION_ID = session.id;
        }

        // A fresh random id and the current time in milliseconds are taken for each request, so
        // each request's signature input differs.
        String X_REQUEST_ID = UUID.randomUUID().toString();
        String X_TIMESTAMP = Long.toString(System.currentTimeMillis());

        final String path = request.url() != null ? request.url().encodedPath() : "";

        //添加 signature
        final String sha256 = signature(path, X_SESSION_ID, X_REQUEST_ID, X_TIMESTAMP, X_TENANT_ID == null ? "" : X_TENANT_ID);

        //X-SESSION-ID
        builder.header("X-SESSION-ID", X_SESSION_ID);

        //添加 - X-REQUEST-ID
        builder.header("X-REQUEST-ID", X_REQUEST_ID);

        //添加 - X-TIMESTAMP
        builder.header("X-TIMESTAMP", X_TIMESTAMP);

        //添加 - X-SIGNATURE
        builder.header("X-SIGNATURE", sha256);

        //添加 - X-TENANT-ID
        builder.header("X-TENANT-ID", X_TENANT_ID == null ? "" : X_TENANT_ID);

        //添加 - User-Agent
        builder.header("User-Agent", userAgent());

        return builder.build();
    }

    private String signature(String path, String X_SESSION_ID, String X_REQUEST_ID, String X_TIMESTAMP, String X_TENANT_ID) {
        String url_hy;
        String version = XSBCoreApplication.getInstance().getApiVersion();
        // The API version prefix is removed before signing; for example, path /v1/news with
        // version /v1 signs /news, and with no version the full path is signed.
        if (!TextUtils.isEmpty(version) && path.startsWith(version)) {
            url_hy = path.replace(version, "");
        } else {
            url_hy = path;
        }
        // The signed text is path&&session&&request&&timestamp&&salt&&tenant. For example
        // "/a&&s1&&r1&&100&&salt&&t1" is hashed with SHA-256.
        final String string = String.format("%s&&%s&&%s&&%s&&%s&&%s", url_hy, X_SESSION_ID, X_REQUEST_ID, X_TIMESTAMP, SIGNATURE_SALT, X_TENANT_ID);
        return Hashing.sha256(string);
    }

    private String userAgent() {
        StringBuffer stringBuffer = new StringBuffer();

        //添加应用名称
        if (XSBCoreApplication.getInstance().getAppName() != null) {
            stringBuffer.append(XSBCoreApplication.getInstance().getAppName());
        }

        //添加版本号
        if (XSBCoreApplication.getInstance().getAppVersion() != null) {
            stringBuffer.append(XSBCoreApplication.getInstance().getAppVersion());
            stringBuffer.append(";");
        }

        //添加设备唯一标识
        stringBuffer.append(MyDeviceInfo.getDeviceId());
        stringBuffer.append(";");

        //添加设备名称
        stringBuffer.append(MyDeviceInfo.getDeviceName());
        stringBuffer.append(";");

        //添加系统类型 android/ios
        stringBuffer.append("Android;");

        //添加系统版本号
        stringBuffer.append(MyDeviceInfo.getOsVersion());
        stringBuffer.append(";");

        //添加语言代码（zh）
        if (XSBCoreApplication.getInstance().getLanguage() != null) {
            // Added only when getLanguage is non-null; the value written is the default locale's
            // language code.
            stringBuffer.append(Locale.getDefault().getLanguage());
            stringBuffer.append(";");
        }

        //添加渠道标识
        if (!TextUtils.isEmpty(XSBCoreApplication.getInstance().getChannel()))
            stringBuffer.append(XSBCoreApplication.getInstance().getChannel());

        String res = stringBuffer.toString();

        // Drops a final ';'. For example, with app name, language and channel null, version 2.0
        // and OS 9, the text 2.0;id;name;Android;9; becomes 2.0;id;name;Android;9.
        if (res.endsWith(";")) {
            res = res.substring(0, res.length() - 1);
        }

        return res;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        try {
            return chain.proceed(getRequest(chain));

        } catch (Exception e) {

            // IO failures from the network call are passed up unchanged.
            if (e instanceof IOException) {
                throw e;
            }

            Log.e("HeaderInterceptor", "-------添加头错误----------------->");

            // Any other failure gets one retry that rebuilds the headers.
            try {

                return chain.proceed(getRequest(chain));

            } catch (Exception e2) {

                Log.e("HeaderInterceptor", "-------添加头又又又又错误----------------->");

            }

            // If the retry also fails, the original request is sent without the added headers.
            return chain.proceed(chain.request());

        }
    }


}
