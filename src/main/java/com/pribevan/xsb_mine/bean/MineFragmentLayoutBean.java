/*
 * Plain fields filled from the server's configuration, one object per entry of the Mine tab.
 */
package com.pribevan.xsb_mine.bean;

/**
 * An entry of the Mine tab from the server's configuration: its name, icon and the page it opens.
 */
public class MineFragmentLayoutBean {
    public String name;
    public String icon;
    public String url;
    public boolean needLogin;
}
