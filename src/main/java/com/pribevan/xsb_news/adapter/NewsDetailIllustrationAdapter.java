/*
 * Shows illustration images inside a news article, each limited to the content width, and opens
 * the image's linked content when tapped. setViewData sizes the view first, then loads image_url
 * through GlideAppUtils, then attaches a click jump built from relation_data.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsDetailIllustrationAdapter extends BaseRecyclerAdapter<NewsDetailBean.IllustrationBean,BaseRecycleViewHolder> {
    public NewsDetailIllustrationAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Caps the image width at the screen width minus the detail padding on both sides, and caps
     * its height at three times that width. For example, a 1080 px screen with 32 px padding gives
     * at most 1016 by 3048 px.
     */
    public void setExtraImgHeight(ImageView civ_extra){
        int width = ScreenUtils2.getScreenWidth(civ_extra.getContext()) - civ_extra.getContext().getResources().getDimensionPixelSize(R.dimen.news_detail_response_padding) * 2;

        civ_extra.setMaxWidth(width);
        civ_extra.setMaxHeight(width * 3);
    }

    public NewsDetailIllustrationAdapter(List<NewsDetailBean.IllustrationBean> newsList, int layoutId) {
        super(newsList,layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder myViewHolder, final NewsDetailBean.IllustrationBean dataBean, int position) {
        ImageView civ_extra = myViewHolder.getView(R.id.civ_extra);

        setExtraImgHeight(civ_extra);
        GlideAppUtils.disPlay(civ_extra.getContext(),dataBean.image_url,civ_extra);
        civ_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The jump carries isDestroyVideoWhenDestroy set to false, alongside the
                // relation_data target.
                bundle.putBoolean("isDestroyVideoWhenDestroy",false);
                JumpUtils.activityJump(v.getContext(), dataBean.relation_data,bundle);
            }
        });
    }
}
