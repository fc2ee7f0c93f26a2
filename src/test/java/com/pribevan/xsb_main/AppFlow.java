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
import org.robolectric.android.controller.ActivityController;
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
            awaitNetwork();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Robolectric keeps static fields from one test to the next, where a real start has a fresh
     * process: forgets the kept preferences object (bound to an earlier test's application), the
     * tap guards and the login jump's pending action.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        forgetPreferences();
        allowTap();
        // ButterKnife's clicks are off until a posted task turns them on again, which an earlier
        // test may have left in its dropped main looper
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // the login jump's pending action and the sign-in screens' throttle belong to the last test
        Object manager = com.pribevan.xsb.loginregister.utils.LoginManager.getInstance();
        for (String name : new String[]{"currentAction", "registered", "callback"}) {
            java.lang.reflect.Field f = manager.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(manager, name.equals("registered") ? (Object) false : null);
        }
        Class<?> throttle = com.pribevan.xsb.loginregister.utils.ActionThrottle.class;
        java.lang.reflect.Field call = throttle.getDeclaredField("lastCallTime");
        call.setAccessible(true);
        call.setLong(null, 0);
        java.lang.reflect.Field cache = throttle.getDeclaredField("cache");
        cache.setAccessible(true);
        ((android.util.LruCache<?, ?>) cache.get(null)).evictAll();
    }

    /**
     * Forgets the kept preferences object (SPUtil, bound to this test's application); each test's
     * @After calls it. The next test's application is created before that test's @Before starts
     * the stand-in server, and would read this test's preferences in its onCreate: finding the
     * privacy terms agreed (toMain), it would send its home config and session init at once, to no
     * server, and the test's first request would wait on that init and fail with it.
     */
    public static void forgetPreferences() {
        try {
            java.lang.reflect.Field sp = SPUtil.class.getDeclaredField("instance");
            sp.setAccessible(true);
            sp.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A started app shows no audio float and holds no player yet. */
    private static void freshPlayers() throws ReflectiveOperationException {
        for (String name : new String[]{"initialized", "floatView"}) {
            java.lang.reflect.Field f = cn.torvavel.news.listen.AudioSettings.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("initialized") ? (Object) false : null);
        }
        cn.torvavel.news.listen.AudioSettings.activities.clear();
        java.lang.reflect.Field player = Class.forName("cn.torvavel.news.listen.MediaPlayerManager$InstanceHolder").getDeclaredField("INSTANCE");
        player.setAccessible(true);
        java.lang.reflect.Constructor<?> fresh = cn.torvavel.news.listen.MediaPlayerManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        player.set(null, fresh.newInstance());
        // this application's start may already have run the listen init, on the earlier state
        cn.torvavel.news.listen.PlayHelper.init(RuntimeEnvironment.getApplication());
        com.pribevan.xsb_news_common.VideoPlayerViewManager videos = com.pribevan.xsb_news_common.VideoPlayerViewManager.getInstance();
        videos.playerView = null;
        videos.getPlayPositions().clear();   // no play positions kept from earlier videos
        java.lang.reflect.Field card = videos.getClass().getDeclaredField("videoCard");
        card.setAccessible(true);
        card.set(videos, null);
    }

    /**
     * Lets the next tap through ClickTracker's double-tap guard: Robolectric's clock barely moves
     * and starts again with each test while the last tap's time stays in the class.
     */
    public static void allowTap() throws ReflectiveOperationException {
        java.lang.reflect.Field tap = com.pribevan.mvp.utils.ClickTracker.class.getDeclaredField("lastClickTime");
        tap.setAccessible(true);
        tap.setLong(null, 0L);
    }

    /** Waits (up to 10 s) until the requests the app sent have been answered, however busy the machine is. */
    private static void awaitNetwork() throws InterruptedException {
        okhttp3.OkHttpClient client;
        try {
            java.lang.reflect.Field field = com.core.network.ApiManager.class.getDeclaredField("client");
            field.setAccessible(true);
            client = (okhttp3.OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; client != null && client.dispatcher().runningCallsCount() > 0 && i < 500; i++) {
            Thread.sleep(20);
        }
    }

    /** A returning user (privacy terms agreed) starts the launcher; the splash hands over to the main screen. */
    public static MainActivity toMain() throws Exception {
        return toMainController().get();
    }

    /** As toMain, with the controller that the system would drive the main screen through. */
    public static ActivityController<MainActivity> toMainController() throws Exception {
        freshProcess();
        freshPlayers();
        SPUtil.get().put(SplashActivity.isFirstInstall, false);
        XSBCoreApplication.getInstance().doSomething(XSBApplication.DO_INIT_SOMETHING);
        Robolectric.buildActivity(SplashActivity.class).setup();
        run(9000);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the splash hands over to the main screen", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        run(3000);
        return controller;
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

    /** Taps the view showing the text under root (or its nearest clickable parent). */
    public static void tapText(View root, String text) throws InterruptedException {
        View found = findText(root, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        run(1500);
    }

    /**
     * Taps the news item with the given title in a list under root (e.g. a tab's fragment view),
     * scrolling each list until the item shows.
     */
    public static void tapNews(View root, String title) throws Exception {
        allowTap();
        java.util.List<android.support.v7.widget.RecyclerView> lists = new java.util.ArrayList<>();
        collectLists(root, lists);
        for (android.support.v7.widget.RecyclerView list : lists) {
            if (list.getAdapter() == null || list.getLayoutManager() == null || !list.isShown()) continue;
            // lists that scroll sideways are only looked at as they show; at the end of a list
            // the next page may load (its footer asks for it)
            boolean vertical = list.getLayoutManager().canScrollVertically();
            for (int p = 0; p < (vertical ? list.getAdapter().getItemCount() : 1); p++) {
                if (p > 0) {
                    list.scrollToPosition(p);
                    run(p == list.getAdapter().getItemCount() - 1 ? 1500 : 100);
                }
                View found = findText(list, title);
                while (found != null && !found.hasOnClickListeners() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                if (found != null && found.hasOnClickListeners()) {
                    found.performClick();
                    run(500);
                    return;
                }
            }
        }
        throw new AssertionError("no news item " + title);
    }

    private static void collectLists(View v, java.util.List<android.support.v7.widget.RecyclerView> out) {
        if (v instanceof android.support.v7.widget.RecyclerView) out.add((android.support.v7.widget.RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLists(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Runs the service that the app last asked to start, as the system would (e.g. the location service). */
    public static <S extends android.app.Service> S startService(Class<S> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("a service is started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        S service = Robolectric.buildService(expected, intent).create().startCommand(0, 1).get();
        run(1000);
        return service;
    }

    /** Hands the result that the finished screen set back to the screen (or its fragment) that asked for it. */
    public static void returnResult(Activity caller, Activity finished) throws Exception {
        assertEquals("the screen finished", true, finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        run(2000);
    }
}
