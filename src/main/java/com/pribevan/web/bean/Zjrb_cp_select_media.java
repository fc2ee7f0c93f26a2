/*
 * Holds media-selection parameters as plain public strings and judges through isEmpty whether a
 * request lacks required fields; toString prints every field for logging.
 */
package com.pribevan.web.bean;

import android.text.TextUtils;

/**
 * 选择媒体文件的参数设置
 */
public class Zjrb_cp_select_media {
    public Zjrb_cp_select_media() {
    }

    /**
     * 媒体文件大小
     */
    public String size;
    /**
     * 可选媒体文件数量
     */
    public String count;
    /**
     * 媒体文件类型
     */
    public String type;
    /**
     * 是否开启编辑界面，type 为"video"时必须存在
     */
    public String isedit;
    /**
     * 视频文件最大时长，type 为"video"时必须存在
     */
    public String maxDuration;
    /**
     * 视频文件最小时长，type 为"video"时必须存在
     */
    public String minDuration;

    /**
     * Returns true when count is blank; for type "video" it also returns true if isedit,
     * minDuration or maxDuration is blank. size is never checked, and any other type, null
     * included, passes once count is set.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(count)) {
            return true;
        }
        if ("video".equals(type)) {
            if (TextUtils.isEmpty(isedit)) {
                return true;
            }
            return TextUtils.isEmpty(minDuration) || TextUtils.isEmpty(maxDuration);
        }
        return false;
    }

    @Override
    public String toString() {
        return "Zjrb_cp_select_media{" +
                "size='" + size + '\'' +
                ", count=" + count +
                ", type='" + type + '\'' +
                ", isedit=" + isedit +
                ", maxDuration=" + maxDuration +
                ", minDuration=" + minDuration +
                '}';
    }
}
