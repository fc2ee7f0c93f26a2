// Stand-in for the HTTP library com.core.network (not served): the caller's callback, called on
// the main thread.
package com.core.network.callback;

public interface ApiCallback<T> {
    void onSuccess(T response);

    void onError(String msg, int errorCode);

    void onCancel();
}
