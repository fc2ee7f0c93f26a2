// Stand-in for the HTTP library com.core.network (not served): builds a task's parameters into the
// URL (GET) or the body (POST). field: the values put on the task (null if none); originalParams:
// the request object the task was set up with.
package com.core.network.option;

import java.util.Map;

import okhttp3.RequestBody;

public interface JsonRequestBodyConverter {
    String convertGet(String oldUrl, Map<String, Object> field, Object originalParams);

    RequestBody convertPost(Map<String, Object> field, Object originalParams);
}
