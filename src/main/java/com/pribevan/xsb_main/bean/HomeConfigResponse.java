/*
 * Answer holder whose only field is the tab list. A null or empty list makes XSBApplication fall
 * back to the bundled config.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.mvp.news_title.MainTabBean;

import java.util.List;

/**
 * Home configuration: the bottom tabs in display order.
 */
public class HomeConfigResponse {
    public List<MainTabBean> config_json;
}
