/*
 * Shows a live-broadcast news page: a 16:9 player area, a tabbed content pager built from the
 * server's menu list, a scrolling status marquee, and like, comment, collect, share and notice
 * controls. The player area either plays an album of video items or loops an image banner.
 * initView reads the live id and article id from the intent, builds both requests and calls
 * loadData; results come back through the methods annotated with @MvpNetResult, which are told
 * apart by netRequestCode. getNewsDetailLiveSuccess stores the response that most click and
 * lifecycle methods null-check before use, then starts a notice poll that re-posts itself every
 * ten seconds until onDestroy removes it. Actions that need a login jump to the login page with a
 * request code, and onActivityResult replays the same click once the user returns logged in.
 */
package com.pribevan.xsb_news.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.StreamTypeDetector;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.ChristmasView;
import com.pribevan.widget.MarqueeTextView;
import com.pribevan.widget.StartSnapHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailLiveAlbumAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailLiveContentPagerAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailLivePagerAdapter;
import com.pribevan.xsb_news.bean.NewsDetailLiveContentPagerItem;
import com.pribevan.xsb_news.presenter.NewsDetailLivePresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.Iterator;

/**
 * 直播新闻
 */
public class NewsDetailLiveActivity extends BaseActivity<NewsDetailLivePresenter> {
    @BindView(R2.id.civ_back)
    public ImageView civ_back;
    @BindView(R2.id.fl_video)
    public View fl_video;
    @BindView(R2.id.vpl_Live)
    public VideoPlayerView vpl_Live;
    @BindView(R2.id.rcv_album)
    public RecyclerView rcv_album;
    @BindView(R2.id.ll_video)
    public View ll_video;
    @BindView(R2.id.ll_videoExtra)
    public View ll_videoExtra;
    @BindView(R2.id.ll_open)
    public View ll_open;
    @BindView(R2.id.civ_titleImg)
    public ImageView civ_titleImg;
    @BindView(R2.id.ll_liveStatus)
    public View ll_liveStatus;
    @BindView(R2.id.rtv_countText)
    public TextView rtv_countText;
    @BindView(R2.id.rtv_countTimeText)
    public TextView rtv_countTimeText;
    @BindView(R2.id.ll_point)
    public LinearLayout ll_point;
    @BindView(R2.id.fl_live)
    public FrameLayout fl_live;
    @BindView(R2.id.civ_openLive)
    public ImageView civ_openLive;
    @BindView(R2.id.rtv_currentTittle)
    public TextView rtv_currentTittle;
    @BindView(R2.id.vp_viewpager)
    public MyViewPager vp_viewpager;
    @BindView(R2.id.rtv_VideoContinue)
    public TextView rtv_VideoContinue;
    @BindView(R2.id.rtv_message)
    public TextView rtv_message;
    @BindView(R2.id.rtv_messageTitle)
    public TextView rtv_messageTitle;
    @BindView(R2.id.itl_msgNotify)
    public ImgTextLayout itl_msgNotify;
    @BindView(R2.id.mvp_content)  //下面内容viewpager和tablayout
    MyViewPager mvp_content;
    @BindView(R2.id.vtb_tabLayout)
    ViewPagerTabLayout vtb_tabLayout;
    @BindView(R2.id.rtv_marquee)
    MarqueeTextView rtv_marquee;
    @BindView(R2.id.civ_share)
    public ImageView civ_share;
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @BindView(R2.id.zan_view)
    ChristmasView zan_view;
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;

    @BindView(R2.id.lv_loading)
    LoadingView loadingView;

    @BindView(R2.id.rtv_bottom_comment)
    TextView rtv_bottom_comment;

    //存储的值
    public static final String Q_KEY = "q";  //直播id
    public boolean isPlayWithNet;  //移动网络下已确认继续播放
    /**
     * Set once in initView to 10dp converted to pixels.
     */
    public int videoAlbumSpace;
    /**
     * Index of the selected album item; the album click listener sets it, and a reload whose album
     * is shorter than this index resets it to 0.
     */
    public int currentPosition;
    public int news_videoAlbum_itemWidth;
    public String q;
    /**
     * Starts as portrait and is compared with landscape in onBackPressed to decide whether Back
     * leaves full screen instead of closing the page.
     */
    public int curOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    NewsDetailLiveAlbumAdapter albumAdapter;
    NewsDetailLiveRequest request;
    /**
     * Copied from each live response; the same value is written into request.id so that notice
     * polling and likes target this broadcast.
     */
    public String onair_id;
    GetNewsDetailRequest getNewsDetailRequest;
    NewsDetailLiveContentPagerAdapter contentPagerAdapter;

    /**
     * Stays null until the first successful live load; click handlers, onResume and pause test it
     * before reading anything from it.
     */
    public NewsDetailLiveResponse response;
    /**
     * The album item now bound to the player; pause and onResume act only when it is set.
     */
    public NewsDetailLiveResponseTemplateItem currentAlbumBean;
    NewsDetailResponse newsDetailResponse;
    public StartSnapHelper startSnapHelper;
    public NewsDetailLiveCommentRequest commentRequest;
    /**
     * Created at most once by initShareBean, so the first set of share fields is reused for every
     * later share.
     */
    UMengToolsInit.ShareBean shareBean;

    /**
     * Comes from the intent extra "news_bean" or, failing that, from the first article detail
     * response; its followed flag drives the collection button.
     */
    NewsBean newsBean;

    @Override
    public void disMissProgress() {
        MediaUtils.setVisible(civ_share, View.VISIBLE);
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    @MvpNetResult(isSuccess = false)
    public void getNewsDetailLiveFail(String errorMsg, int netRequestCode) {
        disMissProgress();
        MediaUtils.showErrorPage(loadingView, netRequestCode);
    }

    @MvpNetResult(netRequestCode = 5)
    public void getNewsDetailLiveNoticeSuccess(NewsDetailLiveNoticeResponse liveNoticeResponse) {
        itl_msgNotify.setText(String.valueOf(liveNoticeResponse.notice));
    }

    @MvpNetResult
    public void getNewsDetailLiveSuccess(NewsDetailLiveResponse liveResponse) {
        // The response is stored before the status check, so even when the error page is shown the
        // later null checks on response pass.
        this.response = liveResponse;
        //过直播
        if (liveResponse.activity_status == 2 || liveResponse.activity_status == 3) {
            // Returns before disMissProgress and before any view is filled, so for these two
            // statuses only the error page for code 904 is set up.
            MediaUtils.showErrorPage(loadingView, 904);
            return;
        }

        disMissProgress();
        //状态
        presenter.showLiveStatus();

        if (liveResponse.template != null) {  //和专辑部分-左右两个viewpager都是同一个viewpager
            if (liveResponse.template.banner != null) {
                //是否是专辑
                boolean videoIsAlbum = liveResponse.template.banner.type == 2 && MediaUtils.sizeOf(liveResponse.template.banner.attachment) > 1;
                //专辑
                MediaUtils.setVisible(rcv_album, videoIsAlbum ? View.VISIBLE : View.GONE);
                if (liveResponse.template.banner.type == 2) {  //专辑视频
                    int albumSize = MediaUtils.sizeOf(liveResponse.template.banner.attachment);
                    // Keeps the old selection across reloads when it is still in range; for
                    // example, position 3 with a new list of two items falls back to item 0.
                    if (currentPosition >= albumSize) {
                        currentPosition = 0;
                    }
                    // An empty or missing attachment list leaves the album player unset.
                    if (albumSize > 0) {
                    // An album with items but no live status still gets its title, cover and path,
                    // but playback is not started here.
                    currentAlbumBean = liveResponse.template.banner.attachment.get(currentPosition);//设置专辑默认值
                    albumAdapter.setData(liveResponse.template.banner.attachment);//只有是专辑时，才需要。
                    rtv_currentTittle.setText(currentAlbumBean.tab);
                    GlideAppUtils.disPlay(this, currentAlbumBean.image, vpl_Live.getCiv_cover());

                    if (liveResponse.live_status_int == 2) {  //直播中才需要设置是否直播.

                        setIsLive(currentAlbumBean.url, liveResponse.live_status_int);
                        // On a mobile network without the wayward_mode preference,
                        // presenter.showExtra(1) runs instead of playback; otherwise item 0 is
                        // selected through the same listener a user tap uses, which also resets
                        // currentPosition to 0.
                        boolean isWaywardMode = SPUtil.get().getBoolean("wayward_mode");//是否自由模式
                        int networkType = NetworkUtils.getNetworkType(this);
                        if (!isWaywardMode && (networkType == NetworkUtils.TYPE_MOBILE_FAST || networkType == NetworkUtils.TYPE_MOBILE)) {
                            presenter.showExtra(1);
                        } else {
                            //设置第一个视频
                            onAlbumClickListener.onAlbumClick(0, liveResponse.template.banner.attachment.get(0));
                        }
                    }
                    // Runs for every non-empty album, live or not, so the player always holds the
                    // selected item's url after a load.
                    vpl_Live.setPath(currentAlbumBean.url);
                    }
                } else {  //轮播
                    // Any banner type other than 2 is shown as a looping image pager; the video
                    // player is hidden and released so no stream keeps running behind it.
                    presenter.showExtra(0);
                    MediaUtils.setVisible(vp_viewpager, View.VISIBLE);
                    MediaUtils.setVisible(vpl_Live, View.GONE);
                    vpl_Live.release();
                    NewsDetailLivePagerAdapter adapter = new NewsDetailLivePagerAdapter(liveResponse.template.banner.attachment, R.layout.news_item_detail_live_viewpager_item);
                    vp_viewpager.setAdapter(adapter);
                    int size = MediaUtils.sizeOf(liveResponse.template.banner.attachment);
                    // Starts at a multiple of the item count, for example 4 items give item 4000
                    // and 0 items give 0, with looping enabled in initView.
                    vp_viewpager.setCurrentItem(1000 * (size), false);
                    vp_viewpager.startLoop();
                    rtv_currentTittle.setText(liveResponse.title);
                    //点
                    presenter.initBannerPoint();
                }
            }
        }
        //广告
        if (liveResponse.template != null) {
            // The image is loaded only when on_ad is 1, but the presenter always receives both
            // values.
            if (liveResponse.template.on_ad == 1) {//图片
                GlideAppUtils.disPlay(this, liveResponse.template.ad_pic, civ_titleImg);
            }
            presenter.setTitleImageRes(liveResponse.template.ad_pic, liveResponse.template.on_ad);
        }
        //底部viewpager
        //过滤
        boolean showComment = false;  //判断是否显示评论
        // Drops every menu entry whose menu_type is outside 1 to 6 so the tab pager only gets
        // known page types; the loop also records whether a comment page (type 2) exists.
        if (liveResponse.menu != null) {
            Iterator<NewsDetailLiveContentPagerItem> iterator = liveResponse.menu.iterator();
            while (iterator.hasNext()) {
                NewsDetailLiveContentPagerItem item = iterator.next();
                if (item.menu_type != 1
                        && item.menu_type != 2
                        && item.menu_type != 3
                        && item.menu_type != 4
                        && item.menu_type != 5
                        && item.menu_type != 6) {
                    iterator.remove();
                }

                if (item.menu_type == 2) {//评论
                    showComment = true;
                }
            }
        }


        // Receives the filtered menu list, which may be null when the response had no menu.
        contentPagerAdapter = new NewsDetailLiveContentPagerAdapter(getSupportFragmentManager(), liveResponse.menu);
        String timeTxt;
        // start_time and end_time are in seconds; multiplying by the long literal 1000l gives
        // milliseconds in long arithmetic before formatting.
        timeTxt = NewsCommonUtils.displayTimeByMS_YMDHHMMSS(liveResponse.start_time * 1000l) + " 至 " + NewsCommonUtils.displayTimeByMS_YMDHHMMSS(liveResponse.end_time * 1000l);
        contentPagerAdapter.setQ(q, liveResponse.onair_id, liveResponse.title, timeTxt);
        onair_id = liveResponse.onair_id;
        mvp_content.setAdapter(contentPagerAdapter);
        vtb_tabLayout.setupWithViewPager(mvp_content);
        //滚动文本。
        StringBuilder textBuilder = new StringBuilder();
        // Joins the loop texts with a middle dot and then trims the trailing one, so ["a", "b"]
        // becomes "a·b" and an empty or null list gives "".
        int count = MediaUtils.sizeOf(liveResponse.loop_text);
        for (int i = 0; i < count; i++) {
            textBuilder.append(liveResponse.loop_text.get(i)).append("\u00b7");
        }
        if (textBuilder.length() > 0) {
            textBuilder.delete(textBuilder.length() - 1, textBuilder.length());
        }
        StringBuilder stringBuilder = new StringBuilder();
        // With a null live_status and no loop text, the marquee reads "观看人次：pv 丨 在线人数：online",
        // with both counts formatted by MediaUtils.formatCount.
        stringBuilder.append(liveResponse.live_status == null ? "" : liveResponse.live_status + " 丨 ")
                .append("观看人次：").append(MediaUtils.formatCount(liveResponse.pv, false)).append(" 丨 ")
                .append("在线人数：").append(MediaUtils.formatCount(liveResponse.online, false))
                .append(textBuilder.length() > 0 ? " 丨 " + textBuilder.toString() : "");
        rtv_marquee.setText(stringBuilder.toString());
        //隐藏显示控件
        MediaUtils.setVisible(rtv_marquee, liveResponse.top_status == 1 ? View.VISIBLE : View.GONE);
        MediaUtils.setVisible(itl_bottom_zan, liveResponse.on_like == 1 ? View.VISIBLE : View.GONE);

        // Both comment controls depend on whether a type-2 menu page survived the filter above.
        MediaUtils.setVisible(itl_comment, showComment ? View.VISIBLE : View.GONE);
        MediaUtils.setVisible(rtv_bottom_comment, showComment ? View.VISIBLE : View.GONE);

        //设置赞
        NewsDetailPresenter.setZanNum(itl_bottom_zan, false, liveResponse.like_number);

        // Polling starts only after request.id holds the onair_id, and getNotice then keeps
        // rescheduling itself.
        request.id = liveResponse.onair_id;
        getNotice(request);
    }

    @MvpNetResult(netRequestCode = 4)
    public void getNewsDetailSuccess(NewsDetailResponse newsDetailResponse) {
        this.newsDetailResponse = newsDetailResponse;
        if (newsDetailResponse == null || newsDetailResponse.article == null) {
            return;
        }
        // An intent-provided newsBean is kept, and only its followed flag is refreshed from the
        // server article.
        if (newsBean == null) {
            newsBean = newsDetailResponse.article;
        }
        newsBean.followed = newsDetailResponse.article.followed;

        //设置收藏
        NewsDetailPresenter.setBottomCollectionText(itl_collection, newsBean.followed);
    }

    /**
     * Calls getNotice, which posts this same runnable again, giving a ten-second loop that only
     * removeCallbacks in onDestroy ends.
     */
    Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            getNotice(request);
        }
    };

    public void getNotice(NewsDetailLiveRequest request) {
        // Not being logged in skips the request but still schedules the next tick, so counts start
        // arriving once the user logs in.
        if (XSBCoreApplication.getInstance().isLogin()) {
            presenter.getNotice(request);
        }
        itl_msgNotify.postDelayed(noticeRunnable, 1000 * 10);
    }

    public void initShareBean(String mShare_title, String mShare_url, String mShare_image, String mShare_desc) {
        if (shareBean == null) {
            shareBean = new UMengToolsInit.ShareBean(mShare_title, mShare_url, mShare_image, mShare_desc);
        }
    }

    /**
     * Also serves as the retry action of the loading view's reload listener set in initView.
     */
    public void loadData() {
        if (loadingView != null) {
            showProgressDialog("正在加载");
        }
        presenter.loadData(request, getNewsDetailRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled logins are ignored; the request codes below match the ones passed to
        // JumpUtils.activityJump in onClick, and each replays its click only if the login
        // succeeded.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 4001) {//直播评论
            if (XSBCoreApplication.getInstance().isLogin()) {
                onClick(rtv_bottom_comment);
            }
        } else if (requestCode == 5001) {//直播收藏
            if (XSBCoreApplication.getInstance().isLogin()) {
                onClick(itl_collection);
            }
        } else if (requestCode == 6001) {//消息通知
            if (XSBCoreApplication.getInstance().isLogin()) {
                onClick(itl_msgNotify);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the first chance to consume Back, then a landscape page returns
        // to portrait, and only then does the activity close.
        boolean erased = VideoPlayerViewManager.getInstance().onBackPressed(this);
        if (erased) {
            return;
        }
        if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//全屏那么退出全屏
            presenter.changeOrientation(false);
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R2.id.civ_openLive, R2.id.civ_back, R2.id.civ_share, R2.id.civ_titleImg,
            R2.id.ll_open, R2.id.itl_comment, R2.id.rtv_bottom_comment, R2.id.itl_bottom_zan, R2.id.itl_collection, R2.id.itl_msgNotify, R2.id.rtv_VideoContinue, R2.id.fl_live})
    public void onClick(View v) {
        // Hidden controls ignore clicks, which also covers clicks replayed from onActivityResult,
        // for example the comment bar when the comment page was filtered out.
        if (v.getVisibility() != View.VISIBLE)
            return;
        int i = v.getId();
        if (i == R.id.fl_live) {
            // Tapping the player toggles the title; hiding it cancels the pending auto-hide so an
            // old timer cannot cut short a title shown again within three seconds.
            if (rtv_currentTittle.getVisibility() == View.VISIBLE) {
                rtv_currentTittle.removeCallbacks(rtv_currentTittleVisible);
                rtv_currentTittle.setVisibility(View.GONE);
            } else {
                rtv_currentTittle.setVisibility(View.VISIBLE);
                rtv_currentTittle.postDelayed(rtv_currentTittleVisible, 3000);
            }
        } else if (i == R.id.civ_openLive || i == R.id.ll_open) {
            presenter.closeOrOpen();

        } else if (i == R.id.civ_back) {
            finish();

        } else if (i == R.id.civ_share) {
            // The share bean is built only when both the live share data and the article are
            // loaded; otherwise a bean from an earlier call, or null, is passed on.
            if (response != null && response.share != null && newsDetailResponse != null && newsDetailResponse.article != null) {
                initShareBean(response.share.share_title, newsDetailResponse.article.share_url, response.share.share_image, response.share.share_desc);
            }
            NewsShareUtils.showShareDialog(this, shareBean, newsDetailResponse == null ? null : newsDetailResponse.article);
        } else if (i == R.id.civ_titleImg) {
            if (response != null && response.template != null) {
                JumpUtils.activityJump(this, response.template.ad_url);
            }
        } else if (i == R.id.itl_comment) {//直播评论的图片底部

            // Jumps to the first comment tab; with menu types [1, 2, 3] the pager moves to index
            // 1, and nothing happens when no type-2 page exists.
            if (response != null && contentPagerAdapter != null && !MediaUtils.isEmpty(contentPagerAdapter.data)) {
                int size = MediaUtils.sizeOf(contentPagerAdapter.data);
                int position = -1;
                for (int j = 0; j < size; j++) {
                    if (contentPagerAdapter.data.get(j).menu_type == 2) {
                        position = j;
                        break;
                    }
                }
                if (position != -1) {
                    mvp_content.setCurrentItem(position);
                }
            }
        } else if (i == R.id.rtv_bottom_comment) {
            if (!XSBCoreApplication.getInstance().isLogin()) {
                // Request code 4001 brings the user back here, where onActivityResult reopens the
                // comment dialog.
                JumpUtils.activityJump(this, R.string.loginregister_login_path, 4001);
            } else {
                presenter.showCommentDialog(null);
            }
        } else if (i == R.id.itl_bottom_zan) {
            if (response != null) {
                // request already carries the onair_id written by the live success handler.
                presenter.zan(request);
            }
        } else if (i == R.id.itl_collection) {
            // Collecting needs the article detail; without it the tap is ignored even for
            // logged-in users.
            if (newsDetailResponse == null || newsDetailResponse.article == null) {
                return;
            }
            if (!XSBCoreApplication.getInstance().isLogin()) {
                JumpUtils.activityJump(this, R.string.loginregister_login_path, 5001);
            } else {
                if (newsBean != null)
                    presenter.collection(newsBean.id, newsBean.followed);
            }

        } else if (i == R.id.itl_msgNotify) {
            if (response != null) {
                if (!XSBCoreApplication.getInstance().isLogin()) {
                    JumpUtils.activityJump(this, R.string.loginregister_login_path, 6001);
                } else {
                    // The badge is cleared locally before the dialog opens; the next poll may set
                    // it again.
                    itl_msgNotify.setText("0");
                    presenter.showNoticeDialog();
                }
            }
        } else if (i == R.id.rtv_VideoContinue) {
            // Remembers that the user chose to continue on a mobile network before starting
            // playback.
            if (presenter.isShowVideoExtra()) {
                int networkType = NetworkUtils.getNetworkType(this);
                if (networkType == NetworkUtils.TYPE_MOBILE || networkType == NetworkUtils.TYPE_MOBILE_FAST) {
                    isPlayWithNet = true;
                }
                vpl_Live.play();
            }
        }
    }

    /**
     * Assigned in initView and also called directly by getNewsDetailLiveSuccess to select the
     * first album item, so initView must run before any live result arrives.
     */
    NewsDetailLiveAlbumAdapter.OnAlbumClickListener onAlbumClickListener;
    /**
     * Replaced on every onResume and unregistered in onPause.
     */
    BroadcastReceiver broadcastReceiver;

    @Override
    protected void onDestroy() {
        // Removes every runnable this page posts, so the notice loop, the countdown and the title
        // auto-hide do not run after the activity is gone.
        if (presenter.myRunnable != null) {
            rtv_countTimeText.removeCallbacks(presenter.myRunnable);
        }
        itl_msgNotify.removeCallbacks(noticeRunnable);
        rtv_currentTittle.removeCallbacks(rtv_currentTittleVisible);
        super.onDestroy();
    }

    /**
     * Posted with a three-second delay when the title is shown by a tap on the player.
     */
    public Runnable rtv_currentTittleVisible = new Runnable() {
        @Override
        public void run() {
            rtv_currentTittle.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        //暂停视频
        pause();
        // Unregistering a receiver that was never registered throws, so the exception is swallowed
        // here.
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            //防止未注册时注销抛出异常
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is registered on each resume, balancing the unregister in onPause.
        broadcastReceiver = presenter.getNetChangeReceiver();
        registerReceiver(broadcastReceiver, VideoPlayerViewManager.createNetworkFilter());
        // The empty branch means "carry on": before the first load, or while the status is 2 or 4,
        // the checks below run; any other status returns.
        if (response == null || (response.live_status_int == 2 || response.live_status_int == 4)) {  //直播中才播放

        } else {
            return;
        }
        if (!presenter.isClose()) { //没有关闭
            if (currentAlbumBean != null && response != null) {
                if (response.template != null && response.template.banner != null) {
                    if (response.template.banner.type == 2) {
                        // Playback resumes only for album banners and only when the extra panel's
                        // alpha is exactly 0.
                        float alpha = ll_videoExtra.getAlpha();
                        if (alpha == 0) {
                            vpl_Live.play();
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors the onResume checks, so only an album player is paused; a banner page has already
     * released its player.
     */
    public void pause() {
        if (currentAlbumBean != null && response != null) {
            if (response.template != null && response.template.banner != null) {
                if (response.template.banner.type == 2) {
                    vpl_Live.pause();
                }
            }
        }

    }

    /**
     * 根据地址设置是否是直播流。
     */
    public void setIsLive(String url, int live_status_int) {
        if (url == null) {
            vpl_Live.setIsLive(false);
        } else {
            int streamType = StreamTypeDetector.getStreamType(Uri.parse(url));
            // Marks the player as live only when the detector reports an HLS stream. A null url is
            // always treated as not live.
            vpl_Live.setIsLive(C.TYPE_HLS == streamType);
        }
    }

    /**
     * 播放直播。
     */
    public void playLive(String url) {
        // Undoes setNeverShowControl(true) from the non-live album branch and hides the status
        // panel before playing.
        vpl_Live.setNeverShowControl(false);
        MediaUtils.setVisible(ll_liveStatus, View.GONE);
        if (response == null || response.template == null || response.template.banner == null) {
            return;
        }
        // Only album banners play; for other banner types this method stops after hiding the
        // status panel.
        if (response.template.banner.type == 2) {
            vpl_Live.play(url);
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        if (loadingView != null) {
            loadingView.startLoading(msg);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void zanCollectionFail(String errorMsg, int netRequestCode) {
        ToastUtils.showRectText(this, errorMsg);
    }

    @MvpNetResult(netRequestCode = 2)
    public void zanCollectionSuccess(BaseResponse baseResponse) {
        if (newsBean != null) {
            newsBean.followed = !newsBean.followed;
        }
        NewsDetailPresenter.setBottomCollectionText(itl_collection, newsBean.followed);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void zanFail(String errorMsg, int netRequestCode) {
        ToastUtils.showRectText(this, errorMsg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void zanSuccess(BaseResponse baseResponse) {
        zan_view.onClick(itl_bottom_zan);
        NewsDetailPresenter.setZanNum(itl_bottom_zan, false, ++response.like_number);
    }

    @Override
    public void initView(final NewsDetailLivePresenter newsDetailLivePresenter) {
        MediaUtils.setVisible(civ_share, View.GONE);
        //按16:9设置高度
        int screenWidth = ScreenUtils2.getScreenWidth(this);
        // Keeps the player area at 16:9 of the screen width; a 1080px width gives 9720 / 16 =
        // 607px after integer division.
        int tag_height = screenWidth * 9 / 16;
        ViewGroup.LayoutParams layoutParams = fl_live.getLayoutParams();
        layoutParams.height = tag_height;
        fl_live.setLayoutParams(layoutParams);
        // The live id comes from the "q" extra; when it is empty, it is read from the q query
        // parameter of the article's web_link, so a link ending in ?q=123 gives "123".
        q = JumpUtils.getString(Q_KEY, getIntent());
        Intent intent = getIntent();
        newsBean = intent.getParcelableExtra("news_bean");
        if (TextUtils.isEmpty(q) && newsBean != null && !TextUtils.isEmpty(newsBean.web_link)) {
            Uri uri = Uri.parse(newsBean.web_link);
            q = uri.getQueryParameter(Q_KEY);
        }
        // The article id falls back to the intent article's id when no "id" extra is present.
        String id = JumpUtils.getString("id", getIntent());
        if (id == null && newsBean != null) {
            id = newsBean.id;
        }
        String news_category = JumpUtils.getString("from_channel", getIntent());
        getNewsDetailRequest = new GetNewsDetailRequest(id, news_category);
        request = new NewsDetailLiveRequest(q);

        // Looping must be on for the banner start position chosen in getNewsDetailLiveSuccess.
        vp_viewpager.setCanLoop(true);
        albumAdapter = new NewsDetailLiveAlbumAdapter();
        rcv_album.setAdapter(albumAdapter);
        startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(rcv_album);
        videoAlbumSpace = ScreenUtils2.dpToPx(this, 10.0F);
        news_videoAlbum_itemWidth = (int) getResources().getDimension(R.dimen.news_detail_live_album_width);
        newsDetailLivePresenter.initPlayerView();
        // The listener is stored in the field as it is set so the live success handler can reuse
        // it.
        albumAdapter.setOnAlbumClickListener(onAlbumClickListener = new NewsDetailLiveAlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(int position, NewsDetailLiveResponseTemplateItem item) {
                // Every selection updates the position, the strip and the title, stops the banner
                // loop, and swaps the pager for the player showing the item's cover.
                currentPosition = position;
                currentAlbumBean = item;
                newsDetailLivePresenter.moveRcl_videoAlbumItem(position);
                albumAdapter.notifyDataSetChanged();
                if (currentAlbumBean != null) {
                    rtv_currentTittle.setText(currentAlbumBean.tab);
                    vp_viewpager.stopLoop();
                    MediaUtils.setVisible(vp_viewpager, View.GONE);  //隐藏轮播
                    MediaUtils.setVisible(vpl_Live, View.VISIBLE);  //显示视频播放
                    MediaUtils.setVisible(vpl_Live.getCiv_cover(), View.VISIBLE); //设置封面显示
                    GlideAppUtils.disPlay(NewsDetailLiveActivity.this, currentAlbumBean.image, vpl_Live.getCiv_cover());
                    vpl_Live.setOnRenderedFirstFrame(false);
                    setIsLive(currentAlbumBean.url, response.live_status_int);
                    // Statuses 2 and 4 release the player and start the stream at once; any other
                    // status only loads the path, hides the controls and shows the status panel.
                    if (response.live_status_int == 2 || response.live_status_int == 4) { //播放视频
                        vpl_Live.release();
                        playLive(currentAlbumBean.url);
                    } else {  //非直播状态
                        vpl_Live.setNeverShowControl(true);
                        newsDetailLivePresenter.showLiveStatus();
                        vpl_Live.release();
                        vpl_Live.setPath(currentAlbumBean.url);
                    }
                    MediaUtils.setVisible(rtv_currentTittle, View.VISIBLE);
                }
            }
        });
        MediaUtils.setVisible(itl_msgNotify, View.VISIBLE);
        newsDetailLivePresenter.initItl_msgNotify();
        // Loading starts only after the listener and the player are ready, because the success
        // handler uses both.
        loadData();
        if (loadingView != null) {//设置重新加载监听
            loadingView.setListener(new LoadingView.OnReloadListener() {
                @Override
                public boolean reLoad(View v) {
                    loadData();
                    return false;
                }
            });
        }

    }
}
