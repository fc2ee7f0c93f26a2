/*
 * Shows a news article made of several videos, with a horizontal strip of album items in the list
 * header and a full-width grid panel that slides in from the right. getNewsDetailSuccess picks the
 * starting item from the id saved for this article, then the intent's "videoid" extra, then the
 * first item. It plays that item and builds both adapters over the same list. Clicks in either
 * list, and the end of each video, go through onItemClickListener. That listener keeps both
 * adapters' pos, currentPos and video_rel_id in step, saves the played id per article, and
 * restarts or re-creates the player.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.AnimationHelper;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.widget.ExpandLinearLayout;
import com.pribevan.widget.StartSnapHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailBeanVideoAlbumAdapter;
import com.pribevan.xsb_news.adapter.NewsVideoDividerItemDecoration;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class NewsDetailVideoAlbumActivity extends NewsDetailVideoActivity<NewsDetailPresenter> implements VideoPlayerViewManager.PlayStateListener {
    @BindView(R2.id.ll_content)
    LinearLayout ll_content;

    /**
     * Set in getHeaderView from the inflated header rather than by binding, so these stay null
     * until the header is built.
     */
    RecyclerView rcl_videoAlbum;
    ExpandLinearLayout ll_videoMessage;
    LinearLayout ll_videoAlbumContent;
    @BindView(R2.id.ll_videoAlbum)
    LinearLayout ll_videoAlbum;
    @BindView(R2.id.xrv_VideoAlbumGrid)
    RecyclerView xrv_VideoAlbumGrid;
    @BindView(R2.id.img_VideoAlbumClose)
    ImageView img_VideoAlbumClose;

    /**
     * Shows the article's type_play_conabstract text once initVideoAlbum runs.
     */
    TextView tv_videoAlbumMsg;

    /**
     * Created in initVideoAlbum and attached to rcl_videoAlbum; moveRcl_videoAlbumItem uses it to
     * measure snap distances.
     */
    StartSnapHelper startSnapHelper;

    /**
     * Strip adapter and grid adapter share one list; both pos values must be changed together so
     * the two lists mark the same item.
     */
    NewsDetailBeanVideoAlbumAdapter albumAdapter;
    NewsDetailBeanVideoAlbumAdapter gridAlbumAdapter;

    /**
     * Id of the album item now playing; playVideo sets it, and the share link and saved position
     * are built from it.
     */
    String video_rel_id;
    /**
     * Index last moved to in the strip; used for the share title and for scrolling the grid when
     * it opens.
     */
    int currentPos;

    /**
     * Gap between items in pixels (10dp); added to the item width it gives one item slot in the
     * strip.
     */
    int videoAlbumSpace;
    int news_videoAlbum_itemWidth;
    View headerView;

    @Override
    public boolean onPlayStateChange(int state, VideoPlayerView playerView) {
        // When a video ends and a next item exists, the next item is started through the same
        // click path as a user tap, and false is returned; on the last item or any other state it
        // returns true.
        if (state == VideoPlayerView.STATE_END) {
            if (gridAlbumAdapter.pos + 1 < MediaUtils.sizeOf(gridAlbumAdapter.getData())) {
                NewsDetailBean.NewsDetailBeanVideoAlbum albumItem = (NewsDetailBean.NewsDetailBeanVideoAlbum) gridAlbumAdapter.getData().get(gridAlbumAdapter.pos + 1);
                onItemClickListener.onItemClick(albumItem, gridAlbumAdapter.pos + 1, null, rcl_videoAlbum);
                return false;
            }
        }
        return true;
    }

    @Override
    public void initView(NewsDetailPresenter presenter) {
        super.initView(presenter);
        // Pushing the panel's left margin to the screen width puts it off-screen to the right; a
        // margin of 0 is what closeOrOpenVideoAlbumLayout treats as open.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_videoAlbum.getLayoutParams();
        params.leftMargin = ScreenUtils2.getScreenWidth(this);
        ll_videoAlbum.setLayoutParams(params);
        img_VideoAlbumClose.setOnClickListener(this);
        videoAlbumSpace = ScreenUtils2.dp2px(this, 10.0F);
        news_videoAlbum_itemWidth = (int) this.getResources().getDimension(R.dimen.news_videoAlbum_itemWidth);
    }

    @Override
    public View getHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_videoalbum, xrv_newsDetail, false);
        rcl_videoAlbum = (RecyclerView) headerView.findViewById(R.id.rcl_videoAlbum);
        headerView.findViewById(R.id.img_moreAlbum).setOnClickListener(this);
        ll_videoMessage = (ExpandLinearLayout) headerView.findViewById(R.id.ll_videoMessage);
        tv_videoAlbumMsg = (TextView) headerView.findViewById(R.id.tv_videoAlbumMsg);
        ll_videoAlbumContent = (LinearLayout) headerView.findViewById(R.id.ll_videoAlbumContent);
        return headerView;
    }

    @Override
    public View getVideoView(View itemVideoView) {
        // The argument is ignored; the bound content layout is always returned.
        return ll_content;
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @Override
    public void getNewsDetailFail(String msg, int code) {
        super.getNewsDetailFail(msg, code);
    }

    @MvpNetResult(netRequestCode = 1)
    @Override
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        int defaultPos = 0;
        // article is assigned before playVideo because playVideo writes size and comment fields
        // into it.
        article = response.article;
        if (!MediaUtils.isEmpty(article.article_video_rels)) {
            // Falls back to the first item when nothing saved or passed in matches any item.
            NewsDetailBean.NewsDetailBeanVideoAlbum albumItem = getCurrentCacheAlbum(response.article.article_video_rels, response.article.id);
            if (albumItem == null) {
                albumItem = response.article.article_video_rels.get(0);
            }
            // Set before super.getNewsDetailSuccess so the response it receives carries the chosen
            // item's url.
            response.article.video_url = albumItem.video_url;

            playVideo(albumItem);
            // With an empty list defaultPos stays 0.
            defaultPos = response.article.article_video_rels.indexOf(albumItem);
        }
        super.getNewsDetailSuccess(response);
        shareBean.message = article.doc_title;
        // Rebuilt after super runs so the link uses the article's share_url plus the chosen video
        // id.
        setShareBeanUrl();
        disMissProgress();
        initVideoAlbum(response, defaultPos);
    }

    @Override
    public void showShare() {
        if (shareBean != null && article != null && !MediaUtils.isEmpty(article.article_video_rels)) {
            // Uses the item at currentPos so the shared title follows the video last moved to in
            // the strip.
            shareBean.title = article.article_video_rels.get(currentPos).video_title;
        }
        super.showShare();
    }

    public NewsDetailBean.NewsDetailBeanVideoAlbum getCurrentCacheAlbum(final List<NewsDetailBean.NewsDetailBeanVideoAlbum> list, String newsid) {
        if (MediaUtils.isEmpty(list)) return null;
        // The saved value is keyed by news id, as written by putCurrentPlayVideo, so reopening an
        // article resumes the item last played.
        String videoid = SPUtil.get().getString(newsid);
        if (TextUtils.isEmpty(videoid)) {
            Intent target = this.getIntent();
            videoid = JumpUtils.getString("videoid", target);
        }
        if (!TextUtils.isEmpty(videoid)) {
            // A probe holding only the id; indexOf finds the list element that equals it.
            NewsDetailBean.NewsDetailBeanVideoAlbum album = new NewsDetailBean.NewsDetailBeanVideoAlbum();
            album.id = videoid;
            int pos = list.indexOf(album);
            if (pos >= 0 && pos < MediaUtils.sizeOf(list))
                return list.get(pos);
        }
        return null;
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    @Override
    public void newsCollectionFail(String msg, int code) {
        super.newsCollectionFail(msg, code);
    }

    @MvpNetResult(netRequestCode = 2)
    @Override
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
    }

    //    adapter的 条目 点击
    NewsDetailBeanVideoAlbumAdapter.OnItemClickListener onItemClickListener = new NewsDetailBeanVideoAlbumAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum item, int pos, BaseRecycleViewHolder holderSource, RecyclerView rcl_source) {
            // A choice from the grid closes the panel first; the panel only closes if it is fully
            // open.
            if (rcl_source.getId() == R.id.xrv_VideoAlbumGrid) {//点击的是 更多视频列表
                closeOrOpenVideoAlbumLayout(false);
            }
            // Tapping the item already playing does nothing, which also stops the end-of-video
            // chain from restarting the same item.
            if (pos == albumAdapter.pos) {//点击的是  播放中的视频  不能与播放中列表重复播放
                return;
            }
            if (manager.playerView != null)
                manager.playerView.getImg_full().setTag(R.id.videoUrl, item.video_url);
            manager.setFullScreen(false);
            // Player is taken out of full screen and the screen forced to portrait before the
            // strip is scrolled.
            NewsDetailVideoAlbumActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            moveRcl_videoAlbumItem(pos);//使 条目移动到左边
            albumAdapter.pos = pos;//记住位置
            gridAlbumAdapter.pos = pos;//记住位置

            if (!NewsCommonUtils.isListEmpty(item.hot_comments)) {//设置最后一条评论
                int size = item.hot_comments.size();
                // Flags the last hot comment so the comment list can treat it as the final row.
                item.hot_comments.get(size - 1).isLastOne = true;
            }
            // A comment_level of 0 passes false, any other value true.
            adapter.setComment(item.hot_comments, article.comment_level == 0 ? false : true).setCommentNum(item.comment_count);//设置评论
            playVideo(item);//播放视频
            NewsDetailPresenter.setCommentNum(itl_comment, article);  //           刷新 头部 评论数量
            adapter.notifyDataSetChanged();
            albumAdapter.notifyDataSetChanged();
            gridAlbumAdapter.notifyDataSetChanged();
            // Runs after playVideo so video_rel_id already holds the new item's id.
            putCurrentPlayVideo(article.id, video_rel_id);
            //            判断 播放器的情况，播放器是否存在
            if (manager.playerView == null) {
                shareBean.title = item.video_title;
                initPlayImage(item.video_url, item.video_title, item.video_size);
                if (civ_videoImg != null) {
                    civ_videoImg.performClick();
                }
            } else {
                long videoSize = article.video_size;
                // article.video_size was just copied from the item by playVideo; a size of 0 falls
                // back to MediaUtils.getVideoSize on the url.
                manager.videoSize = (videoSize == 0) ? MediaUtils.getVideoSize(item.video_url) : videoSize;
                // Retry and error views get the new url so actions from them play this item.
                manager.continueView.setTag(com.pribevan.xsb_news_common.R.id.videoUrl, item.video_url);
                manager.errorView.setTag(com.pribevan.xsb_news_common.R.id.videoUrl, item.video_url);
                civ_videoImg.setTag(R.id.videoUrl, item.video_url);
                civ_videoImg.setTag(R.id.videoTitle, item.video_title);
                civ_videoImg.setTag(R.id.video_size, Long.valueOf(manager.videoSize));
                boolean isVertical = manager.isVertical(item.video_url);
                manager.playerView.getImg_full().setTag(R.id.videoUrl, item.video_url);
                // Only non-vertical videos trigger the full-screen button.
                if (!isVertical) {//不是竖向视频时点击全屏，让其成为横向的
                    manager.playerView.getImg_full().performClick();
                }
                boolean waywardMode = SPUtil.get().getBoolean("wayward_mode");
                // The old playback is released before the network check, so it stops even if the
                // new video is held back.
                manager.playerView.release();//释放之前的播放器
                if (!waywardMode) {
                    int networkType = NetworkUtils.getNetworkType(XSBCoreApplication.getInstance());
                    // On a mobile-type connection, unless the saved "wayward_mode" flag is set, a
                    // warning is shown and play is not started; with no network or on Wi-Fi it
                    // plays at once.
                    if (networkType != NetworkUtils.TYPE_WIFI && networkType != NetworkUtils.TYPE_NONE) {
                        manager.showNetworkWarning();
                        return;
                    }
                }
                manager.playerView.play(item.video_url);
            }
        }
    };

    public void moveRcl_videoAlbumItem(int pos) {
        currentPos = pos;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rcl_videoAlbum.getLayoutManager();
        // If the target row is not laid out, scrolling there first lets the posted step find its
        // view after layout.
        if (layoutManager.findViewByPosition(pos) == null) {
            rcl_videoAlbum.scrollToPosition(pos);
        }
        rcl_videoAlbum.post(new Runnable() {
            @Override
            public void run() {
                final View targetSnapView = layoutManager.findViewByPosition(pos);
                // is[0] is the horizontal distance that would snap the target to the strip's
                // start.
                final int[] is = startSnapHelper.calculateDistanceToFinalSnap(layoutManager, targetSnapView);
                // The goal is to leave the target one item slot from the start, showing the
                // previous item beside it. With width plus spacing of 100: offset 250 scrolls 150;
                // offset -30 scrolls -130; both end with the target at 100, and an offset already
                // equal to 100 is left alone.
                if (is != null && is[0] != (news_videoAlbum_itemWidth + videoAlbumSpace)) {
                    rcl_videoAlbum.post(new Runnable() {
                        @Override
                        public void run() {
                            int offset = is[0];
                            if (offset > 0) {
                                rcl_videoAlbum.smoothScrollBy(offset - (news_videoAlbum_itemWidth + videoAlbumSpace), is[1]);
                            } else {
                                rcl_videoAlbum.smoothScrollBy(-(Math.abs(offset) + news_videoAlbum_itemWidth + videoAlbumSpace), is[1]);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Closing returns early unless the panel is fully open (margin 0); opening returns early if it
     * already is, so repeated taps start no second animation.
     */
    public void closeOrOpenVideoAlbumLayout(boolean isOpen) {
        if (!isOpen) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_videoAlbum.getLayoutParams();
            if (params.leftMargin != 0) {
                return;
            }
        }
        if (isOpen) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_videoAlbum.getLayoutParams();
            if (params.leftMargin == 0) {
                return;
            }
        }
        if (isOpen) {
            // The grid is scrolled to the current item before it slides into view.
            xrv_VideoAlbumGrid.scrollToPosition(currentPos);
        }
        // Opening slides from the screen width to 0, closing the reverse, over 200 ms.
        AnimationHelper.slideView(ll_videoAlbum, 1, isOpen ? ScreenUtils2.getScreenWidth(this) : 0, isOpen ? 0 : ScreenUtils2.getScreenWidth(this), 200L);
    }


    public void initVideoAlbum(NewsDetailResponse response, int defaultPos) {
        // The strip is hidden when the article has no items or only one.
        MediaUtils.setVisible(ll_videoAlbumContent, (MediaUtils.isEmpty(response.article.article_video_rels) || response.article.article_video_rels.size() == 1) ? View.GONE : View.VISIBLE);

        albumAdapter = new NewsDetailBeanVideoAlbumAdapter(response.article.article_video_rels, R.layout.news_item_news_detail_videoalbum, rcl_videoAlbum);
        albumAdapter.pos = defaultPos;
        albumAdapter.setOnItemClickListener(onItemClickListener);
        NewsVideoDividerItemDecoration itemDecoration = new NewsVideoDividerItemDecoration(this, RecyclerView.HORIZONTAL, videoAlbumSpace, false);
        rcl_videoAlbum.addItemDecoration(itemDecoration);   //设置间距
        rcl_videoAlbum.setAdapter(albumAdapter);
        startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(rcl_videoAlbum);
        gridAlbumAdapter = new NewsDetailBeanVideoAlbumAdapter(response.article.article_video_rels, R.layout.news_item_news_detail_videoalbum_more, xrv_VideoAlbumGrid);
        gridAlbumAdapter.pos = defaultPos;
        gridAlbumAdapter.setOnItemClickListener(onItemClickListener);
        NewsVideoDividerItemDecoration gridItemDecoration = new NewsVideoDividerItemDecoration(this, RecyclerView.VERTICAL, videoAlbumSpace, true);
        xrv_VideoAlbumGrid.addItemDecoration(gridItemDecoration);   //设置间距
        xrv_VideoAlbumGrid.setAdapter(gridAlbumAdapter);

        tv_videoAlbumMsg.setText(response.article.type_play_conabstract);
        if (!MediaUtils.isEmpty(response.article.article_video_album)) {
            MediaUtils.setVisible(headerView.findViewById(R.id.img_moreMsg), View.VISIBLE);
            for (String videoMessageString : response.article.article_video_album) {
                TextView videoMessage = (TextView) LayoutInflater.from(this).inflate(R.layout.news_item_news_detail_videoalbum_videomessage, ll_videoMessage, false);
                videoMessage.setText(videoMessageString);
                ll_videoMessage.addView(videoMessage);
            }
            ll_videoMessage.setLimitHeight(0);
            ll_videoMessage.bindExpandButton((ImageView) headerView.findViewById(R.id.img_moreMsg), R.mipmap.common_list_icon_retract, R.mipmap.common_list_icon_expand);
        } else {
            MediaUtils.setVisible(headerView.findViewById(R.id.img_moreMsg), View.GONE);
        }
        // Position 0 already sits at the start, so the strip is only moved for a later item.
        if (defaultPos != 0) {//不是第一个
            moveRcl_videoAlbumItem(defaultPos);
        }
    }

    @Override
    public void onClick(View view) {
        // super handles its own clicks first; this adds the open and close buttons of the grid
        // panel.
        super.onClick(view);
        if (view.getId() == R.id.img_moreAlbum) {
            closeOrOpenVideoAlbumLayout(true);
        } else if (view.getId() == R.id.img_VideoAlbumClose) {
            closeOrOpenVideoAlbumLayout(false);
        }
    }

    //当多个链接跳转时展示哪个
    @Override
    public String getVideo_rel_id() {
        return video_rel_id;
    }

    public void playVideo(NewsDetailBean.NewsDetailBeanVideoAlbum item) {
        // video_rel_id and the article fields are set before the play request and the share link
        // are built, because both read them.
        video_rel_id = item.id;
        article.video_size = item.video_size;
        article.hot_comments = item.hot_comments;
        article.comment_count = item.comment_count;
        // Request code 0 marks the play request; the detail and collection results use codes 1 and
        // 2.
        CreateTaskFactory.createTask(NewsDetailVideoAlbumActivity.this, NewsApiHolder.getService().getNewsVideoPlay(new GetNewsVideoPlayRequest(item.id, article.id)), 0);
        setShareBeanUrl();
    }

    public void putCurrentPlayVideo(String NewsId, String videoId) {
        // Overwrites any earlier id for the same article, so only the last played item is kept.
        SPUtil.get().put(NewsId, videoId);
    }

    public void setShareBeanUrl() {
        if (shareBean == null) {
            return;
        }
        if (article != null) {
            // Resetting from share_url first means repeated calls don't stack videoid parameters,
            // as long as article is set.
            shareBean.link = article.share_url;
        }
        if (!TextUtils.isEmpty(shareBean.link)) {
            // When the link already has a "?" it is taken to have a query and "&videoid=" is
            // added; otherwise "?videoid=" is added.
            if (shareBean.link.contains("?")) {
                shareBean.link = shareBean.link + "&videoid=" + video_rel_id;
            } else {
                shareBean.link = shareBean.link + "?videoid=" + video_rel_id;
            }
        }

    }

    @Override
    public void setTitlePlayBtm(final int position) {
        // Replaces the base behaviour: the title view is hidden whatever position is given.
        if (rtv_video_title != null) {
            rtv_video_title.setVisibility(View.GONE);
        }
    }

    @Override
    public VideoPlayerViewManager.PlayStateListener getOnOnPlayCompleteListener() {
        return this;
    }
}
