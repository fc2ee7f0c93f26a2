/*
 * Shows a news photo album as a swipeable pager on top of the shared news detail screen. Once the
 * detail request succeeds, getNewsDetailSuccess builds the pager adapter from the article's image
 * list. It then wires the page listener and shows the first photo's caption. Each page change
 * updates the page counter, the caption and the furthest page reached, and readPercent turns that
 * page into a reading fraction. Tapping a photo slides the title and bottom bars in or out,
 * guarded by an animation flag. A long press opens a save dialog, and a granted permission result
 * saves the current page's image.
 */
package com.pribevan.xsb_news.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.listener.AnimationEndListener;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.AnimationHelper;
import com.pribevan.utils.ColorUtils;
import com.pribevan.utils.Logger;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.view.photoview.OnViewTapListener;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import com.pribevan.widget.PicNestedScrollLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.SaveImageCallback;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsPhoto;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import app.glide.GlideHelper;

/**
 * Receives animation-end callbacks to release the bar-toggle guard and receives save callbacks
 * from the image save dialog.
 */
public class NewsDetailPhotoActivity<P> extends NewsDetailActivity<NewsDetailPresenter> implements AnimationEndListener, SaveImageCallback {
    @BindView(R.id.mvp_photo)
    @Nullable
    MyViewPager mvp_photo;
    @BindView(R.id.ll_bottom)
    @Nullable
    LinearLayout ll_bottom;
    @BindView(R.id.v_viewDrag)
    @Nullable
    public FrameLayout v_viewDrag;
    @BindView(R.id.nsl_photoMsg)
    @Nullable
    public NestedScrollView nsl_photoMsg;
    @BindView(R.id.wsd_bottom)
    @Nullable
    PicNestedScrollLayout wsd_bottom;
    @BindView(R.id.rtv_title)
    @Nullable
    TextView rtv_title;
    @BindView(R.id.rtv_curPage)
    @Nullable
    TextView rtv_curPage;
    @BindView(R.id.rtv_allPage)
    @Nullable
    TextView rtv_allPage;

    @BindView(R.id.rtv_content)
    @Nullable
    RoundTextView rtv_content;

    /**
     * Base colour for the title, drag area and bottom bar; initTitleAndBottom blends an alpha into
     * it.
     */
    protected int colorTitleBg;//透明度颜色
    /**
     * Read from a boolean resource in initView; when true it switches to the dark-style icons and
     * white page-number text.
     */
    protected boolean isNewsPhotoStatusDark;    //图集页面是否使用深色样式
    @BindView(R.id.tv_timeAndReadCount)
    @Nullable
    TextView tv_timeAndReadCount;
    @BindView(R.id.tv_newsSources)
    @Nullable
    TextView tv_newsSources;
    @BindView(R.id.tv_Author)
    @Nullable
    TextView tv_Author;
    /**
     * One-based index of the furthest page the user has reached, never lowered by swiping back;
     * readPercent divides it by totalCount.
     */
    public int currentPage = 1;
    public int totalCount = 1;
    /**
     * Set by disMissTitle and cleared by onAnimationEnd, so taps are ignored while the bars are
     * animating.
     */
    boolean isAnimIng = false;
    BasePagerAdapter<NewsPhoto> adapter;
    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimIng = false;
    }

    @Override
    public void initView(NewsDetailPresenter presenter) {
        super.initView(presenter);
        if (null != itl_collection) {
            itl_collection.setPointColor(R.color.newsPhoto_view_point_bg_color);
        }
        if (null != itl_bottom_zan) {
            itl_bottom_zan.setPointColor(R.color.newsPhoto_view_point_bg_color);
        }
        if (null != itl_comment) {
            itl_comment.setPointColor(R.color.newsPhoto_view_point_bg_color);
        }
        MediaUtils.setVisible(titleView == null?null:titleView.getView_line(),View.GONE);
        // The colour must be read before initTitleAndBottom below, which blends its alpha into it.
        colorTitleBg = getResources().getColor(R.color.news_detailPhotoTitleBg);
        initTitleAndBottom(1.0f);
        isNewsPhotoStatusDark = isisNewsPhotoStatusDark();
        if (isNewsPhotoStatusDark) {
            StatusBarUtils.setAndroidNativeLightStatusBar(this,false);
            if (null != itl_collection) {
                itl_collection.setLeftImg(R.drawable.newsdetailspage_bottomtool_collection_default_newsphoto);
            }
            if (null != itl_bottom_zan) {
                itl_bottom_zan.setLeftImg(R.drawable.newsdetailspage_bottomtool_like_default_newsphoto);
            }
            if (null != itl_comment) {
                itl_comment.setLeftImg(R.drawable.newsdetailspage_bottomtool_comment_newsphoto);
            }
            if (null != titleView) {
                titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_dark_newsphoto);
            }

        }

        // Runs after initTitleAndBottom(1.0f), so this comment background is what remains after
        // setup; later initTitleAndBottom calls with a visible bottom bar replace it again.
        if (null != rtv_bottom_comment) {
            rtv_bottom_comment.setRoundBg(getResources().getColor(R.color.news_detailPhotoCommentBg));
        }

    }

    /**
     * Clamps alpha to the range 0.2 to 1 before applying it; 1.5 becomes 1 and 0.1 becomes 0.2, so
     * the bars never become fully clear.
     */
    protected void initTitleAndBottom(float alpha) {
        if (alpha > 1f) alpha = 1f;
        else if (alpha < 0.2f) alpha = 0.2f;
        int color = ColorUtils.getAlphaColor(colorTitleBg, alpha);
        if (null != v_viewDrag)
            v_viewDrag.setBackgroundColor(color);
        // Hidden bars are skipped, so only visible bars take the new colour.
        if (null != titleView && titleView.getVisibility() == View.VISIBLE) {
            titleView.setBackgroundColor(color);
        }
        if (null != ll_bottom && ll_bottom.getVisibility() == View.VISIBLE) {
            ll_bottom.setBackgroundColor(color);
            if (null != rtv_bottom_comment) {
                rtv_bottom_comment.setRoundBg(getResources().getColor(R.color.color_img_bg_line));
            }
        }
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        super.getNewsDetailSuccess(response);
        // An empty or missing image list leaves totalCount at 1.
        if (!MediaUtils.isEmpty(article.album_image_list))
            totalCount = MediaUtils.sizeOf(article.album_image_list);
        // The adapter must exist before the two calls below, since both addOnPageChangeListener
        // and initPhoto read it.
        if (null != mvp_photo)
            mvp_photo.setAdapter(adapter = new BasePagerAdapter<NewsPhoto>(article.album_image_list, R.layout.news_item_news_detail_photo) {
                @Override
                protected void initViewData(View itemView, NewsPhoto item, int position) {
                    initAdapterImageView(itemView, item.image_url);
                }
            });
        addOnPageChangeListener(response, adapter.getCount());
        setOnDragListener();
        MediaUtils.setVisible(wsd_bottom, View.VISIBLE);
        initPhoto(0, article);
        disMissProgress();
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String errorMsg, int errorCode) {
        super.getNewsDetailFail(errorMsg, errorCode);
    }

    /**
     * Shows the counter for the first page at once, then updates it on every swipe.
     */
    protected void addOnPageChangeListener(NewsDetailResponse response, final int tatolCount) {
        iniPageNum(0, tatolCount);
        if (null != mvp_photo) {
            mvp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    NewsDetailPhotoActivity.this.onPageSelected(position);
                    // The pager reports zero-based positions; from here position is one-based
                    // until it is converted back for the counter and caption.
                    position += 1;
                    if (position > currentPage) currentPage = position;
                    // Interception is turned on only while the first photo is showing and off on
                    // every other page.
                    slidingPaneLayout.setIntercept(position == 1);
                    iniPageNum(position - 1, tatolCount);
                    if (null != response) {
                        initPhoto(position - 1, response.article);
                        presenter.onEvent("图片浏览（左右滑动）", "A0010", "PictureRelatedOperation", "图集详情页",
                                response.article, null, null, "图片浏览（左右滑动）", null, null);
                    }
                }
            });
        }
    }
    /**
     * Hook called on every page change before the counter and caption update; it does nothing
     * here.
     */
    public void onPageSelected(int position) {

    }

    @Override
    public void setShareTitleRight() {
        NewsShareUtils.setTitleRightDrawable(titleView, R.drawable.app_navigation_icon_share_newsphoto);
    }

    /**
     * position is zero-based and is shown plus one, so position 0 with 12 photos displays the
     * padded forms of 1 and "/12".
     */
    public void iniPageNum(int position, int tatolCount) {
        if (null != rtv_curPage) {
            if (isNewsPhotoStatusDark)
                rtv_curPage.setTextColor(getResources().getColor(R.color.white));
            rtv_curPage.setText(MediaUtils.padTwoDigits(position + 1));
        }
        if (null != rtv_allPage) {
            if (isNewsPhotoStatusDark)
                rtv_allPage.setTextColor(getResources().getColor(R.color.white));
            rtv_allPage.setText(String.format("/%s", MediaUtils.padTwoDigits(tatolCount)));
        }
    }


    /**
     * Starts the loading animation, then loads the image at its original size; Integer.MIN_VALUE
     * is Glide's original-size marker.
     */
    protected void initAdapterImageView(View itemView, final String imageUrl) {
        final ImageView replaceImage = itemView.findViewById(R.id.civ_replace);
        final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.img_banner);
        final XRecycleViewFlashView flashView = itemView.findViewById(R.id.fv_flashView);
        flashView.start();
        GlideHelper.withFragmentActivity(this).load(imageUrl).override(Integer.MIN_VALUE)
                .listener(new RequestListener<Drawable>() {
                    void hideFlashView() {
                        flashView.stop();
                        MediaUtils.setVisible(flashView, View.GONE);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure only the loading animation is removed, so the placeholder
                        // image stays visible.
                        hideFlashView();
                        // Returning false leaves Glide's normal handling in place, so the result
                        // still reaches the PhotoView target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        MediaUtils.setVisible(replaceImage, View.GONE);
                        hideFlashView();
                        return false;
                    }
                }).into(photoView);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                disMissTitle();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean isAvalid = true;
                // isDestroyed exists only from API 17, so on older devices the dialog opens
                // without checking the activity's state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isAvalid = !(isFinishing() || isDestroyed());
                }
                if (isAvalid) {
                    MediaUtils.showQrSaveDialog(NewsDetailPhotoActivity.this,
                            imageUrl, NewsDetailPhotoActivity.this.presenter, NewsDetailPhotoActivity.this.article, NewsDetailPhotoActivity.this);
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Ignores calls with no article, no adapter or an out-of-range position. It then shows the
     * album title and the selected photo's description.
     */
    public void initPhoto(int position, NewsDetailBean newsDetail) {
        if (null == newsDetail) return;
        if (null == adapter || position < 0 || position >= adapter.getCount())
            return;
        NewsPhoto newsPhoto = adapter.getData().get(position);
        if (null != rtv_title)
            rtv_title.setText(newsDetail.list_title);
        if (null != rtv_content)
            rtv_content.setText(newsPhoto.description);
        // The article is passed only for the first photo; every other page passes null in its
        // place.
        presenter.setTimeAnReadCount(tv_timeAndReadCount, tv_newsSources, tv_Author, position == 0 ? newsDetail : null);
    }

    public boolean isisNewsPhotoStatusDark() {
        return getResources().getBoolean(R.bool.isNewsPhotoStatusDark);
    }
    @Override
    public boolean isUploadReadTime() {
        return true;
    }
    /**
     * Once the furthest page reaches the photo count the result is "1.00"; otherwise, for example,
     * 3 of 8 pages gives "0.375".
     */
    @Override
    public String readPercent() {
        return currentPage >= totalCount ? "1.00" : String.valueOf(currentPage * 1f / totalCount);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String errorMsg, int errorCode) {
        super.newsCollectionFail(errorMsg, errorCode);
    }

    /**
     * Hides the title, the bottom bar and the caption panel at once, without animation.
     */
    public void setTitleViewGone() {
        MediaUtils.setVisible(titleView, View.GONE);
        MediaUtils.setVisible(ll_bottom, View.GONE);
        MediaUtils.setVisible(wsd_bottom, View.GONE);
    }

    /**
     * Drag hook called after the pager is set up; empty here.
     */
    protected void setOnDragListener() {

    }

    @Override
    public void disMissTitle() {
        // A second tap during the 300 ms animations is dropped. The first of the three animations
        // to finish clears the flag.
        if (isAnimIng) return;
        isAnimIng = true;
        // When the bars are shown they animate out, and otherwise they animate in. isShow is then
        // flipped to match.
        int titleAnim = isShow ? R.anim.xsb_view_down_top_out : R.anim.xsb_view_top_down_in;
        int bottomAnim = isShow ? R.anim.xsb_view_top_down_out : R.anim.xsb_view_down_top_in;
        AnimationHelper.startAnimation(this, titleView, titleAnim, 300L, this);
        AnimationHelper.startAnimation(this, wsd_bottom, bottomAnim, 300L, this);
        AnimationHelper.startAnimation(this, ll_bottom, bottomAnim, 300L, this);
        isShow = !isShow;
    }

    /**
     * Returns the image URL of the page currently in view, or null when there is no pager.
     */
    public String getCurrentSavePath() {
        return mvp_photo == null ? null : adapter.getData().get(mvp_photo.getCurrentItem()).image_url;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Saves only when request code 700 comes back with its first permission granted.
        // Exceptions from the save are printed and the activity carries on.
        if (requestCode == 700 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger.log("------------onRequestPermissionsResult------>");
            if (null != mvp_photo)
                try {
                    MediaUtils.saveImage(this, this.getCurrentSavePath(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void hasSaved(String filePath) {

    }
}
