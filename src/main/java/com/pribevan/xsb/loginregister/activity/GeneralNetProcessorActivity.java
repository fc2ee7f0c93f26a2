/*
 * Base for the login screens' activities, on top of BaseActivity and its presenter. Each instance
 * is tied to LoginManager before super.onCreate runs. Failed requests go through generalNetError.
 * A full-screen LoadingView is optional: subclasses switch it on with enableLoadingView, place it
 * with loadingViewMargin and hook its button to reload. startLoading adds the view lazily, and
 * generalNetError turns it into an error page while it is visible.
 */
package com.pribevan.xsb.loginregister.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginManager;

/**
 * Base of the sign-in screens: joins LoginManager (a screen that answers createCallBack gets the
 * login result broadcast), handles failed passport and server requests in one place, and can lay
 * a loading view over its content.
 */
public abstract class GeneralNetProcessorActivity<P extends IBasePresenter> extends BaseActivity<P> {
    /**
     * The code the app server answers when the session is no longer signed in.
     */
    public static final int CODE_SESSION_INVALID = 10010;
    /**
     * Created on the first allowed startLoading and reused after that; it stays null when no
     * loading view was ever added.
     */
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the lifecycle's ON_CREATE, when LoginManager registers the callback.
        LoginManager.getInstance().setCallback(createCallBack());
        // Added ahead of super.onCreate, so LoginManager observes this activity's lifecycle from
        // creation on.
        getLifecycle().addObserver(LoginManager.getInstance());
        super.onCreate(savedInstanceState);
    }

    /**
     * What this screen does with the login result broadcast; null for none.
     */
    protected LocalBroadcastHelper.ReceiverCallback createCallBack() {
        return null;
    }

    /**
     * Shared handling of a failed request. No network: the no-network message. While the loading
     * view shows: its error state, with a reload button when reload() can load again. A session
     * that is no longer signed in closes the page when closeOnInvalidSession. Otherwise the
     * message is shown only with showMessage.
     *
     * @param fromPassport the failure came from the passport rather than the app server
     * @return true when this handled it (a message or state was shown)
     */
    public boolean generalNetError(int code, String message, boolean closeOnInvalidSession, boolean fromPassport, boolean showMessage) {
        // Any progress dialog is closed first, whichever branch follows, so callers need not close
        // it themselves.
        disMissProgress();
        boolean noNet = !NetworkUtils.isNetworkAvailable(this);
        // Text priority: no network comes first, then the given message, then a generic text
        // chosen by fromPassport. For example, a passport failure with an empty message while
        // online shows the passport error text.
        String text = noNet ? getString(R.string.xsb_core_net_noNet)
                : !TextUtils.isEmpty(message) ? message
                : getString(fromPassport ? R.string.loginregister_passport_error : R.string.xsb_core_api_service_error);
        // A visible loading view takes the text as its error state, with an image chosen by
        // network state. The method returns here, so neither the invalid-session close nor
        // showMessage applies.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.stopLoadingError(noNet ? R.mipmap.defaultpage_network : R.mipmap.defaultpage_load, text, true);
            return true;
        }
        // Without network the message is shown even when showMessage is false.
        if (noNet) {
            ToastUtils.showRectText(this, text);
            return true;
        }
        // Code 10010 with closeOnInvalidSession true shows the text and finishes the activity.
        // With false, it falls through to the showMessage check.
        if (closeOnInvalidSession && code == CODE_SESSION_INVALID) {
            ToastUtils.showRectText(this, text);
            finish();
            return true;
        }
        if (showMessage) {
            ToastUtils.showRectText(this, text);
            return true;
        }
        // false means nothing was shown, and the caller may handle the failure itself.
        return false;
    }

    /**
     * Whether startLoading may lay the loading view over the content.
     */
    protected boolean enableLoadingView() {
        return false;
    }

    /**
     * The loading view's margins inside the content, e.g. to leave the title bar free.
     */
    protected Rect loadingViewMargin() {
        return new Rect();
    }

    /**
     * The loading view's reload button: load again and answer true, or false to do nothing.
     */
    protected boolean reload() {
        return false;
    }

    public void startLoading() {
        // Does nothing unless a subclass answers true, so by default no loading view appears.
        if (!enableLoadingView()) return;
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
            mLoadingView.setListener(new LoadingView.OnReloadListener() {
                @Override
                public boolean reLoad(View view) {
                    return reload();
                }
            });
            // android.R.id.content is a FrameLayout, which is why the layout params are cast to
            // FrameLayout.LayoutParams below.
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The margins are read again on every call, so a subclass may change them between loads.
        Rect margin = loadingViewMargin();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLoadingView.getLayoutParams();
        params.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        mLoadingView.setLayoutParams(params);
        mLoadingView.startLoading();
    }

    public void stopLoading() {
        // Before any startLoading there is no view, and this does nothing.
        if (mLoadingView != null) {
            mLoadingView.stopLoading();
        }
    }
}
