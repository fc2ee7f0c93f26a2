/*
 * A single app-wide instance holds a url-to-position map and weak references to the last bound
 * layout and play view. bindPlayView records that pair. onPlayerCreate detaches the play view from
 * its layout and then forgets the pair, while onPlayerRelease only forgets it. Nothing here is
 * synchronized.
 */
package com.pribevan.xsb_vr;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for the running app, where each VR video was left (by url), and which screen's play view
 * holds the one VR player surface: when another screen makes a player, the play view bound before
 * is taken off its layout, so that screen puts it back and replays when it comes back.
 */
public final class PlayProgressStore {
    private static final PlayProgressStore INSTANCE = new PlayProgressStore();

    private final Map<String, Long> progress = new HashMap<>();
    /**
     * Weak references let a finished screen's views be collected while still recorded here; get()
     * then returns null and the removal is skipped.
     */
    private WeakReference<ViewGroup> boundLayout;
    private WeakReference<ViewGroup> boundPlayView;

    private PlayProgressStore() {
    }

    public static PlayProgressStore getInstance() {
        return INSTANCE;
    }

    public void saveProgress(String url, long position) {
        if (url != null) progress.put(url, position);
    }

    /** The saved position of url, 0 when there is none. */
    public long getProgress(String url) {
        Long position = url == null ? null : progress.get(url);
        // A null url or a missing entry gives 0 instead of failing when the Long is unboxed.
        return position == null ? 0 : position;
    }

    public void clearProgress(String url) {
        if (url != null) progress.remove(url);
    }

    /** playView (inside layout) now holds the player's surface. */
    public void bindPlayView(ViewGroup layout, ViewGroup playView) {
        boundLayout = new WeakReference<>(layout);
        boundPlayView = new WeakReference<>(playView);
    }

    /** A new player is made: the play view bound before leaves its layout. */
    public void onPlayerCreate() {
        ViewGroup layout = boundLayout == null ? null : boundLayout.get();
        ViewGroup playView = boundPlayView == null ? null : boundPlayView.get();
        if (layout != null && playView != null) layout.removeView(playView);
        // Clearing right after the removal means a second create does not touch the same view
        // again.
        onPlayerRelease();
    }

    public void onPlayerRelease() {
        boundLayout = null;
        boundPlayView = null;
    }
}
