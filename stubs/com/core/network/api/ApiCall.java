// Stand-in for the HTTP library com.core.network (not served): the handle of one sent request.
package com.core.network.api;

import okhttp3.Call;

public class ApiCall {
    private Call call;
    private volatile boolean executed;
    private volatile boolean canceled;

    /** Marks the call as sent with the given OkHttp call; a call canceled before is canceled too. */
    public synchronized void execute(Call call) {
        this.call = call;
        executed = true;
        if (canceled && call != null) {
            call.cancel();
        }
    }

    public synchronized void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isExecuted() {
        return executed;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
