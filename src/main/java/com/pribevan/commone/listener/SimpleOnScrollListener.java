/*
 * Scroll listener for a RecyclerView that holds a Marker only through a weak reference. Both
 * scroll callbacks have empty bodies, so attaching one changes nothing about scrolling.
 */
package com.pribevan.commone.listener;

import android.support.v7.widget.RecyclerView;

import com.pribevan.listener.Marker;
import com.pribevan.utils.MediaUtils;

import java.lang.ref.WeakReference;

public class SimpleOnScrollListener extends RecyclerView.OnScrollListener {
    private final WeakReference<Marker> viewRef;

    private SimpleOnScrollListener(WeakReference<Marker> weakReference) {
        this.viewRef = weakReference;
    }

    /**
     * The constructor is private, so this factory is the only way to build one. The Marker is
     * wrapped by MediaUtils.weakRef, so the listener alone does not keep it reachable.
     */
    public static SimpleOnScrollListener get(Marker object) {
        return new SimpleOnScrollListener(MediaUtils.weakRef(object));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
