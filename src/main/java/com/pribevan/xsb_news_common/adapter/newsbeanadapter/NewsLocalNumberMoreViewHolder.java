/*
 * Renders a row of up to four local-number entries followed by a "see more" control. The
 * constructor attaches one shared click listener to the four item slots and the more button, and
 * sizes the three spacers so four fixed-width items fit across the screen. bindData hides every
 * slot, fills the first slots from channel_children and stores the list and channel name as tags
 * on the more button. The listener reads those tags back at click time, so what a click opens
 * depends on the most recent bind.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多 本地号独有
 */
public class NewsLocalNumberMoreViewHolder extends NewsBeanViewHolder {
    private LinearLayout item1, item2, item3, item4;
    private LinearLayout ll_more;

    NewsLocalNumberMoreViewHolder(View view, int itemType) {
        super(view, itemType);
        ll_more =  view.findViewById(R.id.ll_more);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener tells the more button apart by its id; every other view it is
                // attached to is one of the four item slots.
                if (v.getId() == R.id.ll_more) {
                    String channel_name = (String) v.getTag(R.id.channel);
                    // The untagged value is the list stored by bindData; it is cast to ArrayList
                    // because putParcelableArrayList takes that type.
                    ArrayList<NewsLocalNumberBean> channel_children = (ArrayList<NewsLocalNumberBean>) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("NewsLocalNumberChannelActivityKey", channel_name);
                    bundle.putParcelableArrayList("NewsLocalNumberDetailActivityKey", channel_children);
                    JumpUtils.activityJump(v.getContext(), R.string.NewsLocalNumberListActivity, bundle);
                    AnalyticsManager.report(StatisticsEvent.create("点击查看更多", "130003", null, "地方号首页")
                            .putParam("clickTabName", "查看更多"));
                } else {
                    // The bean comes from the keyed tag that disPlayItem sets on the slot when it
                    // is filled.
                    NewsLocalNumberBean newsLocalNumberBean = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
                    jumpLocalDetail(newsLocalNumberBean,v.getContext());
                    AnalyticsManager.report(StatisticsEvent.create("点击地方号名称", "130002", null, "地方号首页")
                            .put(null, "se_objectID", newsLocalNumberBean.related_channel_id)
                            .put(null, "se_objectShortName", newsLocalNumberBean.name)
                            .putParam("clickTabName", "点击地方号"));
                }
            }
        };

        ll_more.setOnClickListener(onClickListener);
        item1 = (LinearLayout) view.findViewById(R.id.item1);
        item2 = (LinearLayout) view.findViewById(R.id.item2);
        item3 = (LinearLayout) view.findViewById(R.id.item3);
        item4 = (LinearLayout) view.findViewById(R.id.item4);

        item1.setOnClickListener(onClickListener);
        item2.setOnClickListener(onClickListener);
        item3.setOnClickListener(onClickListener);
        item4.setOnClickListener(onClickListener);


        setSpaceWidth(view, R.id.view1);
        setSpaceWidth(view, R.id.view2);
        setSpaceWidth(view, R.id.view3);

    }

    /**
     * Expects a slot whose first child is an ImageView and whose second is a TextView; the
     * maxLines argument is applied as the text's minimum line count.
     */
    public static void disPlayItem(NewsLocalNumberBean newsLocalNumberBean, ViewGroup slot, int maxLines) {
        ImageView imageView = (ImageView) slot.getChildAt(0);
        TextView textView = (TextView) slot.getChildAt(1);
        GlideAppUtils.disPlay(imageView.getContext(), newsLocalNumberBean.url, imageView, R.mipmap.news_item_news_localnumber_img_default);
        textView.setText(newsLocalNumberBean.name);
        textView.setMinLines(maxLines);
        NewsCommonUtils.setVisibility(slot, View.VISIBLE);
        // Tagging the slot with its bean lets the shared listener open the right detail page.
        slot.setTag(R.id.NewsLocalNumberDetailActivity_ID, newsLocalNumberBean);
    }

    /**
     * The bean's local_url is the jump target, and the whole bean travels in the bundle under the
     * detail key.
     */
    public static void jumpLocalDetail(NewsLocalNumberBean newsLocalNumberBean, Context context) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", newsLocalNumberBean);
        JumpUtils.activityJump(context, newsLocalNumberBean.local_url, bundle);
    }

    private void setSpaceWidth(View view, int spacerId) {
        View spacer = view.findViewById(spacerId);
        Context context = spacer.getContext();
        int t = (int) resources.getDimension(R.dimen.news_item_news_localnumber_moreSpace);
        int viewWidth = (int) resources.getDimension(R.dimen.news_item_news_localnumber_more_textWidth);
        // Splits the width left after both margins and four items into three gaps, e.g. screen
        // 1080, t 30, item 200: (1080 - 60 - 800) / 3 = 73.33, truncated to 73 px; if the items
        // and margins are wider than the screen, the width comes out negative.
        int w = (int) ((screenWidth - 2 * t - viewWidth * 4) / 3f);
        ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
        layoutParams.width = w;
        spacer.setLayoutParams(layoutParams);

    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // Holders are reused, so every slot is hidden first; otherwise items from an earlier bind
        // would stay on screen.
        NewsCommonUtils.setVisibility(item1, View.GONE);
        NewsCommonUtils.setVisibility(item2, View.GONE);
        NewsCommonUtils.setVisibility(item3, View.GONE);
        NewsCommonUtils.setVisibility(item4, View.GONE);

        List<NewsLocalNumberBean> channel_children = newsBean.channel_children;
        // Caps the count at four, and a null list gives 0, which matches no case, so all slots
        // stay hidden.
        int size = channel_children == null ? 0 : (channel_children.size() > 4 ? 4 : channel_children.size());
        switch (size) {
            // The cases fall through: a size of 3 fills item3, then item2, then item1 before the
            // break.
            case 4:
                disPlayItem(channel_children.get(3), item4, 1);
            case 3:
                disPlayItem(channel_children.get(2), item3, 1);
            case 2:
                disPlayItem(channel_children.get(1), item2, 1);
            case 1:
                disPlayItem(channel_children.get(0), item1, 1);
                break;

        }
        // Both tags are set on every bind so the more button always sends the current row's list
        // and channel name.
        ll_more.setTag(newsBean.channel_children);
        ll_more.setTag(R.id.channel, newsBean.channel_name);
    }
}
