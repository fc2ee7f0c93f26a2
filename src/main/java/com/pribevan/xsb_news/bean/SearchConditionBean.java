/*
 * Holds a search filter entry through several alias accessors that all map onto three fields.
 * Every code setter (type, day, nav type) writes the same code field, and every name setter writes
 * the same desc field, so setting one alias overwrites the value read through the others; for
 * example, setDay_code("7") then setNav_type("x") makes getDay_code return "x".
 */
package com.pribevan.xsb_news.bean;

public class SearchConditionBean {
    private String desc;

    private String code;

    private String nav_parameter;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType_code(String code) {
        this.code = code;
    }

    public void setDay_code(String code) {
        this.code = code;
    }

    public String getDay_code() {
        return code;
    }

    public String getNowCode() {
        return code;
    }
    public String getDay_desc() {
        return desc;
    }

    public void setDay_desc(String desc) {
        this.desc = desc;
    }

    public String getNowDesc() {
        return desc;
    }

    public String getName() {
        return desc;
    }

    public void setName(String desc) {
        this.desc = desc;
    }

    public String getNav_type() {
        return code;
    }

    public void setNav_type(String code) {
        this.code = code;
    }

    public String getNav_parameter() {
        return nav_parameter;
    }

    public void setNav_parameter(String nav_parameter) {
        this.nav_parameter = nav_parameter;
    }

    public String getNowNav_parameter() {
        return nav_parameter;
    }

    public String getType_code() {
        return code;
    }

}
