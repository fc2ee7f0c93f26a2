package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;

/**
 * The start job: a returning user (privacy terms agreed) starts the splash, which hands over to
 * MainActivity, and the main screen shows its bottom tabs from the home config; with the server
 * down the default tabs (res/raw/app_default_home_config.json) show instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    MainActivity startToMain() throws Exception {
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

    @Test
    public void splashHandsOverAndMainShowsServerTabs() throws Exception {
        ApiServer.start();
        MainTabViewGroup tabs = startToMain().tab_container;
        assertNotNull("the bottom tab bar is attached", tabs);
        assertNotNull(tabs.getParent());
        int served = com.alibaba.fastjson.JSON.parseObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/app_start.json")), "UTF-8"))
                .getJSONObject("home_config").getJSONArray("config_json").size();
        assertEquals(served, tabs.getChildCount());
        // the server's function switches took effect: the upload length limit is kept
        assertEquals(60, SPUtil.get().getInt("video_length_limit", 0));
    }

    @Test
    public void serverDownShowsDefaultTabs() throws Exception {
        ApiServer.stop();
        MainTabViewGroup tabs = startToMain().tab_container;
        assertNotNull("the default tab bar is attached", tabs);
        assertNotNull(tabs.getParent());
        assertTrue(((XSBApplication) XSBCoreApplication.getInstance()).readDefaultHomeConfig().config_json.size()
                == tabs.getChildCount());
    }
}
