/*
 * A mutable event record: four strings fixed at construction plus two maps, params and extras,
 * filled through chained put calls. AnalyticsManager.trackEvent reads the record back and sends
 * every entry of both maps.
 */
package com.pribevan.xsb_statistics;

import java.util.HashMap;
import java.util.Map;

public class StatisticsEvent {


    private String category;//事件ID
    private String action;//事件名称
    private String label;//事件文档
    private String type;//页面类型
    /**
     * Each instance creates its own empty maps, and the getters return them directly, so changes
     * made through getParams or getExtras alter what is sent.
     */
    private Map<String,Object> params = new HashMap<>(15);//参数
    private Map<String,Object> extras = new HashMap<>(15);//属性

    public static StatisticsEvent create(String category, String action, String label, String type){
        return new StatisticsEvent(category,action,label,type);
    }

    public StatisticsEvent(String category, String action, String label, String type){
        this.category = category;
        this.action = action;
        this.label = label;
        this.type = type;
    }

    public Map<String,Object> getExtras(){
        return extras;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public Map<String,Object> getParams(){
        return params;
    }

    public StatisticsEvent putParam(String paramKey,Object value){
        // resolveKey returns null for every key, so putParam writes only to params and nothing to
        // extras.
        return put(paramKey,resolveKey(paramKey),value);
    }

    public StatisticsEvent putExtra(String extraKey,Object value){
        return put(null,extraKey,value);
    }

    public String resolveKey(String key){
        return null;
    }

    /**
     * Stores the value in params under paramKey and in extras under extraKey; a null key skips
     * that map. Returns this so calls can be chained.
     */
    public StatisticsEvent put(String paramKey,String extraKey,Object value){
        // A repeated key replaces the earlier value in that map; a null value is stored as a null
        // entry.
        if (paramKey != null) params.put(paramKey, value);
        if (extraKey != null) extras.put(extraKey, value);
        return this;
    }
}
