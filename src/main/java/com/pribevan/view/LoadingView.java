/*
 * Switches one overlay among three states by setting the visibility of its children. startLoading
 * shows the spinner and an optional message, stopLoadingError shows the error block, and
 * stopLoading hides the whole view. Each state method sets every child it depends on, so the
 * methods may be called in any order. setReloadText and stopLoadingError return this for chaining.
 */
package com.pribevan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Page-state overlay: a spinner with a message while loading, an error picture with a message and
 * a reload button after a failure, and gone once the content is there. The reload button asks the
 * OnReloadListener; when it answers true the view goes back to loading.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {
    private final ProgressBar progressBar;
    private final TextView tvLoading;
    private final View llError;
    private final ImageView imgError;
    private final TextView tvError;
    private final TextView tvReload;
    private OnReloadListener listener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_loading, this, true);
        progressBar = findViewById(R.id.pb_loading);
        tvLoading = findViewById(R.id.tv_loading);
        llError = findViewById(R.id.ll_error);
        imgError = findViewById(R.id.civ_error);
        tvError = findViewById(R.id.tv_error);
        tvReload = findViewById(R.id.rtv_reload);
        tvReload.setOnClickListener(this);
        // Touches never reach the content under the overlay.
        setClickable(true);
    }

    public interface OnReloadListener {
        /**
         * @return true when a new load has started, so the view shows loading again
         */
        boolean reLoad(View view);
    }

    public void setListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        startLoading(getContext().getString(R.string.xsb_view_loading_string));
    }

    public void startLoading(String message) {
        setVisibility(VISIBLE);
        llError.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // An empty or null message hides the text line, leaving only the spinner.
        tvLoading.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        tvLoading.setText(message);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    public LoadingView setReloadText(String text) {
        tvReload.setText(text);
        return this;
    }

    /**
     * Shows the error state: the picture, the message and, with showButton, the reload button.
     */
    public LoadingView stopLoadingError(int drawableRes, String message, boolean showButton) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tvLoading.setVisibility(GONE);
        llError.setVisibility(VISIBLE);
        // A value of 0 means no picture: the previous image stays set but is hidden.
        if (drawableRes != 0) {
            imgError.setImageResource(drawableRes);
        }
        imgError.setVisibility(drawableRes != 0 ? VISIBLE : GONE);
        tvError.setText(message);
        // As with loading, an empty message hides the text instead of leaving a blank line.
        tvError.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        tvReload.setVisibility(showButton ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no listener, or one that returns false, the error state stays on screen.
        if (listener != null && listener.reLoad(this)) {
            // Goes back to the default loading string, not to any message passed earlier.
            startLoading();
        }
    }
}
