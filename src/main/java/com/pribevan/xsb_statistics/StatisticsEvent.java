package com.pribevan.xsb_statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one statistics event: identifying strings plus params and extras maps that are created
 * empty and never null.
 */
public class StatisticsEvent {


    private String category;//事件ID
    private String action;//事件名称
    private String label;//事件文档
    private Map<String,Object> params = new HashMap<>(15);//参数
    private Map<String,Object> extras = new HashMap<>(15);//属性

    public static StatisticsEvent create(String category, String action, String label, String type){
        return new StatisticsEvent(category,action,label,type);
    }

    /**
     * The arguments are not stored, so category, action and label stay null.
     */
    public StatisticsEvent(String category, String action, String label, String type){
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

    public Map<String,Object> getParams(){
        return params;
    }

    /**
     * putParam pairs the given key with its resolved key; resolveKey currently returns null.
     */
    public StatisticsEvent putParam(String paramKey,Object value){
        return put(paramKey,resolveKey(paramKey),value);
    }

    /**
     * Extras pass a null first key, unlike params.
     */
    public StatisticsEvent putExtra(String extraKey,Object value){
        return put(null,extraKey,value);
    }

    public String resolveKey(String key){
        return null;
    }

    /**
     * Returns this so calls can be chained; the map contents are not changed.
     */
    public StatisticsEvent put(String extraKey,String paramKey,Object value){
        return this;
    }
}
