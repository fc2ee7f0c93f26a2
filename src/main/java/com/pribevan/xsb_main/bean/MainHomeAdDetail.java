package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/**
 * The home pop-up ad: its picture, and where a tap goes (jump_type 1: not clickable).
 */
public class MainHomeAdDetail implements Serializable {
    public String pic_url;
    public String jump_url;
    public int jump_type;
    public boolean need_login;
}
