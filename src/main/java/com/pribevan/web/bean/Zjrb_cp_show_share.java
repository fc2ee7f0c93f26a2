/*
 * Share fields from the page, converted on demand to UMengToolsInit.ShareBean.
 */
package com.pribevan.web.bean;

import com.pribevan.mvp.utils.UMengToolsInit;

/**
 * 网页设置/调起分享的内容
 */
public class Zjrb_cp_show_share {
    public String title;
    public String shareSummary;
    public String link;
    public String imgUrl;

    public UMengToolsInit.ShareBean getShareBean() {
        // The constructor order is title, link, image, summary.
        return new UMengToolsInit.ShareBean(title, link, imgUrl, shareSummary);
    }
}
