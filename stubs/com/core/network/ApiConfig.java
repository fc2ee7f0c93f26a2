// Stand-in for the HTTP library com.core.network (not served): the options ApiManager.init is
// given, set through ApiConfig.newBuilder().
package com.core.network;

import com.core.network.option.ExceptionTransform;
import com.core.network.option.JsonParse;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.option.LazyClientLoader;
import com.core.network.option.ParseResponse;
import com.core.network.option.UrlTransform;

public class ApiConfig {
    private UrlTransform urlTransform;
    private LazyClientLoader lazyClientLoader;
    private ExceptionTransform exceptionTransform;
    private ParseResponse parseResponse;
    private JsonParse jsonParse;
    private JsonRequestBodyConverter jsonRequestBodyConverter;

    public static Builder newBuilder() {
        return new Builder();
    }

    public UrlTransform getUrlTransform() {
        return urlTransform;
    }

    public LazyClientLoader getLazyClientLoader() {
        return lazyClientLoader;
    }

    public ExceptionTransform getExceptionTransform() {
        return exceptionTransform;
    }

    public ParseResponse getParseResponse() {
        return parseResponse;
    }

    public JsonParse getJsonParse() {
        return jsonParse;
    }

    public JsonRequestBodyConverter getJsonRequestBodyConverter() {
        return jsonRequestBodyConverter;
    }

    public static class Builder {
        private final ApiConfig config = new ApiConfig();

        public Builder urlTransform(UrlTransform urlTransform) {
            config.urlTransform = urlTransform;
            return this;
        }

        public Builder lazyClientLoader(LazyClientLoader lazyClientLoader) {
            config.lazyClientLoader = lazyClientLoader;
            return this;
        }

        public Builder exceptionTransform(ExceptionTransform exceptionTransform) {
            config.exceptionTransform = exceptionTransform;
            return this;
        }

        public Builder parseResponse(ParseResponse parseResponse) {
            config.parseResponse = parseResponse;
            return this;
        }

        public Builder jsonParse(JsonParse jsonParse) {
            config.jsonParse = jsonParse;
            return this;
        }

        public Builder jsonRequestBodyConverter(JsonRequestBodyConverter converter) {
            config.jsonRequestBodyConverter = converter;
            return this;
        }

        public ApiConfig build() {
            return config;
        }
    }
}
