/*
 * Binds one feedback or reply notice into a list row, setting the avatar, time, original content,
 * reply text, nickname and a mark badge. Each person-related field prefers its feedback_ value and
 * falls back to the matching reply_ value when the feedback one is null or empty, so a row shows
 * whichever side is filled.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import app.glide.GlideHelper;

public class NewsCommentNoticeAdapter extends BaseRecyclerAdapter<NewsDetailLiveNoticeBean, BaseRecycleViewHolder> {
    public NewsCommentNoticeAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder myViewHolder, NewsDetailLiveNoticeBean data, int position) {
        ImageView civ_header = myViewHolder.getView(R.id.civ_header);
        // An empty or null feedback_headimage selects reply_headimage instead. The default
        // portrait shows while loading and on error, and CircleCrop makes the loaded image round.
        GlideHelper.withContext(civ_header.getContext()).load(TextUtils.isEmpty(data.feedback_headimage) ? data.reply_headimage : data.feedback_headimage).placeholder(com.pribevan.xsb_news_common.R.mipmap.personalpage_personalimage_default).error(com.pribevan.xsb_news_common.R.mipmap.personalpage_personalimage_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(civ_header);

        // ctime is treated as seconds. The long literal makes the product a long, so 2,000,000,000
        // becomes 2,000,000,000,000 ms without int overflow.
        myViewHolder.<TextView>getView(R.id.rtv_time).setText(NewsCommonUtils.displayTimeByMS(data.ctime * 1000l));
        myViewHolder.<TextView>getView(R.id.rtv_original).setText(data.content);
        myViewHolder.<TextView>getView(R.id.rtv_content).setText(TextUtils.isEmpty(data.feedback) ? data.reply : data.feedback);
        myViewHolder.<TextView>getView(R.id.rtv_userName).setText(TextUtils.isEmpty(data.feedback_nickname) ? data.reply_nickname : data.feedback_nickname);
        // The badge shows only when if_mark equals 1. Any other value, including 0, removes it
        // from the layout with GONE.
        MediaUtils.setVisible(myViewHolder.getView(R.id.img_shangBang), data.if_mark == 1 ? View.VISIBLE : View.GONE);
    }

}
