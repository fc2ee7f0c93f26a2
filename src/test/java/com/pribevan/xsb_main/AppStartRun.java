/*
 * Records the app's start screen by screen instead of testing one result. Each step acts as a user
 * would, runs the clock, and has ScreenDump write the shown texts and a PNG under target/start
 * with a numbered name. The server runs once for the whole class. The first start goes through two
 * dialogs, a second start goes from the splash to MainActivity, then the home ad is closed and
 * every bottom tab is opened in turn. NATIVE graphics mode lets ScreenDump draw real pixels for
 * the PNGs.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The start command (README): brings up the stand-in API server, starts the launcher as a user
 * would and follows the app, writing what each shown screen says and a PNG of it to target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    /**
     * A relative path, resolved against the working directory of the test run.
     */
    private static final File OUT = new File("target/start");

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Lets the app run for the given time: network answers arrive and the clock moves on. */
    static void run(long millis) throws InterruptedException {
        // Unlike AppFlow.run, no wait for network calls: the 20 ms sleep per step is all the time
        // answers get to arrive.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void start() throws Exception {
        // First start: the first-install notice and the privacy terms, agreed to as a user would.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        run(1500);
        ScreenDump.write(first.get(), OUT, "01-first-start");
        // The names give each dialog its file. After each agree tap, the latest dialog is the next
        // one to handle.
        for (String name : new String[]{"02-first-install-notice", "03-privacy-terms"}) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(name + " shows", dialog);
            ScreenDump.writeTexts(dialog.getWindow().getDecorView(), OUT, name);
            // tv_right is the agree button on both dialogs.
            dialog.findViewById(R.id.tv_right).performClick();
            run(2000);
        }
        // Agreeing asked for the main screen. That start is not followed; the first splash is
        // ended instead, like leaving the app.
        assertNotNull("agreeing opens the main screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        first.pause().stop().destroy();

        // The next start: the server's splash with its countdown; a tap on the countdown skips it.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // This start is no longer a first install, so the splash shows the server's splash.
        run(1500);
        ScreenDump.write(splash.get(), OUT, "04-splash");
        View countdown = splash.get().findViewById(com.pribevan.xsb_splash.R.id.rtv_countdown);
        // Tapped only while the countdown shows. Otherwise the following run(1000) alone must
        // bring the handover.
        if (countdown.getVisibility() == View.VISIBLE) {
            countdown.performClick();
        }
        run(1000);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the splash hands over to the main screen", main);

        // Built from the splash's intent, as the system would start it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        run(3000);
        MainActivity activity = controller.get();
        ScreenDump.write(activity, OUT, "05-main");

        // The server's home ad shows once over the main screen; its close button closes it.
        android.support.v4.app.DialogFragment ad = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("MainActivityShowAdDialog");
        // The ad is a DialogFragment found by its tag, MainActivityShowAdDialog.
        assertNotNull("the home ad shows", ad);
        ScreenDump.writeTexts(ad.getDialog().getWindow().getDecorView(), OUT, "05-home-ad");
        ad.getDialog().findViewById(R.id.img_close).performClick();
        run(600);
        // After close, the fragment is no longer under that tag.
        assertNull("the home ad closes", activity.getSupportFragmentManager().findFragmentByTag("MainActivityShowAdDialog"));

        List<MainTabView> tabs = new ArrayList<>();
        // Tabs are collected from the whole window in layout order, so the file numbers follow the
        // bar from the first tab.
        collectTabs(activity.getWindow().getDecorView(), tabs);
        for (int i = 0; i < tabs.size(); i++) {
            // Time passes before each tab tap, so two taps never come back to back.
            run(600);
            tabs.get(i).performClick();
            run(2000);
            // Files are numbered from 1: 06-tab-1, 06-tab-2 and so on.
            ScreenDump.write(activity, OUT, String.format("06-tab-%d", i + 1));
        }
    }

    private static void collectTabs(View view, List<MainTabView> out) {
        // A MainTabView's own children are not searched, so each tab is counted once.
        if (view instanceof MainTabView) {
            out.add((MainTabView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTabs(group.getChildAt(i), out);
            }
        }
    }
}
