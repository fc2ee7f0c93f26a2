/*
 * Holds only the id and name copied from a category, one per tab.
 */
package com.pribevan.xsb_service.bean;

/**
 * A tab of the service category strip.
 */
public class ServiceTab {
    public String category_id;
    public String category_name;
}
