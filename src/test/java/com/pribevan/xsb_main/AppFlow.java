package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Test helper: follows the app from its start as a user would (splash, main screen, bottom tabs,
 * the screens that taps start). The stand-in API server is started by the test (server.ApiServer).
 */
public final class AppFlow {

    private AppFlow() {
    }

    /** Lets the app run for the given time: network answers arrive and the clock moves on. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A returning user (privacy terms agreed) starts the launcher; the splash hands over to the main screen. */
    public static MainActivity toMain() throws Exception {
        SPUtil.get().put(SplashActivity.isFirstInstall, false);
        XSBCoreApplication.getInstance().doSomething(XSBApplication.DO_INIT_SOMETHING);
        Robolectric.buildActivity(SplashActivity.class).setup();
        run(9000);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the splash hands over to the main screen", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        run(3000);
        return activity;
    }

    /** Taps the bottom tab with the given name and returns the fragment it shows. */
    public static Fragment openTab(MainActivity activity, String tabName) throws Exception {
        for (int i = 0; i < activity.tab_container.getChildCount(); i++) {
            MainTabView tab = activity.tab_container.getChildView(i);
            if (tabName.equals(tab.getRtv_TabText().getText().toString())) {
                tab.performClick();
                run(2000);
                return (Fragment) tab.getTag();
            }
        }
        throw new AssertionError("no bottom tab " + tabName);
    }

    /** Starts the screen that the last tap asked for, as the system would, and lets it load. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen is started", intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("the manifest routes " + intent, info);
            name = info.activityInfo.name;
        }
        assertEquals(expected.getName(), name);
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        run(2000);
        return activity;
    }

    /** The first visible view under root whose text is the given text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
