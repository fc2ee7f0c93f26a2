/*
 * Holds everything run needs to send a task later: target, task, request code and the extras
 * array, taken as given. sessionDone reads the fields directly.
 */
package com.pribevan.xsb_core_net.factory;

import com.core.network.BaseTask;

/**
 * A task started while the app had no session yet: kept by XSBCoreApplication until the session
 * init has answered, then sent (or failed) for its target.
 */
public class TaskBean {
    public final Object target;
    public final BaseTask task;
    public final int netRequestCode;
    public final Object[] extras;

    public TaskBean(Object target, BaseTask task, int netRequestCode, Object[] extras) {
        this.target = target;
        this.task = task;
        this.netRequestCode = netRequestCode;
        this.extras = extras;
    }
}
