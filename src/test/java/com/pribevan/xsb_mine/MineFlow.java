/*
 * Shared steps for the Mine tests. It handles signing in and opening the Mine tab through AppFlow,
 * tapping entries and then running the looper for 500 ms, and reading what the last tap asked for
 * from Robolectric's queues. It also calls the ApiServer directly with the signed-in session, to
 * set up what the user did elsewhere. get and post read the session from XSBCoreApplication, so a
 * user must be signed in first.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_mine.fragment.MineFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.ApiServer;

/**
 * Test helper of the Mine pages: a signed-in user (kept as the app's login keeps it) on the Mine
 * tab, taps on its entries, and what the user did elsewhere before (sent to the server as the app
 * would, with the session).
 */
public final class MineFlow {
    private MineFlow() {
    }

    /**
     * Robolectric starts each test's clock afresh while ClickTracker keeps the time of the last
     * tap of the test before, which would drop the first taps as double taps: forget it (and the
     * login screens' guards).
     */
    public static void freshClicks() throws Exception {
        UserTestViews.resetTapGuards();
    }

    /** Signs in with the phone, starts the app and opens the Mine tab. */
    public static MineFragment signedInMineTab(String phone) throws Exception {
        // The tap guards are reset before signing in, because the sign-in itself taps through the
        // login screens.
        freshClicks();
        UserTestViews.signIn(phone);
        return mineTab();
    }

    /** Starts the app and opens the Mine tab. */
    public static MineFragment mineTab() throws Exception {
        return (MineFragment) AppFlow.openTab(AppFlow.toMain(), "我的");
    }

    /** Taps the Mine tab's entry with the given name. */
    public static void tapEntry(MineFragment mine, String name) throws Exception {
        // A row matches when any text inside it equals the name, and the first matching child of
        // ll_layoutContent is clicked. The 500 ms run lets the start or request triggered by the
        // click be processed.
        ViewGroup list = mine.getView().findViewById(R.id.ll_layoutContent);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppFlow.findText(list.getChildAt(i), name) != null) {
                list.getChildAt(i).performClick();
                AppFlow.run(500);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Taps the Mine tab's view with the id (header, comments, favourites, messages). */
    public static void tap(MineFragment mine, int id) throws Exception {
        mine.getView().findViewById(id).performClick();
        AppFlow.run(500);
    }

    /** The screen's view with the text. */
    public static View text(Activity activity, String text) {
        View view = AppFlow.findText(activity.getWindow().getDecorView(), text);
        assertNotNull("shows " + text, view);
        return view;
    }

    /** The screen the last tap asked for, not started: its intent, checked to open the class. */
    public static Intent nextIntent(Class<?> expected) {
        // Pops, and so consumes, the next started activity. An explicit intent is checked by its
        // component class. An implicit one is resolved through the manifest, and the resolved
        // activity's name is compared. The screen itself is never created.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen is started", intent);
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("the manifest routes " + intent, info);
            name = info.activityInfo.name;
        }
        assertEquals(expected.getName(), name);
        return intent;
    }

    /** Whether the latest toast shows the text. */
    public static boolean toastShows(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // A missing toast, or one without a custom view, counts as not showing the text.
        return toast != null && toast.getView() != null && AppFlow.findText(toast.getView(), text) != null;
    }

    /** A GET from the server with the signed-in session: the whole answer. */
    public static String get(String path) throws IOException {
        // The address is ApiServer.url() + ApiServer.BASE + path. The session id is read straight
        // from the app's current session, so the caller must be signed in.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.url() + ApiServer.BASE + path).openConnection();
        c.setRequestProperty("X-SESSION-ID", XSBCoreApplication.getInstance().getSessionId().id);
        return read(c);
    }

    /** A form POST to the server with the signed-in session (what the user did elsewhere). */
    public static String post(String path, String... nameValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Arguments are taken as name/value pairs. An odd trailing name is dropped, so
        // ("a","1","b") gives "a=1". Only the values are URL-encoded in UTF-8, and the names go in
        // as given.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.url() + ApiServer.BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("X-SESSION-ID", XSBCoreApplication.getInstance().getSessionId().id);
        // The body is written and closed before read, whose getInputStream sends the request and
        // waits for the answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1. For an error status,
            // getInputStream throws IOException, and the finally block still disconnects.
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
