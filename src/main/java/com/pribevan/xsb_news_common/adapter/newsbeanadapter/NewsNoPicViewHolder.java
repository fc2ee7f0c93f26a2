/*
 * Binds a NewsBean to the basic text-only news row, and other row types reuse its title and
 * counter handling. The constructor looks up the counter views and picks the top or bottom title
 * ViewStub for the view type. It inflates that stub, then limits the title's line count. bindData
 * calls setData, which runs setTv_title, then setRtv_zanNum, then sets the time and place-number
 * views, and last decides whether the ll_zan row is shown. The voice icon registers a listener on
 * the shared MediaPlayerManager at bind time and drops it on the next bind or when the icon
 * detaches, so a recycled row never tracks an old item.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvavel.news.listen.ListenerAdapter;
import cn.torvavel.news.listen.MediaPlayerManager;
import cn.torvavel.news.listen.PlayHelper;
import cn.torvavel.news.listen.Player2;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

/**
 * 无图（文本），布局最基础，当其它文章可以无图父类
 */
public class NewsNoPicViewHolder extends NewsBeanViewHolder {
    /**
     * Optional in the layout; when it is null, setTv_title skips all audio handling.
     */
    ImageView civ_playVoice;
    protected AlignCornerTextView tv_title;
    /**
     * Layout flag that chooses the tag rule in setTv_title: when true, the tag goes into the title
     * for every type except the four excluded by isPutTagBeforeTitle; when false, it goes in only
     * for noPic rows.
     */
    boolean news_isListTagBeforeTitle;
    public TextView rtv_remark;
    public TextView rtv_smallTitle;
    TextView rtv_time;
    TextView rtv_difanghao;
    public TextView rtv_zanNum;
    public TextView rtv_readNum;//阅读数 、参与人数
    TextView rtv_commentNum;
    protected ViewGroup ll_zan;
    protected boolean isShowLiveButton;

    /**
     * The stub chosen in the constructor; titleView is what it inflated, and stays null when the
     * layout has no such stub.
     */
    ViewStub viewStub;
    View titleView;
    /**
     * The listener pair from the latest bind, kept so the next bind can unregister them before
     * registering new ones.
     */
    private Player2.PlayerListener voicePlayerListener;
    private View.OnAttachStateChangeListener voiceAttachListener;

    NewsNoPicViewHolder(View itemView, final int viewType) {
        super(itemView, viewType);
        // Read once here because setTv_title relies on it at every bind.
        news_isListTagBeforeTitle = itemView.getResources().getBoolean(R.bool.news_isListTagBeforeTitle);
        civ_playVoice = itemView.findViewById(R.id.civ_playVoice);
        rtv_zanNum = itemView.findViewById(R.id.rtv_zanNum);
        rtv_commentNum = itemView.findViewById(R.id.rtv_commentNum);
        rtv_time = itemView.findViewById(R.id.rtv_time);
        rtv_difanghao = itemView.findViewById(R.id.rtv_difanghao);
        ll_zan = itemView.findViewById(R.id.ll_zan);
        rtv_readNum = itemView.findViewById(R.id.rtv_readNum);
        isShowLiveButton = resources.getBoolean(R.bool.isShowLiveButton);

        //titleView
        if (viewType == NewsBeanListAdapter.singleTopicPic) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isTopicNewsTitleTop);
            // Each branch passes its own layout flag to getTitleTop: true selects vs_topTitle and
            // false selects vs_bottomTitle. singlePic, singlePic_leftPic and any type not listed
            // always use the top stub.
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.news_activity) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isActivityNewsTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleVideo) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isVideoNewsTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleLive) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isLiveNewsTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleVideoAlbum) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isVideoAlbumNewsTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singlePic ||
                viewType == NewsBeanListAdapter.singlePic_leftPic) {
            //标题栏在顶部
            viewStub = itemView.findViewById(R.id.vs_topTitle);
        } else if (viewType == NewsBeanListAdapter.threePic || viewType == NewsBeanListAdapter.twoPic) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isCommNewsTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.horizontalLayout) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isHorizontalLayoutTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.horizontalLayout_recommendLoop) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isHorizontalLayoutViewpagerTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleBigPic) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isSingleBigPicTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.fourPic) {
            //标题栏在顶部、底部
            boolean isTitleTop = getTitleTop(R.bool.news_isFourPicTitleTop);
            viewStub = itemView.findViewById(isTitleTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else {
            //标题栏在顶部
            viewStub = itemView.findViewById(R.id.vs_topTitle);
        }
        // A ViewStub can be inflated only once, so this runs once per holder in the constructor
        // and not at bind time.
        if (viewStub != null) {
            titleView = viewStub.inflate();
        }
        // This must run after inflation, because tv_title may live inside the inflated title
        // layout.
        initTitleView(itemView, viewType);

        // These are looked up after the stub is inflated, so they are found even if they sit in
        // the title layout.
        rtv_smallTitle = itemView.findViewById(R.id.rtv_smallTitle);
        rtv_remark = itemView.findViewById(R.id.rtv_remark);

    }

    @Override
    public void bindData(int position, NewsBean data) {
        // The position is not used; all binding depends on the bean alone.
        setData(data);
    }

    /**
     * Checks a runtime override in the application's tags before falling back to the boolean
     * resource. For example, news_isFourPicTitleTop reads the tag under news_isCommNewsTitleTop: a
     * tag of 2 gives false even if the resource says true, and no tag gives the resource value.
     * The horizontalLayout flags have no tag key, so they always come from resources.
     */
    protected boolean getTitleTop(int boolRes) {
        //更改版式
        int top = -1;
        if (boolRes == R.bool.news_isCommNewsTitleTop ||
                boolRes == R.bool.news_isFourPicTitleTop ||
                boolRes == R.bool.news_isSingleBigPicTitleTop) {
            top = isTitleTop(R.id.news_isCommNewsTitleTop);
        }
        if (boolRes == R.bool.news_isTopicNewsTitleTop) {
            top = isTitleTop(R.id.news_isTopicNewsTitleTop);
        }
        if (boolRes == R.bool.news_isActivityNewsTitleTop) {
            top = isTitleTop(R.id.news_isActivityNewsTitleTop);
        }
        if (boolRes == R.bool.news_isVideoNewsTitleTop) {
            top = isTitleTop(R.id.news_isVideoNewsTitleTop);
        }
        if (boolRes == R.bool.news_isLiveNewsTitleTop) {
            top = isTitleTop(R.id.news_isLiveNewsTitleTop);
        }
        if (boolRes == R.bool.news_isVideoAlbumNewsTitleTop) {
            top = isTitleTop(R.id.news_isVideoAlbumNewsTitleTop);
        }
        // 1 forces the top, 2 forces the bottom, and -1 (no usable override) falls through to the
        // resource.
        if (top == 1) {
            return true;
        } else if (top == 2) {
            return false;
        }
        return resources.getBoolean(boolRes);
    }

    /**
     * Protected hook; here it only caps the title at getMaxLine(viewType) lines. Activity rows
     * reset this cap at bind time.
     */
    protected void initTitleView(View itemView, int viewType) {
        tv_title = itemView.findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setMaxLines(getMaxLine(viewType));
        }
    }

    /**
     * Returns false for topic, video, video-album and single-big-pic rows, so those rows never
     * show the tag in the title when news_isListTagBeforeTitle is true.
     */
    public boolean isPutTagBeforeTitle() {
        boolean isShow = (
                getItemViewType() != NewsBeanListAdapter.singleTopicPic &&
                        getItemViewType() != NewsBeanListAdapter.singleVideo &&
                        getItemViewType() != NewsBeanListAdapter.singleVideoAlbum &&
                        getItemViewType() != NewsBeanListAdapter.singleBigPic);
        return isShow;
    }

    /**
     * Returns 1 or 2 only when the global tag is an Integer equal to that value. A missing tag, a
     * non-Integer tag or any other number yields -1, which means "no override".
     */
    public int isTitleTop(int tagKey) {
        Object tag = XSBCoreApplication.getInstance().getTag(tagKey, false);
        if (tag instanceof Integer) {
            if ((int) tag == 1) {
                return 1;
            } else if ((int) tag == 2) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * The order matters: the ll_zan check at the end reads the visibility that the earlier steps
     * just set on the counters and the time.
     */
    public void setData(NewsBean data) {
        setTv_title(data).setRtv_zanNum(data);
        // Place-number items hide the comment count unless forceNoShowDiFangHao is set. This
        // repeats the decision setRtv_zanNum already made.
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(data)) {
            NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(rtv_commentNum, TextUtils.isEmpty(data.comment_count_general) ? View.GONE : View.VISIBLE).setText(data.comment_count_general);
        }
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(data)) {
            NewsCommonUtils.setVisibility(rtv_time, View.GONE);
            NewsCommonUtils.setVisibility(rtv_difanghao, View.VISIBLE).setText(data.place_number_name);
        } else {
            // A published_at of 0 means there is no time, so the time view is hidden.
            if (data.published_at == 0) {
                NewsCommonUtils.setVisibility(rtv_time, View.GONE);
            } else {
                // The text is always set first, and then news_list_show_time decides the final
                // visibility. When the flag is false, the text is filled in but the view is
                // hidden.
                boolean news_list_show_time = rtv_time.getResources().getBoolean(R.bool.news_list_show_time);
                NewsCommonUtils.setVisibility(rtv_time, View.VISIBLE).setText(NewsCommonUtils.displayTimeByMS(data.published_at));
                NewsCommonUtils.setVisibility(rtv_time, news_list_show_time ? View.VISIBLE : View.GONE);
            }
        }
        // ll_zan is shown only if the hook returns true (always true here) and at least one of its
        // five child views is visible. For example, a non-place-number item with no counts and
        // published_at 0 hides the whole row.
        boolean ll_zanGoneAndNoDi = isShowLl_zanGone(data) && (
                isViewVisibility(rtv_difanghao)
                        || isViewVisibility(rtv_readNum) ||
                        isViewVisibility(rtv_commentNum) ||
                        isViewVisibility(rtv_zanNum) ||
                        isViewVisibility(rtv_time));
        NewsCommonUtils.setVisibility(ll_zan, ll_zanGoneAndNoDi ? View.VISIBLE : View.GONE);

    }

    /**
     * A null view counts as not visible, so views missing from the layout never keep ll_zan shown.
     */
    private boolean isViewVisibility(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }


    /**
     * Hook for the ll_zan row: returning false hides the row whatever its children show.
     */
    public boolean isShowLl_zanGone(NewsBean data) {
        return true;
    }


    /**
     * Handles each of the three counters the same way: hidden for place-number items unless
     * forceNoShowDiFangHao is set, otherwise shown with its preformatted string when that string
     * is non-empty. Returns this so calls can be chained.
     */
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean data) {
        if (rtv_zanNum != null) {
            //点赞数
            if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(data)) {
                NewsCommonUtils.setVisibility(rtv_zanNum, View.GONE);
            } else if (!TextUtils.isEmpty(data.like_count_general)) {
                NewsCommonUtils.setVisibility(rtv_zanNum, View.VISIBLE).setText(data.like_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_zanNum, View.GONE);
            }
        }
        if (rtv_readNum != null) {
            //阅读数
            if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(data)) {
                NewsCommonUtils.setVisibility(rtv_readNum, View.GONE);
            } else if (!TextUtils.isEmpty(data.read_count_general)) {
                NewsCommonUtils.setVisibility(rtv_readNum, View.VISIBLE).setText(data.read_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_readNum, View.GONE);
            }
        }

        //评论数
        if (rtv_commentNum != null) {
            if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(data)) {
                NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
            } else if (!TextUtils.isEmpty(data.comment_count_general)) {
                NewsCommonUtils.setVisibility(rtv_commentNum, View.VISIBLE).setText(data.comment_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
            }
        }
        return this;
    }

    /**
     * Returning early when there is no title view also skips the voice icon and the activity
     * subtitle and remark handling.
     */
    public NewsNoPicViewHolder setTv_title(NewsBean data) {
        if (tv_title == null) {
            return this;
        }
        if (civ_playVoice != null) {
            // The old listener captured the previous item's id and this same icon. Without
            // removing it, playback of the old item could still turn a recycled row red.
            if (voicePlayerListener != null) {
                MediaPlayerManager.getInstance().removeListener(voicePlayerListener);
                civ_playVoice.removeOnAttachStateChangeListener(voiceAttachListener);
            }
            // Without audio the icon is hidden; the previous listeners have already been dropped
            // above.
            if (TextUtils.isEmpty(data.audio_url)) {
                NewsCommonUtils.setVisibility(civ_playVoice, View.GONE);
            } else {
                String newsId = data.id;
                NewsCommonUtils.setVisibility(civ_playVoice, View.VISIBLE);
                // The initial icon is red only while the player is playing and its current item
                // has this news id.
                if (isPlayCurrent(newsId)) {
                    civ_playVoice.setImageResource(R.drawable.article_list_voice_play_red);
                } else {
                    civ_playVoice.setImageResource(R.drawable.article_list_voice_play_grey);
                }

                // Captures newsId from this bind, so state changes are compared against this row's
                // current item only.
                Player2.PlayerListener playerListener = new ListenerAdapter() {
                    @Override
                    public void onPlayingChanged(boolean playing) {
                        // Any playback change that does not mean "this item is now playing" turns
                        // the icon grey, including another item starting.
                        if (playing && isPlayCurrent(newsId)) {
                            civ_playVoice.setImageResource(R.drawable.article_list_voice_play_red);
                        } else {
                            civ_playVoice.setImageResource(R.drawable.article_list_voice_play_grey);
                        }
                    }

                    @Override
                    public void onError() {
                        civ_playVoice.setImageResource(R.drawable.article_list_voice_play_grey);
                    }
                };

                // A listener is added on every bind; the previous one is removed on rebind and the
                // current one when the icon detaches.
                MediaPlayerManager.getInstance().addListener(playerListener);
                voicePlayerListener = playerListener;
                // Only detaching does anything: it drops the player listener, and the empty attach
                // callback does not add it back. A new bind or a click registers it again.
                voiceAttachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        MediaPlayerManager.getInstance().removeListener(playerListener);
                    }
                };
                civ_playVoice.addOnAttachStateChangeListener(voiceAttachListener);
                civ_playVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing before adding keeps a single registration, whether or not a
                        // detach already dropped it.
                        MediaPlayerManager.getInstance().removeListener(playerListener);
                        MediaPlayerManager.getInstance().addListener(playerListener);
                        PlayHelper.play(data, System.currentTimeMillis());
                    }
                });
            }
        }

        // An empty list_title hides the inflated title, the stub and the title text together.
        if (TextUtils.isEmpty(data.list_title)) {
            NewsCommonUtils.setVisibility(titleView, View.GONE);
            NewsCommonUtils.setVisibility(viewStub, View.GONE);
            NewsCommonUtils.setVisibility(tv_title, View.GONE);
        } else {
            // The second setText argument is the tag shown with the title; passing null shows the
            // title without a tag.
            if (news_isListTagBeforeTitle) {
                String s = data.list_tag;
                NewsCommonUtils.setVisibility(tv_title, View.VISIBLE).setText(data.list_title, isPutTagBeforeTitle() ? s : null);
            } else {
                NewsCommonUtils.setVisibility(tv_title, View.VISIBLE).setText(data.list_title, getItemViewType() == NewsBeanListAdapter.noPic ? data.list_tag : null);
            }
            // A mark_read value of 1 selects the has-read title colour; any other value uses the
            // normal colour.
            tv_title.setTextColor(data.mark_read == 1 ? tv_title.getContext().getResources().getColor(R.color.news_listTitleTextColor_hasRead) : tv_title.getContext().getResources().getColor(R.color.news_listTitleTextColor));
        }
        // For list_type 111 (activity), a non-empty subtitle cuts the title to 1 line and shows
        // the subtitle; an empty one allows 2 lines and hides it. The remark is shown only when
        // non-empty.
        if (data.list_type == 111) {//活动
            boolean subTitleEmpty = TextUtils.isEmpty(data.subtitle);
            tv_title.setMaxLines(subTitleEmpty ? 2 : 1);
            if (rtv_smallTitle != null) {
                if (subTitleEmpty) {
                    NewsCommonUtils.setVisibility(rtv_smallTitle, View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(rtv_smallTitle, View.VISIBLE).setText(data.subtitle);
                }
            }
            boolean remarkEmpty = TextUtils.isEmpty(data.remark);
            if (rtv_remark != null) {
                if (remarkEmpty) {
                    NewsCommonUtils.setVisibility(rtv_remark, View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(rtv_remark, View.VISIBLE).setText(data.remark);
                }
            }
        }
        return this;
    }

    /**
     * True only when the player is playing, has a non-null item at its current index, and that
     * item's id equals itemId as compared by TextUtils.equals.
     */
    public static boolean isPlayCurrent(String itemId) {
        return MediaPlayerManager.getInstance().isPlaying()
                && MediaPlayerManager.getInstance().getItem(MediaPlayerManager.getInstance().getIndex()) != null
                && TextUtils.equals(MediaPlayerManager.getInstance().getItem(MediaPlayerManager.getInstance().getIndex()).getId(), itemId);
    }
}
