/*
 * Binds NewsBean rows for a RecyclerView: loads the first list picture as both the thumbnail and
 * the circular header image, tags the video view with the row's video URL, and keeps its controls
 * hidden without preparing playback.
 */
package com.pribevan.community.adapter;

import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class CommunityVideoAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {
    public CommunityVideoAdapter(int layout) {
        super(layout);

    }


    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsBean data, int position) {
        Logger.log("------------setViewData---->" + data.video_url);
        ImageView img_thumb = (ImageView) holder.getView(R.id.img_thumb);
        // An empty picture list passes an empty string to the image loader, for both the thumbnail
        // and the header.
        GlideAppUtils.disPlay(img_thumb.getContext(), MediaUtils.isEmpty(data.list_pics) ? "" :
                data.list_pics.get(0), img_thumb);
        VideoPlayerView sv_layout = (VideoPlayerView) holder.getView(R.id.video_view);
        sv_layout.setTag(data.video_url);
        sv_layout.setNeverShowControl(true);
        ImageView civ_header = (ImageView) holder.getView(R.id.civ_header);
        GlideAppUtils.disCirclePlay(MediaUtils.isEmpty(data.list_pics) ? "" :
                data.list_pics.get(0), civ_header);
    }
}
