/*
 * Holds the two lists of the answer: banners in top_list and categories with their services in
 * category_list.
 */
package com.pribevan.xsb_service.response;

import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;

import java.util.List;

/**
 * Answer of web_link/info: the head pictures and the service categories.
 */
public class ServiceResponse {
    public List<BannerBean> top_list;
    public List<ServiceCategoryBean> category_list;
}
