/*
 * Drives the app's push handling under Robolectric. Each test reaches the main screen and clears
 * the activity starts made on the way. It then feeds a JSON push through the push service the app
 * registered and advances the looper with AppFlow.run. Last, it checks the system notifications,
 * the views in the main window or the next started activities. The ApiServer is started before
 * each test and stopped after it, and preferences are forgotten at teardown. news embeds
 * ApiServer.url(), so it may only be called once the server is running.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormenix.activity.TransitActivity;
import com.tormenix.push.PushHelper;
import com.tormenix.push.PushIntentService;
import com.pribevan.xsb_news.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import server.ApiServer;

/**
 * Push from the app's start: the push SDK (stand-in) that the app sets up hands its intent service
 * a message; a late one becomes a system notification whose tap opens the news it names. A tapped
 * SDK notification (TransitActivity) reaches GeTuiBroadCast, which opens the news too. A fresh push
 * while the app is in front shows the in-app notice instead; warning pushes stack as bars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushNotificationTest.InstalledWithPushLibrary.class)
public class PushNotificationTest {

    /** The app as installed with the push SDK's native library, which PushHelper looks for. */
    public static class InstalledWithPushLibrary extends XSBApplication {
        /**
         * An empty file with that name is created in a new temporary directory, and
         * nativeLibraryDir is pointed at it. This happens before super.onCreate so that the push
         * setup run during the app's own onCreate finds it. The directory is registered for
         * deletion before the file, and deleteOnExit removes in reverse order of registration, so
         * the file goes first and the directory is empty when its turn comes.
         */
        @Override
        public void onCreate() {
            try {
                File lib = Files.createTempDirectory("lib").toFile();
                File so = new File(lib, "libgetuiext3.so");
                so.createNewFile();
                lib.deleteOnExit();
                so.deleteOnExit();
                getApplicationInfo().nativeLibraryDir = lib.getPath();
            } catch (IOException e) {
                // A failure to create the directory or file becomes an AssertionError, so
                // application startup, and with it the test, fails at once.
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /**
     * Builds a push payload. The id argument only goes into the url query, while the payload's own
     * "id" is always p1. time is epoch milliseconds, and the fresh-push tests pass -1. push_type 0
     * marks a news push, whereas the warning test sends push_type 1. The title carries a
     * %nickname% placeholder that the tests expect to be shown as 读者朋友.
     */
    private static String news(String id, long time) {
        return "{\"id\":\"p1\",\"title\":\"%nickname%，新闻推送\",\"content\":\"全省推进数字化改革取得新进展\","
                + "\"url\":\"" + ApiServer.url() + "/news/detail?id=" + id + "&from=http://127.0.0.1/home\",\"time\":" + time + ",\"push_type\":0}";
    }

    /**
     * Kept across calls within one test. The second sdkDelivers in the warning test finds the
     * started-service queue already drained, and still passes the assertion because this field was
     * set by the first call.
     */
    private Intent registered;

    /** The push service the app registered with the SDK, handed a transparent message as the SDK does. */
    private void sdkDelivers(String payload) {
        Intent started;
        // Pops every service the app has started so far. Only intents whose component is
        // PushIntentService are run, each through a fresh service instance with startId 1, as the
        // registration would be.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && PushIntentService.class.getName().equals(started.getComponent().getClassName())) {
                registered = started;
                Robolectric.buildService(PushIntentService.class, registered).create().startCommand(0, 1);
            }
        }
        assertNotNull("the app registers its push service with the SDK", registered);
        // The message reaches the service as extras action=payload and payload=<json>, on a new
        // service instance with startId 2.
        Intent message = new Intent(app, PushIntentService.class).putExtra("action", "payload").putExtra("payload", payload);
        Robolectric.buildService(PushIntentService.class, message).create().startCommand(0, 2);
    }

    /**
     * Empties Robolectric's queue of started activities. Later AppFlow.next and
     * getNextStartedActivity calls then see only what the push caused. The empty loop body is all
     * that is needed.
     */
    private void drainStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void latePushBecomesANotificationWhoseTapOpensTheNews() throws Exception {
        AppFlow.toMain();
        drainStarted();
        // A time 10 * 60 * 1000 = 600000 ms in the past makes this the late case, which must end
        // as a system notification rather than an in-app notice.
        sdkDelivers(news("a101", System.currentTimeMillis() - 10 * 60 * 1000));
        AppFlow.run(500);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("读者朋友，新闻推送", shadowOf(shown.get(0)).getContentTitle().toString());
        // The PendingIntent is not sent. Its saved intent is replayed by building UriOpenActivity
        // with it, which then starts NewsDetailActivity.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(UriOpenActivity.class, tap).create();
        NewsDetailActivity detail = AppFlow.next(NewsDetailActivity.class);
        assertEquals("a101", com.pribevan.mvp.utils.JumpUtils.getString("id", detail.getIntent()));
        assertEquals("only the scheme is swapped", "http://127.0.0.1/home", com.pribevan.mvp.utils.JumpUtils.getString("from", detail.getIntent()));
    }

    @Test
    public void aFreshPushWhileTheAppIsInFrontShowsTheInAppNoticeWhoseTapOpensTheNews() throws Exception {
        MainActivity main = AppFlow.toMain();
        drainStarted();
        sdkDelivers(news("a101", -1));
        AppFlow.run(500);

        // A fresh push (time -1) with the app in front must post no system notification at all.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        View notice = AppFlow.findText(main.getWindow().getDecorView(), "读者朋友，新闻推送");
        assertNotNull("the in-app notice shows", notice);
        // Tapping the notice's cv_content must start UriOpenActivity and then NewsDetailActivity,
        // and must remove the notice from the window.
        main.findViewById(R.id.cv_content).performClick();
        AppFlow.next(UriOpenActivity.class);
        NewsDetailActivity detail = AppFlow.next(NewsDetailActivity.class);
        assertEquals("a101", com.pribevan.mvp.utils.JumpUtils.getString("id", detail.getIntent()));
        assertEquals(null, AppFlow.findText(main.getWindow().getDecorView(), "读者朋友，新闻推送"));
    }

    @Test
    public void warningPushesStackAsBarsAndTheCrossClosesOne() throws Exception {
        MainActivity main = AppFlow.toMain();
        drainStarted();
        // Each warning bar is tagged with its payload id, which is how w1 and w2 are found in the
        // decor view below.
        sdkDelivers("{\"id\":\"w1\",\"title\":\"暴雨预警\",\"content\":\"今夜有暴雨\",\"time\":-1,\"push_type\":1}");
        sdkDelivers("{\"id\":\"w2\",\"title\":\"大风预警\",\"content\":\"明天有大风\",\"time\":-1,\"push_type\":1}");
        AppFlow.run(500);

        View decor = main.getWindow().getDecorView();
        View older = decor.findViewWithTag("w1");
        View newer = decor.findViewWithTag("w2");
        assertEquals("暴雨预警", ((TextView) older.findViewById(R.id.rtv_warningTitle)).getText().toString());
        int newerMargin = ((FrameLayout.LayoutParams) newer.getLayoutParams()).bottomMargin;
        // A larger bottomMargin in the FrameLayout places a bar higher, so the first warning must
        // sit above the second.
        assertTrue("the older bar stands above the newer", ((FrameLayout.LayoutParams) older.getLayoutParams()).bottomMargin > newerMargin);

        newer.findViewById(R.id.civ_del_content).performClick();
        assertNull(decor.findViewWithTag("w2"));
        // Once the newer bar is closed, the older one moves down into the freed slot and takes the
        // newer one's margin.
        assertEquals(newerMargin, ((FrameLayout.LayoutParams) older.getLayoutParams()).bottomMargin);
        assertNull("closing opens nothing", shadowOf(app).getNextStartedActivity());
        older.findViewById(R.id.civ_del_content).performClick();
    }

    @Test
    public void aTappedSdkNotificationReachesGeTuiBroadCastAndOpensTheNews() throws Exception {
        AppFlow.toMain();
        drainStarted();
        Intent tapped = new Intent(app, TransitActivity.class).putExtra(PushHelper.TRANSIT_MSG_KEY, news("a101", -1));
        // TransitActivity must be finishing right after create. The run(500) that follows lets the
        // handling it passes the message to start the news screens.
        assertTrue(Robolectric.buildActivity(TransitActivity.class, tapped).create().get().isFinishing());
        AppFlow.run(500);
        AppFlow.next(UriOpenActivity.class);
        NewsDetailActivity detail = AppFlow.next(NewsDetailActivity.class);
        assertEquals("a101", com.pribevan.mvp.utils.JumpUtils.getString("id", detail.getIntent()));
    }
}
