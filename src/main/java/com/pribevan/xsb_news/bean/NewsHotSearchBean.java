/*
 * Wraps one search term, so that lists of terms can be compared and deduplicated by their text
 * alone.
 */
package com.pribevan.xsb_news.bean;

import android.text.TextUtils;

/**
 * 热搜词 / 搜索历史中的一条；两条内容相同即相同
 */
public class NewsHotSearchBean {
    public String content;

    public NewsHotSearchBean() {
    }

    public NewsHotSearchBean(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsHotSearchBean)) return false;
        // TextUtils.equals treats two null contents as equal, so two empty beans count as the same
        // term.
        return TextUtils.equals(content, ((NewsHotSearchBean) o).content);
    }

    @Override
    public int hashCode() {
        // Null content hashes to 0, which keeps hashCode in step with equals for beans whose
        // content is null.
        return content == null ? 0 : content.hashCode();
    }
}
