/*
 * Inflates a caller-chosen layout into this full-width, wrap-height frame. Each of the four public
 * methods then sets a fixed pair of spinner visibility and message through show(). The spinner
 * runs for loading and reload and is hidden for noMore and error. Any state can follow any other,
 * and the newest call wins.
 */
package com.telnetro.recyclerview.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnetro.recyclerview.R;

/**
 * Footer of a MultiTypeAdapter list that shows the paging state: loading (spinner), no more, an
 * error, or reload. It inflates the given layout; in that layout a view with id simpleAnimation is
 * the spinner and a TextView with id tv the state text, both optional.
 */
public class SimpleLoadMoreView extends FrameLayout {
    private final int layoutResId;
    private android.view.View progress;
    private TextView text;

    public SimpleLoadMoreView(RecyclerView recyclerView, int layoutResId) {
        super(recyclerView.getContext());
        this.layoutResId = layoutResId;
        // The params are RecyclerView ones so the frame can sit in that list as a row. The
        // recyclerView argument is used only for its context; the view is not added to it here.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflation happens in the constructor, so layoutResId must be assigned on the line
        // before.
        onCreateView(this);
    }

    /**
     * Inflates the footer layout into viewGroup.
     */
    public void onCreateView(ViewGroup viewGroup) {
        // attachToRoot is true, so the inflated layout becomes a child of the ViewGroup passed in.
        // In the constructor, that is this frame.
        LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, true);
        progress = viewGroup.findViewById(R.id.simpleAnimation);
        android.view.View tv = viewGroup.findViewById(R.id.tv);
        // A view with id tv that is not a TextView counts as missing. The footer then changes only
        // its spinner and never shows text.
        text = tv instanceof TextView ? (TextView) tv : null;
    }

    private void show(boolean spinning, String message) {
        // GONE rather than INVISIBLE, so the hidden spinner also gives up its space and the footer
        // can shrink.
        if (progress != null) progress.setVisibility(spinning ? VISIBLE : GONE);
        if (text != null) text.setText(message);
    }

    public void loading() {
        show(true, "加载中…");
    }

    public void noMore() {
        show(false, "没有更多了");
    }

    public void error() {
        show(false, "加载失败，点击重试");
    }

    public void reload() {
        show(true, "重新加载…");
    }
}
