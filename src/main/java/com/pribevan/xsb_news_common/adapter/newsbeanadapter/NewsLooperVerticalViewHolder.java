/*
 * Shows a flash-news row made of an icon and a vertically looping list of titles. The constructor
 * builds one adapter with fixed timing and per-item click handling and attaches it to the view
 * once. After that, bindData only swaps in banner_list, tags the icon with the row bean and loads
 * the icon image. A title click opens that item's url, while an icon click reads the tagged bean,
 * opens its banner_url and reports an analytics event.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LooperVerticalView.LooperVerticalView;
import com.pribevan.view.LooperVerticalView.LooperVerticalAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

/**
 * 纯文字轮播rv item holder
 */
public class NewsLooperVerticalViewHolder extends NewsNoPicViewHolder {
    private LooperVerticalView looperVerticalView;//轮播条
    LooperVerticalAdapter<NewsBean> adapter;
    ImageView civ_icon;
NewsLooperVerticalViewHolder(View view, int itemType) {
        super(view, itemType);
        looperVerticalView = view.findViewById(R.id.looperVertical);
        // The adapter is created once per holder and reused across binds; only its data changes.
        adapter = new LooperVerticalAdapter<NewsBean>(R.layout.news_layout_looper_vertical_item) {
            @Override
            public int getANIM_DURATION() {
                // Fixed timing values supplied to the base adapter, so every row of this type
                // loops at the same pace.
                return 450;
            }

            @Override
            public int getANIM_DELAYED_MILLIONS() {
                return 1700;
            }

            @Override
            public void setViewData(NewsBean item, View contactView, int position) {
                TextView tv_title = contactView.findViewById(R.id.tv_title);
                tv_title.setText(item.title);
                // A fresh listener is set each time an item view is filled, so a click always uses
                // the item currently shown; items with an empty url do nothing.
                contactView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.url)) {
                            JumpUtils.activityJump(v.getContext(), item.url, 10101);
                        }
                    }
                });
            }
        };
        looperVerticalView.setAdapter(adapter);

        civ_icon = view.findViewById(R.id.civ_icon);
        civ_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The instanceof check makes a click before any bind, when the tag is still null,
                // do nothing.
                Object tag = v.getTag(R.id.newsLooperVerticalBean);
                if (tag instanceof NewsBean) {
                    NewsBean bean = (NewsBean) tag;
                    JumpUtils.activityJump(v.getContext(), bean.banner_url, 10101);
                    AnalyticsManager.report(StatisticsEvent.create("点击图片", "140006", "", "新闻列表页")
                            .put(null, "se_objectID", bean.mlf_id)
                            .put(null, "se_selfObjectID", bean.id)
                            .put(null, "se_objectShortName", bean.list_title)
                            .put(null, "se_ilurl", bean.banner_url)
                            .put(null, "se_classID", bean.channel_id)
                            .put(null, "se_classShortName", bean.channel_name)
                            .put(null, "se_objectType", "C21"));
                }

            }
        });
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // The bean is stored as a tag rather than a field so the icon's listener, built in the
        // constructor, sees the latest bound row.
        civ_icon.setTag(R.id.newsLooperVerticalBean, newsBean);
        adapter.setData(newsBean.banner_list);//设置轮播数据
        GlideAppUtils.disPlay(civ_icon.getContext(),newsBean.banner_icon,civ_icon,R.mipmap.news_item_news_news_flash_icon);
    }


}
