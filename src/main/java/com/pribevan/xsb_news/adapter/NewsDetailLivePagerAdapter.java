/*
 * Pages through template items, showing each one's image and opening its url when tapped. The page
 * count stays at the real size for zero or one item and becomes very large for two or more, so the
 * pager can be swiped almost without end.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsDetailLivePagerAdapter extends BasePagerAdapter<NewsDetailLiveResponseTemplateItem> {

    public NewsDetailLivePagerAdapter(List<NewsDetailLiveResponseTemplateItem> datas, int item_layout) {
        super(datas, item_layout);
    }
    @Override
    public int getCount() {
        int size = data == null ? 0 : data.size();
        // 0 items gives 0 pages, 1 item gives 1 page with no looping, and 2 or more give 1,000,000
        // pages.
        return size == 0 ? 0 : size == 1 ? 1 : 1000000;
    }

    @Override
    protected void initViewData(final View contentView, final NewsDetailLiveResponseTemplateItem item, int position) {
        ImageView imageView = (ImageView) contentView.findViewById(R.id.civ_item);
        GlideAppUtils.disPlay(contentView.getContext(), item.image, imageView);
        // The listener captures this page's item, so each page opens its own url.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.activityJump(contentView.getContext(), item.url);
            }
        });
    }
}
