/*
 * Declares the view side of the MVP pair: the context a presenter works with, showing and closing
 * a progress dialog, closing it with an error after a failed request, and supplying its own
 * presenter.
 */
package com.pribevan.mvp.view;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * What a presenter (IBasePresenter.v) needs of its view: a context and the progress dialog. The
 * view's @MvpNetResult methods get the results of the presenter's getHttpData.
 */
public interface IBaseView {

    Context getMyContext();

    void showProgressDialog(String msg);

    void showProgressDialog(String msg, boolean cancelable);

    void disMissProgress();

    /** closes the progress dialog after a failed request */
    void disMissProgressError(String msg, int errorCode);

    /** a presenter the view makes itself; null lets ClassUtils make it from the view's type */
    <P extends IBasePresenter> P initPresenter();
}
