/*
 * Hosts a presenter-driven page inside a dialog. onCreateView gets the page view from
 * TitleViewHelper, binds ButterKnife views, builds the presenter through ClassUtils and passes
 * both to the subclass's initView. Title-bar taps reach setTitleView's listeners and are routed by
 * action code to overridable hooks; the first left hook closes the dialog. One progress dialog is
 * created lazily and reused across show calls. onDestroy releases that dialog and then either lets
 * the presenter cancel its requests or cancels the fragment's own.
 */
package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pribevan.activity.SwipeBackView;
import com.pribevan.activity.TitleViewHelper;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Base dialog fragment, the dialog form of BaseFragment: builds its page (TitleViewHelper), binds
 * views, creates the presenter and forwards title-bar clicks to overridable hooks; subclasses
 * supply initView.
 */
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements SwipeBackView, IBaseView, TitleView.OnLeftClickListener, TitleView.OnRightClickListener
{
    /**
     * Null until onCreateView runs, and stays null when ClassUtils finds no presenter type or
     * cannot build one.
     */
    public P presenter;

    protected TitleView titleView;
    /**
     * Created on the first showProgressDialog call, reused by later calls and cleared in
     * onDestroy.
     */
    CustomProgressDialog dialog;

    /**
     * Inflated without a parent, so the layout params on the layout's root element are not
     * applied.
     */
    @Override
    public View createSwipeBackView(@LayoutRes int childLayout)
    {
        // A dialog does not swipe back: its layout is used as it is.
        return getLayoutInflater().inflate(childLayout, null, false);
    }

    @Override
    public void setContentView(@LayoutRes int resId)
    {

    }

    @Override
    public void setContentView(View id)
    {

    }

    @Override
    public void showProgressDialog(String msg)
    {
        showProgressDialog(msg, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable)
    {
        // The returned dialog is stored back, so a later call reuses this instance instead of
        // creating a second one.
        dialog = ProgressDialogUtils.showProgressDialog(getActivity(), dialog, msg, cancelable);
    }

    @Override
    public void disMissProgress()
    {
        ProgressDialogUtils.disProgressDialog(dialog);
    }

    /**
     * The message and code are not shown here; the progress dialog is only closed.
     */
    @Override
    public void disMissProgressError(String msg, int errorCode)
    {
        disMissProgress();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id)
    {
        // Before onCreateView returns, or after the view is destroyed, getView() is null and so is
        // every lookup.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    public Context getMyContext()
    {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The helper may return null; binding is then skipped, but initView still runs with the
        // null view.
        View view = TitleViewHelper.inflateTitle(this, container, R.id.xsb_view_title);
        if (view != null)
        {
            ButterKnife.bind(this, view);
        }
        // Built after binding, so initView receives both the bound views and the presenter; each
        // view creation makes a new presenter.
        presenter = ClassUtils.getPresenter(this);
        initView(view, presenter);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // The dialog is closed and dropped first, so it does not outlive the fragment.
        ProgressDialogUtils.destroyDialog(dialog);
        dialog = null;
        super.onDestroy();
        // With a presenter, its onDestroy cancels the requests for this view; without one, the
        // requests registered under the fragment are cancelled directly.
        if (presenter != null)
        {
            presenter.onDestroy();
        } else
        {
            CreateTaskFactory.removeApiCall(this);
        }
    }

    @Override
    public void setTitleView(View view)
    {
        // The cast expects a TitleView; any other view type throws ClassCastException.
        TitleView titleView = (TitleView) view;
        this.titleView = titleView;
        titleView.setOnLeftClickListener(this);
        titleView.setOnRightClickListener(this);
    }

    @Override
    public void onLeftClick(View view, int button_action)
    {
        // Actions other than 0 and 1 are ignored.
        switch (button_action)
        {
            case 0:
                onLeftOneClick(view);
                break;
            case 1:
                onLeftTwoClick(view);
                break;
        }
    }

    protected void onLeftTwoClick(View view) {}

    /**
     * Default for action 0 is to close the dialog; subclasses override it to change this.
     */
    protected void onLeftOneClick(View view)
    {
        dismiss();
    }

    @Override
    public void onRightClick(View view, int button_action)
    {
        // Codes 2 and 4 share the first right hook and codes 3 and 5 share the second; any other
        // code is ignored.
        switch (button_action)
        {
            case 2:
            case 4:
                onRightOneClick(view);
                break;
            case 3:
            case 5:
                onRightTwoClick(view);
                break;
        }
    }

    protected void onRightOneClick(View view) {}

    protected void onRightTwoClick(View view) {}

    @Override
    public int layoutId()
    {
        return 0;
    }

    /**
     * Returning null makes ClassUtils.getPresenter build the presenter from the class's type
     * argument; override it to supply one directly.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <P extends IBasePresenter> P initPresenter()
    {
        return null;
    }

    /**
     * Called once per onCreateView, after binding; either argument may be null.
     */
    public abstract void initView(View view, P presenter);
}
