/*
 * Holds the views a hot-search row may contain; each lookup can return null because header rows
 * and entry rows inflate different layouts. A title view, when found, gets the shared style.
 * setOnClearHistoryListener wires the clear button and the tab text to one callback, and its first
 * argument tells a clear-all tap from an entry tap.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.ViewStyleUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

public class NewsHotSearchViewHolder extends BaseRecycleViewHolder {
    TextView tv_tab;
    public TextView img_clear_History;

    NewsHotSearchViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        tv_tab = itemView.findViewById(R.id.tv_tab);
        img_clear_History = itemView.findViewById(R.id.img_clear_History);
        RoundTextView tv_title = itemView.findViewById(R.id.tv_title);
        if (tv_title != null) {
            ViewStyleUtils.getInstance(XSBCoreApplication.getInstance()).applyStyle(tv_title);
        }
    }

    void setOnClearHistoryListener(OnClearHistoryListener listener) {
        if (img_clear_History != null && listener != null)
            img_clear_History.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClearHistory(true, null, itemView.findViewById(R.id.img_clear_History), 0);
                }
            });
        if (tv_tab != null && listener != null)
            tv_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's setText sets the bean tag and the view-type tag together, so a
                    // view without a bean tag, such as one never bound, is ignored.
                    if (view.getTag() instanceof NewsHotSearchBean)
                        listener.onClearHistory(false, (NewsHotSearchBean) view.getTag(), view, (int) (view.getTag(R.id.tag_news_topicGroup_adapter)));
                }
            });
    }

    public interface OnClearHistoryListener {
        /**
         * clearAll true comes with a null bean and view type 0; false carries the tapped entry and
         * its HOT_SEARCH_TYPE or HISTORY_SEARCH_TYPE.
         */
        void onClearHistory(boolean clearAll, NewsHotSearchBean bean, View view, int viewType);
    }
}
