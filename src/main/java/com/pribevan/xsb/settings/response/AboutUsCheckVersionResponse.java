/*
 * Holds the version-check answer; AboutUsActivity compares latest.version_code with the installed
 * code.
 */
package com.pribevan.xsb.settings.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The newest released version of the app.
 */
public class AboutUsCheckVersionResponse extends BaseResponse {
    public VersionBean latest;

    public static class VersionBean {
        /**
         * Compared with the installed version code; only a strictly higher value offers an update.
         */
        public int version_code;
        public String version;
        /**
         * What the version brings, as HTML.
         */
        public String remark;
        public String pkg_url;
        public boolean force_upgraded;
    }
}
