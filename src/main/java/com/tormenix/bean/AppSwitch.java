/*
 * Holds the feature-switch answer. Only the invite-friends flag is mapped.
 */
package com.tormenix.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Answer of app_feature_switch/list as the member center reads it.
 */
public class AppSwitch extends BaseResponse {
    public AppFeature app_feature;

    public static class AppFeature {
        /**
         * The invite-friends switch.
         */
        public boolean yqhyxz;
    }

    @Override
    public String toString() {
        // A missing app_feature prints as false, the same as a switched-off flag.
        return "AppSwitch{yqhyxz=" + (app_feature != null && app_feature.yqhyxz) + '}';
    }
}
