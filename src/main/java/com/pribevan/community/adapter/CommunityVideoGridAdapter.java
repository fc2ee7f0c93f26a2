/*
 * Binds community video items into a two-column grid. The constructor computes one fixed card
 * height from the screen width, and setViewData applies that height to each card. It then loads
 * the cover, sets the title, and shows or hides the duration and location labels depending on each
 * item's data.
 */
package com.pribevan.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class CommunityVideoGridAdapter extends BaseRecyclerAdapter<CommunityVideoBean, BaseRecycleViewHolder> {

    int width, height;
    int space;

    public CommunityVideoGridAdapter(int layoutId, int space) {
        super(layoutId);
        this.space = space;
        // Column width is the screen width minus twice the left padding dimension and one gap of
        // space, then halved; e.g. a 1080px screen with 30px padding and a 20px space gives (1080
        // - 60 - 20) / 2 = 500px.
        width = (int) ((ScreenUtils2.getScreenWidth(XSBCoreApplication.getInstance()) - XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.news_video_padding_left) * 2 - space) / 2f);
        // Cards are 3:4 portrait, so a 500px width gives 2000 / 3 = 666px height after integer
        // division.
        height = width * 4 / 3;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, CommunityVideoBean communityVideoBean, int position) {
        View view_cardView = holder.getView(R.id.view_cardView);
        ViewGroup.LayoutParams layoutParams = view_cardView.getLayoutParams();
        layoutParams.height = height;
        view_cardView.setLayoutParams(layoutParams);
        ImageView image_view = (ImageView) holder.getView(R.id.image_view);
        GlideAppUtils.disPlay(image_view.getContext(), communityVideoBean.cover, image_view);
        holder.setText(R.id.rtv_title, communityVideoBean.thread_title);

        //时长
        TextView rtv_time = (TextView) holder.getView(R.id.rtv_time);
        long timeLength = communityVideoBean.getVideoTime();
        MediaUtils.setVisible(rtv_time, timeLength == -1 ? View.GONE : View.VISIBLE);
        // A duration of 0 is hidden as well as -1; any other value is formatted and shown, relying
        // on the visibility already set just above.
        if (timeLength == -1 || timeLength == 0) {
            MediaUtils.setVisible(rtv_time, View.GONE);
        } else {
            String time = NewsCommonUtils.getStringForTime(timeLength);
            rtv_time.setText(time);
        }

        //位置
        TextView rtv_address = (TextView) holder.getView(R.id.rtv_address);
        // Visibility is set in both branches because recycled holders may still carry the state of
        // a previous item.
        if (TextUtils.isEmpty(communityVideoBean.location_name)) {
            MediaUtils.setVisible(rtv_address, View.GONE);
        } else {
            rtv_address.setText(communityVideoBean.location_name);
            MediaUtils.setVisible(rtv_address, View.VISIBLE);
        }
    }

}
