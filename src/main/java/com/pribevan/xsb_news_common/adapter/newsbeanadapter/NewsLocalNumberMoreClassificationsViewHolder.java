/*
 * Builds a header that lists local-number classifications as tappable labels, optionally preceded
 * by a rank button. bindData clears and rebuilds the labels from application-wide tags and the
 * bean's local_number_classifications. A single click listener serves the rank button, every label
 * and the "more" view. It tells them apart by view id: the rank button opens the configured URL,
 * and anything else opens the local-number list screen with the channel name and classification
 * bean read from the view's tags. The "more" view is tagged -1, so it opens that screen with no
 * classification bean.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

/**
 * description：地方号推荐分类列表头部
 */
public class NewsLocalNumberMoreClassificationsViewHolder extends NewsBeanViewHolder {
    private LinearLayout ll_Classification;
    private View rtv_more;
    private View.OnClickListener onClickListener;

    NewsLocalNumberMoreClassificationsViewHolder(View itemView, int enum_holderType) {
        super(itemView, enum_holderType);
        ll_Classification = (LinearLayout) itemView.findViewById(R.id.ll_localNumberRecommendedClassification);
        rtv_more = itemView.findViewById(R.id.rtv_more);
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank button is recognised by the id assigned to it in bindData; every other
                // view is treated as a classification or "more".
                if (v.getId() == R.id.news_local_number_hasRankButton) {
                    //榜单按钮  跳转到配置的榜单链接
                    if (XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankUrl, false) instanceof String) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("isShareCardKey", 1);
                        JumpUtils.activityJump(v.getContext(), (String) XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankUrl, false), bundle);
                    }
                } else {
                    //分类标题  跳转到NewsLocalNumberListActivity
                    String channelName = (String) v.getTag(R.id.channel);
                    // The classification bean is taken only when the tag really is one. For the
                    // "more" view, the tag is the Integer -1, so null is passed.
                    NewsMoreLocalNumberBean newsMoreLocalNumberBean = (NewsMoreLocalNumberBean) (v.getTag(R.id.channelPosition) instanceof NewsMoreLocalNumberBean ? v.getTag(R.id.channelPosition) : null);
                    Bundle bundle = new Bundle();
                    bundle.putString("NewsLocalNumberChannelActivityKey", channelName);
                    bundle.putParcelable("NewsLocalNumberChannelPositionActivityKey", newsMoreLocalNumberBean);
                    JumpUtils.activityJump(v.getContext(), R.string.NewsLocalNumberListActivity, bundle);
                }
            }
        };
        rtv_more.setOnClickListener(onClickListener);
        // -1 marks "more" as having no specific classification, which the listener turns into a
        // null bean.
        rtv_more.setTag(R.id.channelPosition, -1);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // Old labels are cleared so that rebinding does not add duplicates.
        ll_Classification.removeAllViews();

        //1.是否显示排行榜
        if (XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankButton, false) instanceof Boolean
                && (Boolean) XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankButton, false)) {
            // The rank button is added only when the app-wide tag is a Boolean that is true, and
            // it always comes before the classification labels.
            TextView textView = (TextView) LayoutInflater.from(ll_Classification.getContext()).inflate(R.layout.news_item_news_localnumber_recommended_classification_item, ll_Classification, false);
            textView.setText("榜单");
            textView.setId(R.id.news_local_number_hasRankButton);
            Drawable drawable = textView.getResources().getDrawable(R.mipmap.news_item_news_localnumber_recommended_classification_rank);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setOnClickListener(onClickListener);
            ll_Classification.addView(textView);
        }

        //2.分类列表
        if (!NewsCommonUtils.isListEmpty(bean.local_number_classifications)) {
            List<NewsMoreLocalNumberBean> local_number_classifications = bean.local_number_classifications;
            int size = local_number_classifications == null ? 0 : local_number_classifications.size();
            for (int i = 0; i < size; i++) {
                TextView textView = (TextView) LayoutInflater.from(ll_Classification.getContext()).inflate(R.layout.news_item_news_localnumber_recommended_classification_item, ll_Classification, false);
                textView.setText(bean.local_number_classifications.get(i).name);
                textView.setOnClickListener(onClickListener);
                // Each label carries the row's channel name and its own classification bean, both
                // of which the click listener reads back.
                textView.setTag(R.id.channel, bean.channel_name);
                textView.setTag(R.id.channelPosition, bean.local_number_classifications.get(i));
                ll_Classification.addView(textView);
            }
        }
        // "more" gets the current channel name on every bind, while its -1 position tag is set
        // once in the constructor.
        rtv_more.setTag(R.id.channel, bean.channel_name);
    }
}
