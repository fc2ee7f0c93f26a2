/*
 * Binds live-feed items to rows, choosing a layout per item and letting a holder subclass for that
 * layout fill it in. Layout resource ids double as view types: getItemViewType returns one,
 * getViewHolder maps it back to a holder class, and setViewData hands the bean to that holder's
 * own setViewData. The base holder fills the author, avatar, text and the time/sort header, which
 * reads and drives the fragment stored by setFragment. The video and voice holders call
 * pauseActivityVideo when their playback starts, so the hosting activity's player stops while
 * inline media plays.
 */
package com.pribevan.xsb_news.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.widget.NewsPlayVoiceView;
import com.pribevan.xsb_news.ItemDecoration.MyGridDividerItemDecoration;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailLiveActivity;
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean;
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBeanReply;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsDetailLiveInformationAdapter extends BaseRecyclerAdapter<NewsDetailLiveInformationBean, NewsDetailLiveInformationAdapter.NewsDetailLiveInformationViewHolder> {

    /**
     * Each layout id is also the view type value, so getViewHolder compares against these same
     * constants.
     */
    private final static int word_layout = R.layout.news_item_detail_live_information_text;
    private final static int video_layout = R.layout.news_item_detail_live_information_video;
    private final static int one_img_layout = R.layout.news_item_detail_live_information_one_img;
    private final static int more_img_layout = R.layout.news_item_detail_live_information_more_img;
    private final static int voice_layout = R.layout.news_item_detail_live_information_voice;
    private final static int link_layout = R.layout.news_item_detail_live_information_link;
    private final static int reply_layout =R.layout.news_item_detail_live_information_reply;
    /**
     * Set through setFragment; initSortView reads fragment.request and calls fragment.sort(), so
     * this must be set before any row is bound.
     */
    NewsDetailLiveInformationFragment fragment;

    /**
     * A reply with a non-empty id wins over the type, so a type 2 item with a reply still gets
     * reply_layout. Type 1 splits by URL count: exactly one URL gives one_img_layout, and any
     * other count gives more_img_layout. Types outside 0 to 4 fall back to the base class.
     */
    @Override
    public int getItemViewType(int position) {
        NewsDetailLiveInformationBean item = getData().get(position);
        int type = item.type;
        if(item.reply != null && !TextUtils.isEmpty(item.reply.id)){
            return reply_layout;
        }
        if (type == 0) return word_layout;
        else if (type == 1) {
            int size = MediaUtils.sizeOf(item.extraUrl);
            if (size == 1) return one_img_layout;
            else return more_img_layout;
        } else if (type == 2) return video_layout;
        else if (type == 3) return voice_layout;
        else if (type == 4) return link_layout;
        return super.getItemViewType(position);
    }

    /**
     * Does nothing unless a fragment is set and its activity is a NewsDetailLiveActivity.
     */
    public void pauseActivityVideo() {
        if (fragment != null && fragment.getActivity() instanceof NewsDetailLiveActivity) {
            ((NewsDetailLiveActivity) fragment.getActivity()).pause();
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public NewsDetailLiveInformationAdapter setFragment(NewsDetailLiveInformationFragment fragment) {
        this.fragment = fragment;
        return this;
    }


    /**
     * Both image layouts share ImgViewHolder, which tells them apart by whether civ_pic or rcv_img
     * was found in the inflated view.
     */
    @Override
    protected NewsDetailLiveInformationViewHolder getViewHolder(View v, @LayoutRes int viewType) {
        if(viewType == reply_layout){
            return new ReplyViewHolder(v, viewType);
        }else if (viewType == word_layout)
            return new WordViewHolder(v, viewType);
        else if (viewType == video_layout)
            return new VideoViewHolder(v, viewType);
        else if (viewType == one_img_layout || viewType == more_img_layout)
            return new ImgViewHolder(v, viewType);
        else if (viewType == voice_layout)
            return new VoiceViewHolder(v, viewType);
        else if (viewType == link_layout)
            return new LinkViewHolder(v, viewType);
        else
            return new NewsDetailLiveInformationViewHolder(v, viewType);

    }

    @Override
    protected void setViewData(NewsDetailLiveInformationViewHolder viewHolder, NewsDetailLiveInformationBean bean, int layoutPostion) {
        // Dispatches to the holder's override, so each row type controls its own binding.
        if (viewHolder != null) viewHolder.setViewData(viewHolder, bean, layoutPostion);
    }


    /**
     * Fills the base views from bean.reply and the two extra views from the bean itself. It does
     * not call the base setViewData.
     */
    public class ReplyViewHolder extends NewsDetailLiveInformationViewHolder {
        /**
         * Subclass field initializers run after the super constructor returns, so getView can
         * already search itemView here.
         */
        TextView tv_nickName = getView(R.id.tv_nickName);
        TextView tv_CommentContent = getView(R.id.tv_CommentContent);

        public ReplyViewHolder(View itemView, int itemType) {
            super(itemView, itemType);

        }

        @Override
        public void setViewData(NewsDetailLiveInformationViewHolder viewHolder, NewsDetailLiveInformationBean bean, int layoutPostion) {
            rtv_name.setText(bean.reply.nickname);
            GlideAppUtils.disPlay(itemView.getContext(), bean.reply.headimage, civ_header);
            rtv_content.setText(bean.reply.feedback);
            // Hides the content line when the reply has no feedback text.
            MediaUtils.setVisible(rtv_content, TextUtils.isEmpty(bean.reply.feedback) ? View.GONE : View.VISIBLE);
            tv_nickName.setText(bean.nickname);
            tv_CommentContent.setText(bean.content);
            // Runs explicitly because the base setViewData, which would otherwise call it, is
            // skipped.
            initSortView(layoutPostion, bean);
        }
    }

    public class WordViewHolder extends NewsDetailLiveInformationViewHolder {
        public WordViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }

    //一张大图
    //多张小图

    public class ImgViewHolder extends NewsDetailLiveInformationViewHolder {
        ImageView civ_pic;
        RecyclerView rcv_img;
        int width;

        public ImgViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            civ_pic = (ImageView) itemView.findViewById(R.id.civ_pic);
            rcv_img = (RecyclerView) itemView.findViewById(R.id.rcv_img);
            // Available width is the screen width minus twice the padding dimension, minus 14dp
            // and 10dp. For example, with a 1080px screen, 30px padding and density 3, this is
            // 1080 - 60 - 42 - 30 = 948.
            width = ScreenUtils2.getScreenWidth(itemView.getContext())
                    - (int) itemView.getResources().getDimension(R.dimen.news_detail_response_padding) * 2
                    - ScreenUtils2.dpToPx(itemView.getContext(), 14) - ScreenUtils2.dpToPx(itemView.getContext(), 10);
            space = ScreenUtils2.dpToPx(itemView.getContext(), 9);
            Logger.log("-------ImgViewHolder------->" + width);
            // Three columns share the width minus two gaps: with space 27px, (948 - 54) / 3 =
            // 298px per cell.
            imgItemSize = (width - space * 2) / 3;
            // Added once here, because adding it on every bind would stack decorations on a
            // recycled holder.
            if (rcv_img != null)
                rcv_img.addItemDecoration(new MyGridDividerItemDecoration(space, itemView.getResources().getColor(R.color.transparent)));

        }

        int space;
        int imgItemSize;

        @Override
        public void setViewData(NewsDetailLiveInformationViewHolder viewHolder, final NewsDetailLiveInformationBean bean, int layoutPostion) {
            super.setViewData(viewHolder, bean, layoutPostion);
            // Leaves the header views bound and stops if the layout contains neither image view.
            if (civ_pic == null && rcv_img == null) return;
            if (civ_pic != null) {
                ViewGroup.LayoutParams lp = civ_pic.getLayoutParams();
                lp.width = width;
                // Multiplying before dividing keeps the 298:168 ratio: width 330 gives
                // 330 * 168 / 298 = 186.
                lp.height = width * 168 / 298;
                civ_pic.setLayoutParams(lp);
                // Index 0 exists because the single-image layout is chosen only when the URL count
                // is 1.
                GlideAppUtils.disPlay(itemView.getContext(), bean.extraUrl.get(0), civ_pic);
                civ_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The browser gets "HEADER:" followed by the one URL, with that same URL
                        // as the current image.
                        NewsJavaScriptObjectInterface.jumpToNewsPicBrowseActivity(v.getContext(), NewsJavaScriptObjectInterface.toPicBrowseBundle("HEADER:" + bean.extraUrl.get(0), bean.extraUrl.get(0)));
                    }
                });
            } else {
                // A new grid adapter is built over bean.extraUrl on every bind, so a recycled row
                // never keeps the previous item's images.
                BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String, BaseRecycleViewHolder>(bean.extraUrl, R.layout.news_item_detail_live_information_img_item) {
                    @Override
                    protected void setViewData(BaseRecycleViewHolder viewHolder, final String imgUrl, int layoutPostion) {
                        final ImageView img_item = (ImageView) viewHolder.getView(R.id.img_item);
                        ViewGroup.LayoutParams lp = img_item.getLayoutParams();
                        // Cells are square, using the size computed in the constructor.
                        lp.height = lp.width = imgItemSize;
                        img_item.setLayoutParams(lp);
                        GlideAppUtils.disPlay(itemView.getContext(), imgUrl, img_item);
                        img_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Joins all URLs after "HEADER:" with "@:@" between them and none
                                // at the end: for a, b, c this gives "HEADER:a@:@b@:@c". The
                                // tapped URL is passed separately.
                                int size = MediaUtils.sizeOf(getData());
                                if (size > 0) {
                                    StringBuilder sb = new StringBuilder("HEADER:");
                                    for (int i = 0; i < size; i++) {
                                        sb.append(getData().get(i));
                                        sb.append(i == size - 1 ? "" : "@:@");
                                    }
                                    NewsJavaScriptObjectInterface.jumpToNewsPicBrowseActivity(v.getContext(), NewsJavaScriptObjectInterface.toPicBrowseBundle(sb.toString(), imgUrl));
                                }
                            }
                        });
                    }
                };
                rcv_img.setAdapter(adapter);
            }
        }
    }

    /**
     * Shows a cover image and binds it to the shared VideoPlayerViewManager. Its player callback
     * pauses the activity's own video.
     */
    public class VideoViewHolder extends NewsDetailLiveInformationViewHolder {
        ImageView civ_pic;
        private VideoPlayerViewManager manager;
        ViewGroup decorView;
        int width;

        public VideoViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            civ_pic = (ImageView) itemView.findViewById(R.id.civ_pic);
            manager = VideoPlayerViewManager.getInstance();
            // The holder's context must be an Activity, otherwise this cast throws.
            decorView = (ViewGroup) ((Activity) itemView.getContext()).getWindow().getDecorView();
            // Uses the same width formula as ImgViewHolder, so video and single-image rows line
            // up.
            width = ScreenUtils2.getScreenWidth(itemView.getContext())
                    - (int) itemView.getResources().getDimension(R.dimen.news_detail_response_padding) * 2
                    - ScreenUtils2.dpToPx(itemView.getContext(), 14) - ScreenUtils2.dpToPx(itemView.getContext(), 10);
            //设置高，固定比例
            ViewGroup.LayoutParams lp = civ_pic.getLayoutParams();
            lp.width = width;
            // Same 298:168 height as the single image, set once since the width does not
            // change.
            lp.height = width * 168 / 298;
            civ_pic.setLayoutParams(lp);
        }

        @Override
        public void setViewData(NewsDetailLiveInformationViewHolder viewHolder, final NewsDetailLiveInformationBean bean, int layoutPostion) {
            super.setViewData(viewHolder, bean, layoutPostion);

            // Falls back to the video URL itself as the cover source when no snapshot is given.
            String coverUrl = !TextUtils.isEmpty(bean.snap) ? bean.snap : bean.video;
            GlideAppUtils.disPlay(itemView.getContext(), coverUrl, civ_pic);
            // Passes the cover's fixed height from the constructor into the player binding.
            manager.bindVideo(civ_pic, null, bean.video, null, 0L, decorView, -1, civ_pic.getLayoutParams().height, 0, true, new VideoPlayerViewManager.PlayStateListener() {
                @Override
                public boolean onPlayStateChange(int state, VideoPlayerView videoPlayerView) {
                    if (state == VideoPlayerView.STATE_PLAY) {
                        pauseActivityVideo();
                    }
                    // The listener returns false for every state, including after the pause.
                    return false;
                }
            }, null);
        }
    }

    /**
     * Plays the item's first extra URL as audio. The path is null when the item has no extra URLs.
     */
    public class VoiceViewHolder extends NewsDetailLiveInformationViewHolder {
        NewsPlayVoiceView news_playVoice;

        public VoiceViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            news_playVoice = (NewsPlayVoiceView) itemView.findViewById(R.id.news_playVoice);
        }

        @Override
        public void setViewData(NewsDetailLiveInformationViewHolder viewHolder, final NewsDetailLiveInformationBean bean, int layoutPostion) {
            super.setViewData(viewHolder, bean, layoutPostion);
            String path = null;
            if (!MediaUtils.isEmpty(bean.extraUrl)) {
                path = bean.extraUrl.get(0);
            }
            // The bean and the path are set on every bind, so a recycled view picks up the new
            // item.
            news_playVoice.setBean(bean);
            news_playVoice.setPath(path);
            news_playVoice.setOnPlayVoiceListener(new NewsPlayVoiceView.OnPlayVoiceListener() {
                @Override
                public void onPlayStateChange(boolean isPlay, SimpleExoPlayer mediaPlayer) {
                    // Starting audio pauses the activity video, and stopping it does nothing here.
                    if (isPlay) pauseActivityVideo();
                }
            });
        }
    }

    /**
     * Shows bean.title, and a tap on the link row hands bean.link to JumpUtils.
     */
    public class LinkViewHolder extends NewsDetailLiveInformationViewHolder {
        TextView tv_linkName;
        LinearLayout ll_link;

        public LinkViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            tv_linkName = getView(R.id.tv_linkName);
            ll_link = getView(R.id.ll_link);
        }

        @Override
        public void setViewData(NewsDetailLiveInformationViewHolder viewHolder, final NewsDetailLiveInformationBean bean, int layoutPostion) {
            super.setViewData(viewHolder, bean, layoutPostion);
            tv_linkName.setText(bean.title);
            ll_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.activityJump(v.getContext(), bean.link);
                }
            });
        }
    }

    /**
     * Base holder for every row type. It looks up the shared author, time, content and sort-header
     * views once per inflated view.
     */
    public class NewsDetailLiveInformationViewHolder extends BaseRecycleViewHolder {
        TextView rtv_name;
        TextView rtv_time;
        TextView rtv_content;
        ImageView civ_header;
        ImageView img_shangBang;
        View ll_sort;
        ImageView img_sort;
        ImageView img_timeLine;

        public NewsDetailLiveInformationViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            rtv_name = (TextView) itemView.findViewById(R.id.rtv_name);
            rtv_time = (TextView) itemView.findViewById(R.id.rtv_time);
            rtv_content = (TextView) itemView.findViewById(R.id.rtv_content);
            civ_header = (ImageView) itemView.findViewById(R.id.civ_header);
            img_shangBang = (ImageView) itemView.findViewById(R.id.img_shangBang);

            ll_sort = getView(R.id.ll_sort);
            img_sort = getView(R.id.img_sort);
            img_timeLine = getView(R.id.img_timeLine);
        }

        /**
         * Content is hidden when empty, so rows with only media show no blank text line.
         */
        public void setViewData(NewsDetailLiveInformationViewHolder viewHolder, NewsDetailLiveInformationBean bean, int layoutPostion) {
            rtv_name.setText(bean.nickname);
            GlideAppUtils.disPlay(itemView.getContext(), bean.headimage, civ_header);
            rtv_content.setText(bean.content);
            MediaUtils.setVisible(rtv_content, TextUtils.isEmpty(bean.content) ? View.GONE : View.VISIBLE);
            initSortView(layoutPostion, bean);
        }

        /**
         * Only the row at position 0 gets the selected timeline circle and a visible sort control.
         * Its icon reflects fragment.request.asc, and a tap calls fragment.sort().
         */
        public void initSortView(int layoutPostion, final NewsDetailLiveInformationBean bean) {
            img_timeLine.setImageResource(layoutPostion == 0 ? R.drawable.newsdetailspage_live_infor_circle_selected : R.drawable.newsdetailspage_live_infor_circle_default);
            // The timestamp is in seconds, and multiplying by the long 1000L avoids int overflow:
            // 3,000,000 * 1000 would pass the int maximum of 2,147,483,647.
            rtv_time.setText(NewsCommonUtils.displayTimeByMS(bean.publish_timestamp * 1000L));
            // The mark icon shows only when if_mark is exactly 1.
            MediaUtils.setVisible(img_shangBang, bean.if_mark == 1 ? View.VISIBLE : View.GONE);
            MediaUtils.setVisible(ll_sort, layoutPostion != 0 ? View.GONE : View.VISIBLE);
            img_sort.setImageResource(fragment.request.asc ? R.drawable.newsdetailspage_live_infor_ascend_btn : R.drawable.newsdetailspage_live_infor_descend_btn);
            ll_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.sort();
                }
            });
        }
    }
}
