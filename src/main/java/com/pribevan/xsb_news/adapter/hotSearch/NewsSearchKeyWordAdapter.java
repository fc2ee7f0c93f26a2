/*
 * Shows each suggestion string with the characters of keyWord highlighted in the theme color.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;

public class NewsSearchKeyWordAdapter extends BaseRecyclerAdapter<String, BaseRecycleViewHolder> {
    /**
     * Read on every bind, so rows drawn before it changes keep the old highlighting until they are
     * bound again.
     */
    public char[] keyWord;

    public NewsSearchKeyWordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseViewHolder, String str, int position) {
        TextView rtv_text = (TextView) baseViewHolder.getView(R.id.rtv_text);
        rtv_text.setText(MediaUtils.highlightChars(rtv_text.getContext().getResources().getColor(R.color.color_normal_theme), str, keyWord));
    }
}
