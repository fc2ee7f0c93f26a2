/*
 * Holds the area-list answer as public fields with no logic. Callers read areas, own_area and
 * message directly.
 */
package com.pribevan.xsb_local.response;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * Areas (cities or sub-sites) as news tabs; own_area is the area the request resolved to, and
 * message, when set, tells the user that the server chose it.
 */
public class OtherCityListResponse {
    public List<NewsTab> areas;
    public NewsTab own_area;
    public String message;
}
