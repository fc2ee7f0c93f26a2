/*
 * Data holder for one category and its services; web_link_list may be null, and the presenter's
 * list building then adds only the header.
 */
package com.pribevan.xsb_service.bean;

import java.util.List;

/**
 * One category of services; category_id "-1" is the recent-use category kept on the device.
 */
public class ServiceCategoryBean {
    public String category_id;
    public String category_name;
    public List<ServiceBean> web_link_list;
}
