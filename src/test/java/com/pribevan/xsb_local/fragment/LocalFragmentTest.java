/*
 * Checks the local news tab from the app's start. Each test sets or leaves unset the amap.location
 * system property, opens the tab through AppFlow with the API server running, and then reads three
 * things: the tab's title, the view of its current pager page, and the city saved under
 * LocalFragment's cache keys. @Before clears the known location and both cache keys, so each test
 * starts as a new install. @After stops the server, drops the kept preferences object and clears
 * the property. openLocal runs the location service only when no location was known before the app
 * opened.
 */
package com.pribevan.xsb_local.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pribevan.mvp.location.LocationService;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.xsb_local.activity.LocalChangeCityActivity;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.ApiServer;

/**
 * The local tab: the news of the city the location (amap.location) names; without a location the
 * server's default city; changing the city reloads the tab and is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFragmentTest {
    /**
     * A location answer whose city is 宁波市 and district 海曙区; the tests expect the tab title 宁波 and
     * the district tab 海曙 from it.
     */
    static final String NINGBO = "{\"latitude\":29.86,\"longitude\":121.54,\"city\":\"宁波市\",\"province\":\"浙江省\",\"district\":\"海曙区\"}";

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        // Both location permissions are granted at once, so the app's location request is not held
        // up waiting for the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // a fresh install: no fix yet, no city chosen (the tests of this class share the app's statics)
        LocationUtils.newLocation = null;
        // Null stands for no saved choice under each key; the tests later read cacheLocalCityKey
        // back to see what the tab stored.
        NewsFragmentPresenter.saveCacheChooseSubordinate(LocalFragment.cacheLocalCityKey, null);
        NewsFragmentPresenter.saveCacheChooseSubordinate(LocalFragment.cacheNoChangeLocalCityKey, null);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        // Must run in every @After, before the next test's application is created (see
        // AppFlow.forgetPreferences).
        AppFlow.forgetPreferences();
        // Cleared so a later test such as withoutLocationTheServersDefaultCityShows sees no
        // location, even after a test that set one.
        System.clearProperty("amap.location");
    }

    /** Opens the local tab; without a fix yet the app asks for one, which the location service gives. */
    static LocalFragment openLocal(String tabName) throws Exception {
        // Decided before the app opens. In changeCityReloadsAndIsRemembered, the second openLocal
        // finds the location kept from the first, so it does not expect a started service.
        boolean locate = LocationUtils.newLocation == null;
        MainActivity main = AppFlow.toMain();
        LocalFragment local = (LocalFragment) AppFlow.openTab(main, tabName);
        // Robolectric only records the start request, so the service is built and started here.
        // run(3000) then lets the located city's news arrive.
        if (locate) AppFlow.startService(LocationService.class);
        AppFlow.run(3000);
        return local;
    }

    static View page(LocalFragment local) {
        // The news list lives in the pager's current tab fragment, not in LocalFragment's own
        // view, so searches start there.
        return local.pagerAdapter.getCurrentTabFragment().getView();
    }

    @Test
    public void localTabShowsNewsOfLocatedCity() throws Exception {
        System.setProperty("amap.location", NINGBO);
        LocalFragment local = openLocal("本地");
        assertEquals("宁波", local.newsTitleView.rtv_news_titleLogo.getText().toString());
        assertNotNull(AppFlow.findText(page(local), "宁波港货物吞吐量创新高"));
        // Locating also stores the city under cacheLocalCityKey, with the short name 宁波.
        assertEquals("宁波", NewsFragmentPresenter.getCacheChooseSubordinate(LocalFragment.cacheLocalCityKey).name);
    }

    @Test
    public void withoutLocationTheServersDefaultCityShows() throws Exception {
        // No amap.location is set, so the tab falls back to the city the server names by default,
        // 杭州.
        LocalFragment local = openLocal("本地");
        assertEquals("杭州", local.newsTitleView.rtv_news_titleLogo.getText().toString());
        assertNotNull(AppFlow.findText(page(local), "杭州地铁新线今日开通"));
    }

    @Test
    public void changeCityReloadsAndIsRemembered() throws Exception {
        System.setProperty("amap.location", NINGBO);
        LocalFragment local = openLocal("本地");
        // Resets the double-tap guard so the click on the title's right button is not dropped.
        AppFlow.allowTap();
        local.newsTitleView.ll_right.performClick();
        // Asserts that the click started LocalChangeCityActivity, then builds that screen and lets
        // it load.
        LocalChangeCityActivity change = AppFlow.next(LocalChangeCityActivity.class);
        AppFlow.tapNews(change.getWindow().getDecorView(), "温州");
        // The change screen has finished with its result. Handing that result to the MainActivity
        // that hosts the tab is what makes the tab reload with 温州.
        AppFlow.returnResult(local.getActivity(), change);
        assertEquals("温州", local.newsTitleView.rtv_news_titleLogo.getText().toString());
        assertNotNull(AppFlow.findText(page(local), "温州瓯江夜游航线开通"));

        // the next start shows the chosen city, also on the bottom tab
        assertEquals("温州", NewsFragmentPresenter.getCacheChooseSubordinate(LocalFragment.cacheLocalCityKey).name);
        // The bottom tab is now labelled with the chosen city, so it is opened as 温州. No service
        // start is expected, because the location is still kept.
        local = openLocal("温州");
        assertEquals("温州", local.newsTitleView.rtv_news_titleLogo.getText().toString());
    }

    @Test
    public void editTabsPicksADistrictOfTheCity() throws Exception {
        System.setProperty("amap.location", NINGBO);
        LocalFragment local = openLocal("本地");
        AppFlow.allowTap();
        // The edit button's id comes from the xsb_news module's R class, which provides the tab
        // layout.
        local.getView().findViewById(com.pribevan.xsb_news.R.id.imb_editTab).performClick();
        AppFlow.run(1000);
        // The edit fragment is added to the fragment manager under the tag addTab.
        Fragment edit = local.getFragmentManager().findFragmentByTag("addTab");
        assertTrue(edit instanceof LocalEditTabFragment);
        // Tapping 海曙 in the edit fragment's list switches the current page to that district's
        // news; run(2000) lets it load.
        AppFlow.tapNews(edit.getView(), "海曙");
        AppFlow.run(2000);
        assertNotNull(AppFlow.findText(page(local), "海曙老城区改造启动"));
        // the sub-site choice is left alone
        assertNull(NewsFragmentPresenter.getCacheChooseSubordinate("cacheSubordinateKey"));
    }
}
