/*
 * Holds the view that a presenter serves and routes its network tasks through CreateTaskFactory
 * under that view. onDestroy then cancels those tasks by view and by presenter and drops the view
 * reference.
 */
package com.pribevan.mvp.presenter;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Base presenter: v is its view (set by ClassUtils.getPresenter; null after onDestroy). Requests
 * started with getHttpData deliver their results to the view's @MvpNetResult methods.
 */
public class IBasePresenter<V extends IBaseView> {

    /**
     * Public so that ClassUtils can set it after construction; it becomes null after onDestroy, so
     * code that runs later must check it.
     */
    public V v;

    public IBasePresenter() {
    }

    public IBasePresenter(V v) {
        this.v = v;
    }

    /**
     * Runs the task; its data (or failure message and code) goes to the view's @MvpNetResult method
     * with this netRequestCode.
     */
    public ApiCall getHttpData(BaseTask task, int netRequestCode) {
        return CreateTaskFactory.createTask(v, task, netRequestCode);
    }

    /** Cancels the requests running for the view and for this presenter, and lets the view go. */
    public void onDestroy() {
        if (v != null) {
            CreateTaskFactory.removeApiCall(v);
        }
        // Both keys are cleared, because calls may have been registered under the view or under
        // this presenter.
        CreateTaskFactory.removeApiCall(this);
        v = null;
    }
}
