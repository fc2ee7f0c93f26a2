/*
 * Builds a LoadingView in a bare Activity, puts it into its error state and presses its reload
 * button twice. After each press the error and progress views are checked. A listener that counts
 * its calls and returns the answer field decides each outcome.
 */
package com.pribevan.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LoadingView's reload button: the page goes back to loading only when the listener starts a new
 * load (answers true); otherwise the error stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingViewTest {
    /**
     * What the reload listener returns on the next press; set before each click.
     */
    private boolean answer;
    /**
     * Counts listener calls, showing that the button reaches the listener even when the answer is
     * false.
     */
    private int reloads;

    @Test
    public void reloadShowsLoadingOnlyWhenALoadStarts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView view = new LoadingView(activity);
        view.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                reloads++;
                return answer;
            }
        });
        // The error state must be showing before the button, error and progress views are looked
        // up and pressed.
        view.setReloadText("重试").stopLoadingError(R.mipmap.defaultpage_network, "网络不可用", true);
        View button = view.findViewById(R.id.rtv_reload);
        View error = view.findViewById(R.id.ll_error);
        View progress = view.findViewById(R.id.pb_loading);

        // A false answer means no load started, so the error stays and the progress bar stays
        // hidden.
        answer = false;
        button.performClick();
        assertEquals(1, reloads);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        answer = true;
        button.performClick();
        assertEquals(2, reloads);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // stopLoading hides the whole view, not only the progress bar.
        view.stopLoading();
        assertEquals(View.GONE, view.getVisibility());
    }
}
