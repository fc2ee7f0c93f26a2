/*
 * Lazily creates a single NewsApi through CreateTaskFactory on the first getService call and
 * returns that instance afterwards. It also holds a string key and an int code for API-type
 * changes.
 */
package com.pribevan.news.config;

import com.pribevan.news.api.NewsApi;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class NewsApiHolder {
    private static NewsApi service;
    public static NewsApi getService(){
        if(service==null){
            service= CreateTaskFactory.createService(NewsApi.class);
        }
        return service;
    }
    public static final String NEWS_CHANGE_API_TYPE_KEY= "NEWS_CHANGE_API_TYPE";
    public static final int NEWS_CHANGE_API_CODE= 10001;
}
