// Stand-in for the HTTP library com.core.network (not served): what ParseResponse and
// ExceptionTransform report to; it hands the result on to the task's ApiCallback on the main thread.
package com.core.network.callback;

public interface AgentCallback<T> {
    void onSuccess(T response);

    void onError(int errorCode, String msg);
}
