/*
 * Hands the answer text and the task's full generic type to fastjson, so RT<X> is parsed with
 * typed data.
 */
package com.pribevan.xsb_core_net.network;

import com.alibaba.fastjson.JSON;
import com.core.network.option.JsonParse;

import java.lang.reflect.Type;

/**
 * Parses answer bodies with fastjson into the task's answer type (e.g. RT&lt;X&gt;).
 */
public class AppJsonParse implements JsonParse {
    @Override
    public <T> T onJsonParse(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}
