package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.support.v4.app.DialogFragment;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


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
        AppFlow.forgetPreferences();
    }

    @Test
    public void splashHandsOverAndMainShowsServerTabs() throws Exception {
        ApiServer.start();
        MainTabViewGroup tabs = AppFlow.toMain().tab_container;
        assertNotNull("the bottom tab bar is attached", tabs);
        assertNotNull(tabs.getParent());
        int served = com.alibaba.fastjson.JSON.parseObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/app_start.json")), "UTF-8"))
                .getJSONObject("home_config").getJSONArray("config_json").size();
        assertEquals(served, tabs.getChildCount());
        // the server's function switches took effect: the upload length limit is kept
        assertEquals(60, SPUtil.get().getInt("video_length_limit", 0));
    }

    /** The server's home ad shows over the main screen, and again once the system recreates it (turned). */
    @Test
    public void theHomeAdShowsAgainOnARecreatedMainScreen() throws Exception {
        ApiServer.start();
        ActivityController<MainActivity> main = AppFlow.toMainController();
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag("MainActivityShowAdDialog"));
        main.recreate();
        AppFlow.run(1000);
        DialogFragment ad = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("MainActivityShowAdDialog");
        assertTrue(ad.getDialog().isShowing());
        assertNotNull(ad.getDialog().findViewById(R.id.img_pic));
    }

    @Test
    public void serverDownShowsDefaultTabs() throws Exception {
        ApiServer.stop();
        MainTabViewGroup tabs = AppFlow.toMain().tab_container;
        assertNotNull("the default tab bar is attached", tabs);
        assertNotNull(tabs.getParent());
        assertTrue(((XSBApplication) XSBCoreApplication.getInstance()).readDefaultHomeConfig().config_json.size()
                == tabs.getChildCount());
    }
}
