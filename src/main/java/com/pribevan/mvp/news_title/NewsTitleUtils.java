/*
 * Keeps one process-wide map from each tab's url to its title page. The map is filled through put
 * and read back through getFragmentMap.
 */
package com.pribevan.mvp.news_title;

import com.pribevan.mvp.BaseTitleFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 首页各tab的标题栏数据与其页面的对应
 */
public class NewsTitleUtils {
    private static final NewsTitleUtils instance = new NewsTitleUtils();
    /**
     * LinkedHashMap keeps the order in which tabs were first put, so iteration follows tab order;
     * replacing a url keeps that url's original position.
     */
    private final Map<String, BaseTitleFragment> fragmentMap = new LinkedHashMap<>();

    private NewsTitleUtils() {
    }

    public static NewsTitleUtils getInstance() {
        return instance;
    }

    /**
     * Registers the tab's page under the tab's url (a later tab with the same url replaces it) and
     * hands it the tab bean, which builds its title bar.
     */
    public void put(MainTabBean tabBean, BaseTitleFragment fragment) {
        if (tabBean == null || fragment == null) return;
        fragmentMap.put(tabBean.url, fragment);
        fragment.setMainTab(tabBean);
    }

    public Map<String, BaseTitleFragment> getFragmentMap() {
        // The live map is returned, so any change a caller makes alters the shared registry.
        return fragmentMap;
    }
}
