/*
 * Tests ServicePresenter's static recent-use store and its list builders without any UI.
 * putUserHistory and getSearchHistory share stored state across the process, so the first test
 * starts from a fresh process. handleServiceList flattens categories into one adapter list, with a
 * title row ahead of each category's services.
 */
package com.pribevan.xsb_service.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The service tab's recent-use row and flat list: a used service moves to the front once, the row
 * keeps four, and every title row knows the adapter position its tab scrolls to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ServicePresenterTest {

    /**
     * A minimal service with an id, a name and an address. No test here loads the address.
     */
    static ServiceBean service(String id) {
        ServiceBean bean = new ServiceBean();
        bean.id = id;
        bean.name = "service " + id;
        bean.service_url = "http://127.0.0.1/" + id;
        return bean;
    }

    @Test
    public void recentUseKeepsTheLastFourNewestFirstOncePerService() throws Exception {
        // Starts from a fresh process so the null check sees no stored history: before any use
        // there is no history category at all.
        com.pribevan.xsb_main.AppFlow.freshProcess();
        assertNull(ServicePresenter.getSearchHistory());
        for (String id : new String[]{"1", "2", "3", "4", "5", "2"}) {
            ServicePresenter.putUserHistory(service(id));
        }
        ServiceCategoryBean history = ServicePresenter.getSearchHistory();
        assertEquals(ServicePresenter.HISTORY_CATEGORY_ID, history.category_id);
        List<String> ids = new ArrayList<>();
        for (ServiceBean bean : history.web_link_list) ids.add(bean.id);
        // Trace: 1 to 4 give 4,3,2,1; 5 gives 5,4,3,2 as 1 drops off at four entries; the repeated
        // 2 moves to the front, giving 2,5,4,3 with no duplicate.
        assertEquals(Arrays.asList("2", "5", "4", "3"), ids);
        // Entries stored through putUserHistory come back flagged isUserHistory.
        assertTrue(history.web_link_list.get(0).isUserHistory);
    }

    @Test
    public void titleRowsCarryTheirTabAndAdapterPosition() {
        ServiceCategoryBean a = new ServiceCategoryBean();
        a.category_id = "a";
        a.category_name = "A";
        a.web_link_list = new ArrayList<>(Arrays.asList(service("1"), service("2")));
        ServiceCategoryBean b = new ServiceCategoryBean();
        b.category_id = "b";
        b.category_name = "B";
        b.web_link_list = new ArrayList<>(Arrays.asList(service("3")));
        List<ServiceBean> list = new ServicePresenter().handleServiceList(Arrays.asList(a, b), 4);
        // Rows: A's title, services 1 and 2, B's title, service 3. That is five, so B's title sits
        // at index 3, its servicePos equals that index, and its tabPos is the category's index, 1.
        assertEquals(5, list.size());
        ServiceBean titleB = list.get(3);
        assertTrue(titleB.isHeader);
        assertEquals("B", titleB.name);
        assertEquals(1, titleB.tabPos);
        assertEquals(3, titleB.servicePos);
        // A service carries the tabPos of the category it sits under.
        assertEquals(1, list.get(4).tabPos);
        // handleServiceCategoryList keeps one entry per category and adds no title rows.
        assertEquals(2, new ServicePresenter().handleServiceCategoryList(Arrays.asList(a, b)).size());
    }
}
