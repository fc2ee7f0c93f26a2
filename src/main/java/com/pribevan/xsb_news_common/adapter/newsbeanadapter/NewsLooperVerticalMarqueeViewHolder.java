/*
 * Shows a text-only vertical marquee in a list row, reusing the parent holder's title setup but
 * hiding the title, and handing the row position and banner_list to the MarqueeLayout on each
 * bind.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.marqee.MarqueeLayout;

/**
 * 纯文字轮播rv item holder
 */
public class NewsLooperVerticalMarqueeViewHolder extends NewsNoPicViewHolder {
    private MarqueeLayout ml_looper;//轮播条
    NewsLooperVerticalMarqueeViewHolder(View view, int itemType) {
        super(view, itemType);
        ml_looper = view.findViewById(R.id.ml_looper);
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        setTv_title(newsBean);//设置标题
        NewsCommonUtils.setVisibility(tv_title, View.GONE);
        // The row position is passed to the marquee before its list is replaced.
        ml_looper.setPosition(position);
        ml_looper.setList(newsBean.banner_list);//设置轮播数据
    }

    /**
     * Returns the holder so the call can be chained after construction.
     */
    public NewsLooperVerticalMarqueeViewHolder setOnItemClickListener(ItemClickListener onItemClickListener) {
        ml_looper.setOnItemClickListener(onItemClickListener);
        return this;
    }
}
