// Stand-in for the HTTP library com.core.network (not served): turns a failed request's
// IOException into an error for the callback.
package com.core.network.option;

import com.core.network.callback.AgentCallback;

import java.io.IOException;

public interface ExceptionTransform {
    <T> void onExceptionTransform(IOException throwable, AgentCallback<T> callBack);
}
