/*
 * Static helpers shared by the video tests. network sets what kind of connection Robolectric's
 * ConnectivityManager reports. preparedUri reads what a VideoPlayerView's player was given, swipe
 * scrolls a ViewPager until it settles, and lastDialog returns the newest dialog's root view. None
 * keeps state of its own; each reads or changes Robolectric's shadows.
 */
package com.pribevan.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Helpers of the video owner's tests: the network the device is on, and the players on screen. */
public final class VideoTests {
    /**
     * Private, so the holder of static helpers cannot be created.
     */
    private VideoTests() {
    }

    /** The device is on Wi-Fi (players start at once) or on a mobile network (players warn first). */
    public static void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A mobile connection reports UMTS as its subtype; Wi-Fi has none, so 0 is passed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                wifi ? 0 : TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));
    }

    /** The uri the player was prepared with, or null. */
    public static String preparedUri(VideoPlayerView view) {
        // Any missing link, from the view down to the media item, yields null rather than an
        // exception, so a test can assert that nothing was prepared.
        if (view == null || view.getPlayer() == null || view.getPlayer().getCurrentMediaItem() == null) {
            return null;
        }
        return view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Swipes the pager to the item as a finger would: a smooth scroll that settles. */
    public static void swipe(android.support.v4.view.ViewPager pager, int item) throws InterruptedException {
        pager.setCurrentItem(item, true);
        // 100 steps of 16 ms give the scroll about 1.6 s of frames; computeScroll after each step
        // moves the pager as a drawn frame would.
        for (int i = 0; i < 100; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        // Lets work started by the page change finish before the caller checks.
        com.pribevan.xsb_main.AppFlow.run(1000);
    }

    /** The window of the dialog shown last. */
    public static View lastDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // An assertion error here reports that no dialog was shown, instead of failing with a
        // NullPointerException on the next line.
        if (dialog == null) throw new AssertionError("no dialog shown");
        return dialog.getWindow().getDecorView();
    }
}
