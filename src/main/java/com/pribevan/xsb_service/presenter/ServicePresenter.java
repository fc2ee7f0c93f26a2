/*
 * Works in two parts. Static helpers keep the recent-use list as JSON in SPUtil under
 * USER_HISTORY_KEY, capped at MAX_HISTORY. Instance methods turn the category list into tabs and
 * into one flat adapter list. getSearchHistory wraps the stored list as a category with id
 * HISTORY_CATEGORY_ID so it has the same shape as the server categories.
 */
package com.pribevan.xsb_service.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_service.application.ServiceApplication;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the services, turns the categories into the flat list and tabs the fragment shows, and
 * keeps the recent-use list on the device.
 */
public class ServicePresenter extends IBasePresenter<ServiceFragment> {

    static final String USER_HISTORY_KEY = "service_user_history";
    public static final String HISTORY_CATEGORY_ID = "-1";
    /**
     * The recent-use row holds one line of the four-column grid.
     */
    static final int MAX_HISTORY = 4;

    public void getService() {
        getHttpData(ServiceApplication.getServiceApi().getService(), 1);
    }

    /**
     * The services used last, newest first, as the recent-use category; null when there are none.
     */
    public static ServiceCategoryBean getSearchHistory() {
        List<ServiceBean> history = readHistory();
        // Nothing stored, or stored data that failed to parse, gives null rather than an empty
        // category.
        if (history.isEmpty()) return null;
        ServiceCategoryBean category = new ServiceCategoryBean();
        category.category_id = HISTORY_CATEGORY_ID;
        category.category_name = "最近使用";
        category.web_link_list = history;
        return category;
    }

    /**
     * Puts bean first in the recent-use list (once: a service used again moves to the front).
     */
    public static void putUserHistory(ServiceBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.id)) return;
        List<ServiceBean> history = readHistory();
        // List.remove uses ServiceBean.equals to find an earlier entry of the same service, so a
        // repeated use moves it rather than duplicating it.
        history.remove(bean);
        // Saving a copy keeps the isUserHistory flag off the caller's bean; only the fields set
        // here are stored, so tabPos and the positions are not saved.
        ServiceBean copy = new ServiceBean();
        copy.id = bean.id;
        copy.name = bean.name;
        copy.pic_url = bean.pic_url;
        copy.service_url = bean.service_url;
        copy.sort_number = bean.sort_number;
        copy.created_at = bean.created_at;
        copy.isUserHistory = true;
        history.add(0, copy);
        // Trims from the end, e.g. a fifth service pushes out the oldest of the four.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        // The whole list is written back each time as one JSON string.
        SPUtil.get().put(USER_HISTORY_KEY, JSON.toJSONString(history));
    }

    static List<ServiceBean> readHistory() {
        // A missing key gives an empty list, and a parse failure is swallowed the same way, so
        // callers never get null.
        String json = SPUtil.get().getString(USER_HISTORY_KEY, null);
        List<ServiceBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = JSON.parseArray(json, ServiceBean.class);
            } catch (Exception ignored) {
            }
        }
        return list == null ? new ArrayList<ServiceBean>() : list;
    }

    /**
     * One tab per category, in list order.
     */
    public List<ServiceTab> handleServiceCategoryList(List<ServiceCategoryBean> categoryList) {
        List<ServiceTab> tabs = new ArrayList<>();
        // A null list gives no tabs instead of failing.
        if (categoryList == null) return tabs;
        for (ServiceCategoryBean category : categoryList) {
            ServiceTab tab = new ServiceTab();
            tab.category_id = category.category_id;
            tab.category_name = category.category_name;
            tabs.add(tab);
        }
        return tabs;
    }

    /**
     * The flat adapter list: each category's title row followed by its services. Every row knows
     * its tab (tabPos) and adapter position (itemPosition); a title row's servicePos is its
     * adapter position, which the tab strip scrolls to, a service's is its index in the category.
     */
    public List<ServiceBean> handleServiceList(List<ServiceCategoryBean> categoryList, int spanCount) {
        List<ServiceBean> list = new ArrayList<>();
        if (categoryList == null) return list;
        // E.g. category A with two services and category B with one give [A header 0, a1 1, a2 2,
        // B header 3, b1 4]; b1 has tabPos 1, servicePos 0 and itemPosition 4, and B's header has
        // servicePos 3.
        for (int tabPos = 0; tabPos < categoryList.size(); tabPos++) {
            ServiceCategoryBean category = categoryList.get(tabPos);
            ServiceBean header = new ServiceBean();
            header.isHeader = true;
            header.id = category.category_id;
            header.name = category.category_name;
            header.tabPos = tabPos;
            // Read before add, so list.size() is the index this header is about to take.
            header.servicePos = list.size();
            header.itemPosition = list.size();
            list.add(header);
            // A category without services still keeps its header row.
            if (category.web_link_list == null) continue;
            for (int i = 0; i < category.web_link_list.size(); i++) {
                ServiceBean bean = category.web_link_list.get(i);
                // The server beans are changed in place, so the category list and the flat list
                // share these objects.
                bean.tabPos = tabPos;
                bean.servicePos = i;
                bean.itemPosition = list.size();
                list.add(bean);
            }
        }
        return list;
    }
}
