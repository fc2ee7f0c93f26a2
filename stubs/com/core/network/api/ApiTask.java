// Stand-in for the HTTP library com.core.network (not served): what ParseResponse reads of a task.
package com.core.network.api;

import com.core.network.callback.ApiCallback;

import java.lang.reflect.Type;

public interface ApiTask {
    /** the callback the parsed answer is for (null: the answer is not parsed) */
    ApiCallback getCallback();

    /** the type to parse the answer into; null means the callback's type argument */
    Type getReturnType();
}
