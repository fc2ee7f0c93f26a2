/*
 * Plain holder with no checks, so readers must handle a null or empty list before playing or
 * picking a page.
 */
package com.pribevan.xsb_splash.response;

import com.pribevan.xsb_splash.bean.SplashBean;

import java.util.List;

/**
 * Launch pages; app_start_page_type 3 and 4 play the whole list in order, other types show one at
 * random.
 */
public class SplashResponse {
    public int app_start_page_type;
    public List<SplashBean> app_start_page_list;
}
