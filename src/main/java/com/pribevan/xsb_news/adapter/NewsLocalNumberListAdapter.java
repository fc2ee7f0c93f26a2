/*
 * Binds local-number entries: an avatar loaded through GlideAppUtils with a default image, a name,
 * a synopsis, and an attention icon whose taps go to an optional OnAttentionClickListener along
 * with the bound bean. When setSpanCount has stored a span count of 3, setViewData resizes the
 * avatar and the name width from the sizes given there. The static setAttentionImg picks the
 * background and icon from the attention flag, so callers can update one icon without rebinding.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsLocalNumberListAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {
    public interface OnAttentionClickListener {
        void onAttentionClick(View view, NewsLocalNumberBean newsLocalNumberBean);
    }

    public OnAttentionClickListener onAttentionClickListener;
    /**
     * These stay 0 until setSpanCount runs, so the three-column resizing branch is skipped by
     * default.
     */
    int spanCount;
    int news_localNumberGridSpanCount_3Size;
    int news_localNumberGridSpanCount_3TextSize;

    public NewsLocalNumberListAdapter(int layoutId) {
        super(layoutId);
    }

    public void setOnAttentionClickListener(OnAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }


    public void setSpanCount(int spanCount, int news_localNumberGridSpanCount_3Size, int news_localNumberGridSpanCount_3TextSize) {
        this.spanCount = spanCount;
        this.news_localNumberGridSpanCount_3Size = news_localNumberGridSpanCount_3Size;
        this.news_localNumberGridSpanCount_3TextSize = news_localNumberGridSpanCount_3TextSize;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final NewsLocalNumberBean bean, int position) {
        ImageView civ_header = (ImageView) holder.getView(R.id.civ_header);
        GlideAppUtils.disPlay(civ_header.getContext(), bean.url, civ_header, R.mipmap.news_item_news_localnumber_img_default);
        RoundTextView rtv_Name = (RoundTextView) holder.getView(R.id.rtv_Name);
        rtv_Name.setText(bean.name);
        RoundTextView rtv_synopsis = (RoundTextView) holder.getView(R.id.rtv_synopsis);
        rtv_synopsis.setText(bean.synopsis);
        ImageView img_attention = (ImageView) holder.getView(R.id.img_attention);
        setAttentionImg(img_attention, bean.attention);
        // A new listener is attached on every bind and captures this row's bean, so a recycled
        // view reports the bean it currently shows.
        img_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps; with none set, taps do nothing.
                if (onAttentionClickListener != null) {
                    onAttentionClickListener.onAttentionClick(v, bean);
                }
            }
        });
        // Only a span count of exactly 3 resizes the views. Width and height take the same value
        // to keep the avatar square, and only the name's width is changed.
        if (spanCount == 3) {
            ViewGroup.LayoutParams layoutParams = civ_header.getLayoutParams();
            layoutParams.width =news_localNumberGridSpanCount_3Size;
            layoutParams.height =news_localNumberGridSpanCount_3Size;
            civ_header.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams textLayoutParams = rtv_Name.getLayoutParams();
            textLayoutParams.width = news_localNumberGridSpanCount_3TextSize;
            rtv_Name.setLayoutParams(textLayoutParams);
        }
    }

    public static void setAttentionImg(ImageView img, boolean attention) {

        // attention false shows the add-attention background and icon; true shows the no-attention
        // pair.
        img.setBackgroundResource(!attention ? R.drawable.news_place_add_attention_bg : R.drawable.news_place_add_no_attention_bg);
        img.setImageResource(!attention ? R.mipmap.place_icon_add_attention : R.mipmap.place_icon_no_attention);

    }

}
