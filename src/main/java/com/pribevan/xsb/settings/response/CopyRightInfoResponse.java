/*
 * Read by AboutUsActivity, which shows introduction and loads icon_url only when it is non-empty.
 */
package com.pribevan.xsb.settings.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * What the about page shows: the app's icon and its introduction.
 */
public class CopyRightInfoResponse extends BaseResponse {
    public String icon_url;
    public String introduction;
}
