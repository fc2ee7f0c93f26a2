package com.pribevan.view.webview;

/**
 * 图片打开的方式接口
 */

public interface ImageOpener {
    /**
     * 打开图片
     * @param imgUrl
     * @param imageRuleStr 图片规则
     * @param imagePosition
     */
    void openImage(String imgUrl, String imageRuleStr, int imagePosition);
}
