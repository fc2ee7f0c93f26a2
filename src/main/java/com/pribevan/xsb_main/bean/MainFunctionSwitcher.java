package com.pribevan.xsb_main.bean;

/**
 * The app_feature switches of the function switcher answer; the main module reads none of them
 * (the mine and member modules read theirs through their own beans).
 */
public class MainFunctionSwitcher {
}
