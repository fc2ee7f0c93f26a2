/*
 * Builds one full-screen page per entry in data for the vertical pager held by the fragment, and
 * drives the per-page controls. Each page's root is tagged with its position, so the tap,
 * continue, error and long-press handlers can find it through fragment.vvp_video.findViewWithTag.
 * Click handlers read the bean stored under the R.id.CommunityVideoBean tag to open comments, show
 * the share dialog or send a like through the presenter. Playback is handed to
 * CommunityVideoManager. setData, isSingleActivity and setPresenter should be called before pages
 * are built or clicked. isShowOtherView is shared state: new pages copy it and long-press flips
 * it.
 */
package com.pribevan.community.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.mvp.BaseTaskRequest;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.communityvideo.CommunityVideoManager;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.VideoPlayerManager;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

import app.glide.GlideHelper;

import java.util.List;

public class VerticalViewPagerAdapter extends PagerAdapter {
    public CommunityVideoViewPagerFragment fragment;
    public static final int preLoadVideo = 8;

    public VerticalViewPagerAdapter(CommunityVideoViewPagerFragment fragment) {
        // Listeners are created before fragment is assigned; they only read fragment when a click
        // happens, so this order is fine.
        initListener();
        this.fragment = fragment;
        // Read from a boolean resource; when false, long-press does nothing.
        isControlShowOtherView = fragment.getResources().getBoolean(R.bool.isContrlShowOtherView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and re-create every page on
        // notifyDataSetChanged, so pages are rebuilt from the current data list.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.news_item_community_video, container, false);
        //添加监听
        rootView.findViewById(R.id.view_click).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.view_click).setOnLongClickListener(onLongClickListener);
        rootView.findViewById(R.id.rtv_VideoContinue).setOnClickListener(onClickListener);

        LinearLayout ll_videoTextContent = (LinearLayout) rootView.findViewById(R.id.ll_videoTextContent);
        LinearLayout ll_zanPingLunShare = (LinearLayout) rootView.findViewById(R.id.ll_zanPingLunShare);
        // Single-activity mode pads the text block and caps the content at 5 lines; otherwise the
        // progress line's bottom margin is raised by the main content bottom padding plus 10px.
        if (isSingleActivity) {
            int padding = (int) fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textPadding);
            ll_videoTextContent.setPadding(padding, 0, padding, (int) fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textContentPaddingBottom));
            TextView rtv_content = (TextView) rootView.findViewById(R.id.rtv_content);//设置文本显示行数
            rtv_content.setMaxLines(5);
        } else {
            View lineProgress = rootView.findViewById(R.id.lineProgress);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lineProgress.getLayoutParams();
            layoutParams.bottomMargin = (int) fragment.getResources().getDimension(R.dimen.main_content_paddingBottom) + 10;
            lineProgress.setLayoutParams(layoutParams);
        }
        displayThumb(rootView, position);//显示封面和头像
        setText(rootView, position);
        setTag(rootView, position);

        // This Integer position tag is what every findViewWithTag(pos) lookup in this class
        // matches, so it must equal the pager index.
        rootView.setTag(position);
        container.addView(rootView);
        // New pages copy the current shown or hidden state, so a page built after a long-press
        // toggle matches its neighbours.
        ll_videoTextContent.setAlpha(isShowOtherView ? 1f : 0f);
        ll_zanPingLunShare.setAlpha(isShowOtherView ? 1f : 0f);
        return rootView;
    }


    private void displayThumb(View rootView, int position) {
        CommunityVideoBean argObj = data.get(position);
        ImageView img_thumb = (ImageView) rootView.findViewById(R.id.img_thumb);
        // Copying cover into pic makes the share dialog use the cover as its image.
        argObj.pic = argObj.cover;
        // DATA disk caching matches preLoadVideo's request for the same cover, so a preloaded
        // cover can be served from disk here.
        GlideHelper.withSupportFragment(fragment)
                .load(argObj.cover)
                .placeholder(R.color.black)
                .error(R.color.black)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(img_thumb);
        //显示头像
        ImageView civ_header = (ImageView) rootView.findViewById(R.id.civ_header);
        GlideAppUtils.disCirclePlay(argObj.portrait, civ_header);//显示头像
    }


    private void setTag(View rootView, int position) {
        CommunityVideoBean argObj = data.get(position);
        //点赞
        ImgTextLayout itl_zan = (ImgTextLayout) rootView.findViewById(R.id.itl_zan);
        // The bean is stored under a keyed tag so onClick can read it back for the like, comment
        // and share buttons.
        itl_zan.setTag(R.id.CommunityVideoBean, argObj);
        itl_zan.setOnClickListener(onClickListener);
        itl_zan.setChoose(argObj.is_like);
        long count = argObj.like_count;
        // A zero count shows the label text instead of a number.
        itl_zan.setText(count == 0 ? "点赞" : MediaUtils.formatLongNum(count));
        // A like_option of 0 hides the like button; comment_option works the same way for the
        // comment button below.
        MediaUtils.setVisible(itl_zan, argObj.like_option == 0 ? View.GONE : View.VISIBLE);

        //评论
        ImgTextLayout itl_pingLun = (ImgTextLayout) rootView.findViewById(R.id.itl_pingLun);
        itl_pingLun.setTag(R.id.CommunityVideoBean, argObj);
        long commentCount = argObj.comment_count;
        itl_pingLun.setText(commentCount == 0 ? "评论" : MediaUtils.formatLongNum(commentCount));
        itl_pingLun.setOnClickListener(onClickListener);
        MediaUtils.setVisible(itl_pingLun, (argObj.comment_option == 0 ? View.GONE : View.VISIBLE));

        //分享
        ImgTextLayout itl_share = (ImgTextLayout) rootView.findViewById(R.id.itl_share);
        itl_share.setOnClickListener(onClickListener);
        itl_share.setTag(R.id.CommunityVideoBean, argObj);
        // The continue button gets a plain position tag while view_click gets a keyed one; onClick
        // reads each in the matching way.
        rootView.findViewById(R.id.rtv_VideoContinue).setTag(position);
        rootView.findViewById(R.id.view_click).setTag(R.id.VideoViewPos, position);
    }

    private void setText(View rootView, int position) {
        final CommunityVideoBean videoBean = data.get(position);
        TextView rtv_name = (TextView) rootView.findViewById(R.id.rtv_name);
        TextView rtv_timeAndLocal = (TextView) rootView.findViewById(R.id.rtv_timeAndLocal);
        rtv_name.setText(videoBean.account_name);
        if (TextUtils.isEmpty(videoBean.location_name)) {
            rtv_timeAndLocal.setText(NewsCommonUtils.displayTimeByMS(videoBean.created_at));
        } else {
            // Time and location are joined with two spaces.
            rtv_timeAndLocal.setText(String.format("%s  %s", NewsCommonUtils.displayTimeByMS(videoBean.created_at), videoBean.location_name));
        }
        TextView rtv_title = (TextView) rootView.findViewById(R.id.rtv_title);
        TextView rtv_content = (TextView) rootView.findViewById(R.id.rtv_content);
        rtv_content.setText(videoBean.thread_content);
        // The title is shown only when it is non-empty and the content is empty; the content text
        // size differs between the two cases.
        if (!TextUtils.isEmpty(videoBean.thread_title) && TextUtils.isEmpty(videoBean.thread_content)) {//仅有文本、则显示
            MediaUtils.setVisible(rtv_title, View.VISIBLE).setText(videoBean.thread_title);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textContentSize));
        } else {
            MediaUtils.setVisible(rtv_title, View.GONE);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textTitleSize));
        }
    }


    @Override
    public int getCount() {
        return MediaUtils.sizeOf(data);
    }

    public List<CommunityVideoBean> data;
    private boolean isSingleActivity;

    public void isSingleActivity(boolean singleActivity) {
        isSingleActivity = singleActivity;
    }

    public void setData(List<CommunityVideoBean> data) {
        this.data = data;
    }

    public List<CommunityVideoBean> getData() {
        return data;
    }

    public void onPlayerErrorLayout(VideoPlayerView player) {
        // The error layout is drawn on the page at the pager's current item, found by its position
        // tag.
        int pos = fragment.vvp_video.getCurrentItem();
        View viewWithTag = fragment.vvp_video.findViewWithTag(pos);
        TextView rtv_messageTitle = (TextView) viewWithTag.findViewById(R.id.rtv_messageTitle);
        rtv_messageTitle.setText(R.string.news_commnuityVideo_playError);
        MediaUtils.setVisible(viewWithTag.findViewById(R.id.rtv_message), View.GONE);
        TextView rtv_VideoContinue = (TextView) viewWithTag.findViewById(R.id.rtv_VideoContinue);
        rtv_VideoContinue.setText(R.string.news_video_play_tryAgain);
        // Making ll_videoExtra fully opaque lets the try-again button restart playback, and makes
        // taps on view_click ignored while the overlay shows.
        viewWithTag.findViewById(R.id.ll_videoExtra).animate().alpha(1).start();
        MediaUtils.setVisible(player.getCiv_play(), View.GONE);
        viewWithTag.findViewById(R.id.img_play).animate().alpha(0f).start();
    }

    /**
     * 缓存下一个视频
     */
    public void preLoadVideo(CommunityVideoBean item) {
        if (item == null)
            return;
        // Warms Glide's disk cache for the next cover, using the same options as displayThumb.
        if (!TextUtils.isEmpty(item.cover)) {
            GlideHelper.withSupportFragment(fragment)
                    .load(item.cover)
                    .placeholder(R.color.black)
                    .error(R.color.black)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();
        }
        // The stream is pre-cached only when none of it is cached yet, up to 512 * 1024 = 524288
        // bytes.
        if (!TextUtils.isEmpty(item.video_url))
            if (VideoPlayerManager.getInstance().getCachedPercent(fragment.getActivity(), item.video_url, 512 * 1024) <= 0)//当前url没有被缓存
                VideoPlayerManager.getInstance().preCache(fragment.getActivity(), item.video_url, 512 * 1024);//预加载视频流，最大缓存512K
    }


    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private boolean isShowOtherView = true;
    private boolean isControlShowOtherView;

    private void initListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // view_click and rtv_VideoContinue carry no bean tag, so argObj is null for them;
                // only the comment, share and like branches use it.
                final CommunityVideoBean argObj = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                int id = v.getId();
                if (id == R.id.itl_pingLun) {//评论
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("communityVideoBean", argObj);
                    bundle.putString("id", argObj.id);
                    bundle.putLong("INT_KEY", argObj.comment_count);
                    bundle.putInt("TYPE_KEY", 1);
                    JumpUtils.activityJump(v.getContext(), R.string.NewsDetailCommentActivity, bundle);
                } else if (id == R.id.itl_share) {//分享
                    XSBBottomGridDialog.GridItem[] menuList = null;
                    // Report and not-interested items are added only for a logged-in user viewing
                    // another account's video; otherwise menuList stays null.
                    if (XSBCoreApplication.getInstance().isLogin() && !TextUtils.equals(argObj.account_id, ((Account) XSBCoreApplication.getInstance().getAccount()).id)) {
                        menuList = new XSBBottomGridDialog.GridItem[]{
                                XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_inform, "举报"),
                                XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_blacklist, "不感兴趣"),
                        };
                    }
                    NewsShareUtils.showShareGridDialog(((Activity) v.getContext()),
                            new UMengToolsInit.ShareBean(argObj.thread_title, argObj.share_url, argObj.pic, null), null, null,
                            new NewsShareUtils.ShareCallback() {
                                @Override
                                public void onShareResult(PlatformType platform_type) {
                                    // A completed share reports a task for this video through
                                    // UMengToolsInit.doTask.
                                    BaseTaskRequest baseTaskRequest = new BaseTaskRequest();
                                    baseTaskRequest.member_type = 14;
                                    baseTaskRequest.target_id = argObj.id;
                                    UMengToolsInit.doTask(fragment, baseTaskRequest);
                                }

                                @Override
                                public void onShareStart(PlatformType platformType) {
                                    super.onShareStart(platformType);
                                }

                                @Override
                                public void onShareItemSelected(PlatformType platform_type, int platformTypeOrdinal) {
                                    //分享统计
                                    if (platform_type != null) {
                                        AnalyticsManager.sendEvent(StatisticsEvent.create("分享到微信成功", "A0022", "", "视频详情页")
                                                .put(null, "se_action", NewsShareUtils.platformName(platform_type))
                                                .put(null, "se_objectShortName", argObj.thread_title)
                                                .put(null, "se_objectType", "C21")
                                                .put(null, "se_ilurl", argObj.share_url)
                                                .put(null, "se_selfObjectID", argObj.id)

                                        );
                                    }
                                }
                            }, new NewsShareUtils.ShareMenuListener() {
                                @Override
                                public void onShareMenuAction(int positon) {
                                    // Menu index 0 is the report item, so any other index is
                                    // treated as not interested and passed to fragment.pull_black.
                                    if (positon == 0) {//点了举报
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", argObj.id);
                                        JumpUtils.activityJump(v.getContext(), R.string.news_CommunityReportVideoActivity, bundle);
                                    } else {//不感兴趣
                                        fragment.pull_black(argObj);
                                    }
                                }
                            }, menuList);

                } else if (id == R.id.itl_zan) {//点赞
                    // A like request is sent only if the video is not liked yet; the bean is also
                    // set as the view's plain tag before the request.
                    if (!argObj.is_like) {
                        v.setTag(argObj);
                        presenter.getCommunityAndCommentZan((ImgTextLayout) v, new CommunityZanRequest(argObj.id, 1));
                    } else
                        ToastUtils.showCornerText(v.getContext(), "你已经点过赞了");
                } else if (id == R.id.view_click) {
                    // Taps are ignored while ll_videoExtra is visible at all. Otherwise
                    // togglePlayPause gets true when the play icon is fully hidden.
                    int pos = (int) v.getTag(R.id.VideoViewPos);
                    View viewWithTag = fragment.vvp_video.findViewWithTag(pos);
                    View ll_videoExtra = viewWithTag.findViewById(R.id.ll_videoExtra);
                    if (ll_videoExtra.getAlpha() > 0) {
                        return;
                    }
                    View img_play = viewWithTag.findViewById(R.id.img_play);
                    CommunityVideoManager.getInstance().togglePlayPause(VerticalViewPagerAdapter.this, img_play.getAlpha() == 0, fragment.vvp_video.getCurrentItem());//切换暂停
                } else if (id == R.id.rtv_VideoContinue) {//继续播放
                    // The network-continue flag is set first. Playback restarts only when the
                    // overlay is fully opaque, as onPlayerErrorLayout leaves it.
                    fragment.isContinuePlayWidthNet = true;
                    int pos = (int) v.getTag();
                    View viewWithTag = fragment.vvp_video.findViewWithTag(pos);
                    View ll_videoExtra = viewWithTag.findViewById(R.id.ll_videoExtra);
                    if (ll_videoExtra.getAlpha() == 1) {
                        CommunityVideoManager.getInstance().startPlayback(VerticalViewPagerAdapter.this, pos, true);
                    }
                }
            }
        };

        onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press is consumed either way, so no other long-press handling runs.
                if (!isControlShowOtherView)
                    return true;
                int pos = (Integer) v.getTag(R.id.VideoViewPos);
                // The neighbouring pages are toggled too, since the pager may keep them alive.
                // Missing pages return null from findViewWithTag and are skipped. Flipping
                // isShowOtherView afterwards makes pages built later match.
                isOtherViewShow(pos - 1);
                isOtherViewShow(pos);
                isOtherViewShow(pos + 1);
                isShowOtherView = !isShowOtherView;
                return true;
            }
        };
    }

    /**
     * 切换文本区域与评论、点赞、分享的显示
     */
    private void isOtherViewShow(int pos) {
        View viewTag = fragment.vvp_video.findViewWithTag(pos);
        if (viewTag == null)
            return;
        View ll_videoTextContent = viewTag.findViewById(R.id.ll_videoTextContent);
        View ll_zanPingLunShare = viewTag.findViewById(R.id.ll_zanPingLunShare);
        // Each block is toggled by its own alpha; one caught mid-fade has a non-zero alpha and is
        // faded to 0.
        if (ll_videoTextContent.getAlpha() == 0) {
            ll_videoTextContent.animate().alpha(1).start();
        } else {
            ll_videoTextContent.animate().alpha(0).start();

        }
        if (ll_zanPingLunShare.getAlpha() == 0) {
            ll_zanPingLunShare.animate().alpha(1).start();
        } else {
            ll_zanPingLunShare.animate().alpha(0).start();
        }
    }

    private CommunityVideoFragmentPresenter presenter;

    public void setPresenter(CommunityVideoFragmentPresenter presenter) {
        this.presenter = presenter;
    }
}
