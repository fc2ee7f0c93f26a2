/*
 * Feeds banner images to a pager. Each image_url is loaded with GlideAppUtils, and a tap opens the
 * banner's url through JumpUtils and reports the click along with the tab set through setNewsTab.
 * getCount reports 0 or 1 pages for an empty or single-item list, and a very large count otherwise
 * so the pager can keep swiping.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * @Description 首页viewpager广告适配器
 */
public class NewsTabBannerAdapter extends BasePagerAdapter<NewsBeanBanner> {

    private OnBannerClickListener<NewsBeanBanner> onBannerClickListener;
    NewsTab newsTab;

    public NewsTabBannerAdapter(List<NewsBeanBanner> data, int itemLayoutId) {
        super(data, itemLayoutId);
    }

    @Override
    public int getCount() {
        // A null list counts as empty and yields no pages.
        if (data != null) {
            int count = data.size();
            // With a single banner the count stays 1, so that image is not repeated when swiped.
            if (count == 0) {
                //如果没有广告位，返回0条数据
                return 0;
            } else if (count == 1) {
                //如果只有一条数据，返回1条数据
                return 1;
            } else {
                //无限遍历
                return 1000000;
            }
        }
        return 0;
    }

    /**
     * newsTab is read only when a banner is tapped, so it can be set after binding; if it is never
     * set, bannerClickEvent receives null.
     */
    public void setNewsTab(NewsTab newsTab) {
        this.newsTab = newsTab;
    }

    @Override
    protected void initViewData(View view, final NewsBeanBanner bean, int position) {
        ImageView img_banner = (ImageView) view.findViewById(R.id.img_banner);
        GlideAppUtils.disPlay(view.getContext(), bean.image_url, img_banner);
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before the click is reported, using the bean captured for this
                // page.
                JumpUtils.activityJump(v.getContext(), bean.url);
                NewsFragmentPresenter.bannerClickEvent(newsTab, bean);
            }
        });
    }

    public interface OnBannerClickListener<T> {
        void onBannerClick(View view, T bean);
    }

    public NewsTabBannerAdapter setOnBannerClickListener(OnBannerClickListener<NewsBeanBanner> onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
        return this;
    }
}
