/*
 * Holds a user's news tabs split into focus and unFocus lists, with a copy operation for working
 * on the tabs apart from the original.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.listener.Copyable;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

public class NewsTabResponse extends BaseResponse implements Copyable {
    public List<NewsTab> unFocus;
    public List<NewsTab> focus;

    @Override
    public String toString() {
        return "NewsTabResponse{" +
                "unFocus=" + unFocus +
                ", focus=" + focus +
                '}';
    }

    /**
     * Does a shallow super.clone, then replaces both lists with MediaUtils.cloneList copies so the
     * copy does not share those lists. If super.clone throws, the stack trace is printed and null
     * is returned.
     */
    @Override
    public NewsTabResponse clone() {
        NewsTabResponse response = null;
        try {
            response = (NewsTabResponse) super.clone();
            response.focus = MediaUtils.cloneList(focus);
            response.unFocus = MediaUtils.cloneList(unFocus);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return response;
    }
}
