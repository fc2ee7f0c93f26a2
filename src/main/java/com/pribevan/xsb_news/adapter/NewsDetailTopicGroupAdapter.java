/*
 * Binds topic group tabs, drawing the tab whose group_name equals currentTitle with the theme
 * background and white text. Other tabs use the line colour and may get a stroke. setCurrentTitle
 * only stores the title, so a new selection appears only when rows are bound again. Tab taps go to
 * onItemClickListener with the bean and the position captured at bind time.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTopicGroup;

/**
 * Horizontal group tabs for a topic; the tab whose name equals currentTitle is drawn as
 * selected.
 */
public class NewsDetailTopicGroupAdapter extends BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder> {
    Context context;
    /**
     * Read once from a boolean resource. It reaches setRoundBg's second argument only for
     * unselected tabs, so the selected tab never gets it.
     */
    private final boolean news_topic_ItemIsStroke;
    String currentTitle;

    public NewsDetailTopicGroupAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
        news_topic_ItemIsStroke = context.getResources().getBoolean(R.bool.news_topic_ItemIsStroke);
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, final NewsTopicGroup bean, final int layoutPostion) {
        final RoundTextView roundTextView = (RoundTextView) viewHolder.getView(R.id.tv_tab);
        roundTextView.setText(bean.group_name);

        // TextUtils.equals means a null currentTitle selects a group whose name is also null.
        boolean isSelect = TextUtils.equals(bean.group_name, currentTitle);
        roundTextView.setRoundBg(isSelect ? context.getResources().getColor(R.color.color_normal_theme) : context.getResources().getColor(R.color.color_img_bg_line),
                news_topic_ItemIsStroke && !isSelect);
        roundTextView.setTextColor(isSelect ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.news_topicGroupItemTextColor));

        roundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after binding still receives
                // clicks.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(roundTextView, bean, layoutPostion);
            }
        });
    }
}
