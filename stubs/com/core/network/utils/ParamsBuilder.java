// Stand-in for the HTTP library com.core.network (not served): builds parameter maps into a query
// string, a form body or a multipart body.
package com.core.network.utils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ParamsBuilder {

    /** A value as sent: plain values as text, anything else as JSON. */
    public static String toText(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value);
    }

    /** The url with the non-null values appended as its query. */
    public static String buildGet(Map<String, Object> field, String url) {
        if (field == null || field.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, Object> e : field.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) continue;
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(toText(e.getValue())));
            sep = '&';
        }
        return sb.toString();
    }

    public static RequestBody buildPost(Map<String, Object> field) {
        FormBody.Builder builder = new FormBody.Builder();
        if (field != null) {
            for (Map.Entry<String, Object> e : field.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                builder.add(e.getKey(), toText(e.getValue()));
            }
        }
        return builder.build();
    }

    /** A multipart body: each value as a form part, each file (part name to path) as a file part. */
    public static RequestBody buildUpload(Map<String, Object> params, Map<String, String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean empty = true;
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                builder.addFormDataPart(e.getKey(), toText(e.getValue()));
                empty = false;
            }
        }
        if (files != null) {
            for (Map.Entry<String, String> e : files.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                File file = new File(e.getValue());
                builder.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                empty = false;
            }
        }
        if (empty) {
            // a multipart body needs one part at least
            return new FormBody.Builder().build();
        }
        return builder.build();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
