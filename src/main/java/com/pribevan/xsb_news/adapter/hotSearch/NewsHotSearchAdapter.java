/*
 * Feeds one RecyclerView with two sections, hot searches first and search history second. Each
 * section is led by a header row and is dropped entirely when its list is empty. The header layout
 * resource ids double as their view types, so onCreateViewHolder inflates them directly, while
 * both entry types share one item layout. Binding stores each entry's bean and view type as tags
 * on its text view, and the holder's click handler reads them back to report taps through
 * OnClearHistoryListener.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

public class NewsHotSearchAdapter extends BaseRecyclerAdapter<NewsHotSearchBean, BaseRecycleViewHolder> {
    /**
     * Entry view types; they must stay distinct from the two header layout ids, which serve as the
     * other view types.
     */
    public static final int HISTORY_SEARCH_TYPE = 100;
    public static final int HOT_SEARCH_TYPE = 1000;
    public static final int HOT_SEARCH_HEADER_TYPE = R.layout.news_item_hot_search_header;
    public static final int HISTORY_SEARCH_HEADER_TYPE = R.layout.news_item_history_search_header;
    private List<NewsHotSearchBean> historySearchBeans, hotSearchBeans;
    /**
     * Label put on every clear-history button at bind time; it stays empty until
     * setClearHistoryText is called.
     */
    String clearHistoryText = "";
    private NewsHotSearchViewHolder.OnClearHistoryListener listener;

    // item count of a section: its entries plus one header, or 0 when the section is empty
    private int getHotCount(List list) {
        int itemCount = MediaUtils.sizeOf(list);
        return itemCount == 0 ? 0 : (itemCount + 1);
    }

    public String getClearHistoryText() {
        return clearHistoryText;
    }

    public List<NewsHotSearchBean> getHistory() {
        return historySearchBeans;
    }

    @Override
    public int getItemCount() {
        return getHotCount(hotSearchBeans) + getHotCount(historySearchBeans);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 hot and 2 history entries: position 0 is the hot header, positions 1 to 3
        // are hot entries, 4 is the history header, and 5 and 6 are history entries.
        if (!MediaUtils.isEmpty(hotSearchBeans)) {
            if (position == 0) return HOT_SEARCH_HEADER_TYPE;
            else if (position < getHotCount(hotSearchBeans)) return HOT_SEARCH_TYPE;
            else if (position == getHotCount(hotSearchBeans))
                return HISTORY_SEARCH_HEADER_TYPE;
            else
                return HISTORY_SEARCH_TYPE;
        } else {
            // Without hot entries, the history section starts at position 0.
            if (position == 0) return HISTORY_SEARCH_HEADER_TYPE;
            else return HISTORY_SEARCH_TYPE;
        }
    }

    /**
     * Left empty; all binding happens in onBindViewHolder below.
     */
    @Override
    protected void setViewData(BaseRecycleViewHolder baseViewHolder, NewsHotSearchBean bean, int position) {

    }

    public void setClearHistoryText(String clearHistoryText) {
        this.clearHistoryText = clearHistoryText;
    }

    public void setHistory(List<NewsHotSearchBean> historySearchBeans) {
        this.historySearchBeans = historySearchBeans;
    }

    public NewsHotSearchAdapter setHot(List<NewsHotSearchBean> topicGroups) {
        hotSearchBeans = topicGroups;
        return this;
    }

    public NewsHotSearchAdapter setListener(NewsHotSearchViewHolder.OnClearHistoryListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns early for header rows, whose bean is null, and for layouts without tv_tab.
     */
    public void setText(NewsHotSearchViewHolder holder, NewsHotSearchBean bean, int viewType) {
        if (bean == null) return;
        TextView tv_tab = holder.tv_tab;
        if (tv_tab == null) return;
        tv_tab.setText(bean.content);
        tv_tab.setTag(bean);
        tv_tab.setTag(R.id.tag_news_topicGroup_adapter, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int i) {
        NewsHotSearchViewHolder viewHolder = (NewsHotSearchViewHolder) holder;
        int itemViewType = viewHolder.getItemViewType();
        // Maps the adapter position back into its list. Hot entries sit one past the hot header,
        // and history entries sit past the whole hot section and their own header. For example,
        // position 5 with 3 hot entries gives history index 5 - 4 - 1 = 0. Header rows get null.
        NewsHotSearchBean bean = itemViewType == HOT_SEARCH_TYPE ? hotSearchBeans.get(i - 1) : itemViewType == HISTORY_SEARCH_TYPE ?
                historySearchBeans.get(i - getHotCount(hotSearchBeans) - 1) : null;
        setText(viewHolder, bean, itemViewType);
        if (viewHolder.img_clear_History != null) {
            viewHolder.img_clear_History.setText(clearHistoryText);
            // Re-wired on every bind, so the button uses the adapter's current listener and label,
            // replacing the handler set when the holder was created.
            viewHolder.img_clear_History.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClearHistory(true, null, viewHolder.img_clear_History, 0);
                }
            });
        }
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = (viewType == HOT_SEARCH_TYPE || viewType == HISTORY_SEARCH_TYPE) ? R.layout.news_item_search_hot : viewType;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        NewsHotSearchViewHolder holder = new NewsHotSearchViewHolder(view, layoutId);
        // The listener is captured here, so tab taps on holders created before a later setListener
        // call still report to the earlier listener.
        holder.setOnClearHistoryListener(listener);
        return holder;
    }
}
