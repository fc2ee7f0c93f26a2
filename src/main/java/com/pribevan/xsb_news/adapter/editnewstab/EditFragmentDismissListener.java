/*
 * Callback for when the channel-editing page is dismissed, carrying either both tab lists with a
 * failure flag or a single position.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

public interface EditFragmentDismissListener {
    /**
     * 编辑频道页 dismiss 时回调
     */
    void onEditFragmentDismiss(List<NewsTab> subscribeTabs, List<NewsTab> noSubscribeTabs, boolean isFail);

    /**
     * 编辑频道页 dismiss 时回调
     */
    void onEditFragmentDismiss(int currentPosition);
}
