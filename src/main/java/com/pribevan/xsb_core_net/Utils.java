/*
 * Turns request objects into URL parameters and form fields, reads the app's manifest meta-data,
 * and keeps answers as JSON text in shared preferences. getParams converts a bean to a map with
 * fastjson, skips null keys and values, and renders each value with ParamsBuilder.toText before
 * encoding it. The cache uses one preferences file per key, on the XSBCoreApplication instance,
 * with the entry also named after the key. getFromCache reverses putToCache by parsing that JSON
 * back into the given type.
 */
package com.pribevan.xsb_core_net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.utils.ParamsBuilder;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Request parameters from request objects, manifest meta-data, and the answer cache.
 */
public class Utils {

    /**
     * The non-null fields of a request object (its public fields and getters, as fastjson writes
     * them) as a query string ("?a=1&b=x", "" when there are none); with a builder they are also
     * added to it as form fields.
     */
    public static String getParams(Object originalParams, FormBody.Builder builder) {
        if (originalParams == null) {
            return "";
        }
        // A Map is used as it is; any other object goes through JSON.toJSON. A result that is not
        // a map, such as a string or a list, yields no parameters.
        Object json = originalParams instanceof Map ? originalParams : JSON.toJSON(originalParams);
        if (!(json instanceof Map)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
            // Entries with a null key or value are left out of both the query and the form.
            if (e.getKey() == null || e.getValue() == null) continue;
            String key = String.valueOf(e.getKey());
            String value = ParamsBuilder.toText(e.getValue());
            // The form gets the raw value, since OkHttp's FormBody encodes its own fields; only
            // the query string is encoded here.
            if (builder != null) {
                builder.add(key, value);
            }
            // Pairs follow the map's iteration order. For example, {a=1, b="x y"} gives
            // "?a=1&b=x+y", because URLEncoder turns spaces into '+'.
            sb.append(sb.length() == 0 ? '?' : '&').append(encode(key)).append('=').append(encode(value));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        // UTF-8 is a charset every Java platform must support, so the fallback only satisfies the
        // checked exception.
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * A meta-data value of the application in the manifest as text; null when it is absent.
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get returns any type, so numbers and booleans in the manifest also come back as
            // text; for example, an integer 42 gives "42".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is printed and then treated like a missing key.
            e.printStackTrace();
        }
        return null;
    }

    private static SharedPreferences cache(String key) {
        // Each key gets its own preferences file, so the key also names a file on disk and many
        // keys mean many files.
        return XSBCoreApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Keeps an answer under the key: as JSON in the preferences file of that name, entry of that
     * name (where MediaUtils.getCachedResult reads it).
     */
    public static void putToCache(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        // apply writes to disk in the background, but the in-memory value changes at once, so an
        // immediate getFromCache already sees it.
        cache(key).edit().putString(key, JSON.toJSONString(value)).apply();
    }

    /**
     * The answer kept under the key, parsed as the type; null when none is kept or it no longer
     * parses.
     */
    public static <T> T getFromCache(String key, Type type) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String json = cache(key).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // With a null type, the text comes back as a JSONObject, so the caller's T must accept
            // that.
            return JSON.parseObject(json, type == null ? JSONObject.class : type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
