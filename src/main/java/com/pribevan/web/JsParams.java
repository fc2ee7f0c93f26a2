/*
 * Builds a JSON string for the page from chained put calls. Separately, it computes a hex SHA-256
 * signature of a device number and a timestamp joined with a salt constant.
 */
package com.pribevan.web;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.config.HeaderInterceptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 回传网页的JSON参数
 */
public class JsParams {
    /**
     * Keeps insertion order; putting an existing key replaces its value but keeps its place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public static JsParams create() {
        return new JsParams();
    }

    public JsParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String build() {
        return JSON.toJSONString(params);
    }

    /**
     * SHA-256 hex of "device&&timestamp&&salt", the same salted form as the request signature.
     */
    public static String sign(String device_no, String timestamp) {
        // A null argument becomes the text null in the joined string rather than failing.
        String text = String.format("%s&&%s&&%s", device_no, timestamp, HeaderInterceptor.SIGNATURE_SALT);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two lowercase hex digits, negative ones as their unsigned value,
                // so the 32-byte digest yields 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
