/*
 * Base view holder for news list rows: it works out how wide an image box should be for the row's
 * view type, how tall it is from a height-to-width ratio, and loads the picture into it with
 * Glide. The constructor caches the screen width, less the row's left and right margins, and the
 * spacing dimensions; getWidth and getAspect both read these cached values. setWidth combines the
 * two results to size a view, and displayImg sizes the view and then starts the load. Subclasses
 * override the bindData overload that matches their bean type; both do nothing here.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import app.glide.GlideHelper;
import app.glide.OptionsRequestBuilder;

public abstract class NewsBeanViewHolder extends BaseRecycleViewHolder {
    /**
     * Public flag set through setForceNoShowDiFangHao; only stored here, for subclasses to read
     * while binding.
     */
    public boolean forceNoShowDiFangHao;
    boolean isSetLeftAndRightMargin;
    private boolean isNeedTitleMaxLine;
    /**
     * Usable row width in pixels. It starts as the screen width minus both side margins and is
     * recomputed by setItemMargin, so every later getWidth call sees the new value.
     */
    protected float screenWidth;
    /**
     * Spacing dimensions read once in the constructor; getWidth subtracts them from screenWidth
     * before dividing the row into picture columns.
     */
    protected final float picSpace, itemPadding, news_item_Horizontal_pic_space;
    protected Resources resources;
    BaseRecyclerAdapter adapter;

    public NewsBeanViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        Context context = itemView.getContext();
        float left_right = XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.new_news_itemView_MarginLeft_Right);
        // The margin dimension comes from the application's resources, while the other dimensions
        // come from the item view's context.
        screenWidth = ScreenUtils2.getScreenWidth(context) - left_right * 2;
        picSpace = context.getResources().getDimension(R.dimen.news_item_pic_space);
        itemPadding = context.getResources().getDimension(R.dimen.new_news_img_item_space);
        news_item_Horizontal_pic_space = context.getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        resources = context.getResources();
        // Read once per holder; when false, getMaxLine returns 2 for every view type.
        isNeedTitleMaxLine = resources.getBoolean(R.bool.isNeedTitleMaxLine);
    }

    void displayImg(NewsBean newsBean, ImageView imageView, String img) {
        displayImg(newsBean, imageView, img, true);
    }

    /**
     * 获取图片高宽比
     */
    protected float getAspect(NewsBean newsBean) {
        // Checks the sources in a fixed order: the custom size first, then the header image (only
        // for list_type 104), then the list image, then a per-view-type default from resources,
        // and finally 1 if nothing matched.
        float aspect;

        //自定义的图片宽高比
        aspect = NewsBean.getHeightWidthProportion(newsBean.customImgWidth, newsBean.customImgHeight);
        // -1 is the value that means no usable ratio could be built from this width and height
        // pair, so the next source is tried.
        if (aspect != -1)
            return aspect;

        aspect = NewsBean.getHeightWidthProportion(newsBean.header_img_width, newsBean.header_img_height);
        // The header image ratio is used only when list_type is 104; for any other type it is
        // computed but ignored.
        if (newsBean.list_type == 104&&aspect != -1) {
            return aspect;
        }

        aspect = NewsBean.getHeightWidthProportion(newsBean.img_width, newsBean.img_height);
        if (aspect != -1) {
            return aspect;
        }
        // Fallback when no size data is usable: a square box, unless a view type below supplies a
        // resource ratio.
        aspect = 1f;
        int resId = 0;

        //仅为了获取默认列表图片比例
        int NewImgType = getAspectType(getItemViewType());
        if (NewImgType == NewsBeanListAdapter.news_activity) {
            resId = R.fraction.news_list_one_Activity_ratio;
        } else if (NewImgType == NewsBeanListAdapter.singleVideo) {
            resId = R.fraction.news_list_one_big_video_pic_ratio;
        } else if (NewImgType == NewsBeanListAdapter.singleLive) {
            resId = R.fraction.news_list_one_big_live_pic_ratio;
        } else if (NewImgType == NewsBeanListAdapter.singleTopicPic) {
            resId = R.fraction.news_list_one_Topic_ratio;
        } else if (NewImgType == NewsBeanListAdapter.singlePic || NewImgType == NewsBeanListAdapter.singlePic_leftPic) {
            resId = R.fraction.news_list_one_pic_ratio;
        } else if (NewImgType == NewsBeanListAdapter.twoPic) {
            resId = R.fraction.news_list_two_pic_ratio;
        } else if (NewImgType == NewsBeanListAdapter.threePic) {
            resId = R.fraction.news_list_three_pic_ratio;
        } else if (NewImgType == NewsBeanListAdapter.fourPic) {
            resId = R.fraction.news_list_four_pic_ratio;
        } else if (NewImgType == NewsBeanListAdapter.horizontalLayout) {
            resId = R.fraction.news_list_horizontal_ratio;
        } else if (NewImgType == NewsBeanListAdapter.horizontalLayout_more_item) {
            resId = R.fraction.news_horizontal_more_item;
        } else if (NewImgType == NewsBeanListAdapter.singleVideoAlbum) {
            resId = R.fraction.news_list_one_VideoAlbum_ratio;
        }else if (NewImgType == NewsBeanListAdapter.news_video_list_layout) {
            resId = R.fraction.news_video_list_ratio;
        }else if (NewImgType == NewsBeanListAdapter.news_banner_layout) {
            resId = R.fraction.news_banner_item_ratio;
        }else if (NewImgType == NewsBeanListAdapter.singleBigPic) {
            resId = R.fraction.news_single_pic_big_ratio;
        }

        // resId stays 0 when the view type is not in the chain above, so the ratio of 1 is kept.
        if (resId != 0) {
            // With a base and pbase of 1, getFraction returns the fraction resource as a plain
            // ratio.
            aspect = resources.getFraction(resId, 1, 1);
        }
        return aspect;
    }

    /**
     * Title line limit: 1 for horizontalLayout when the isNeedTitleMaxLine flag is on, and 2 in
     * every other case.
     */
    int getMaxLine(int viewType) {
        if (!isNeedTitleMaxLine)
            return 2;

        if (viewType == NewsBeanListAdapter.threePic) {
            return 2;
        } else if (viewType == NewsBeanListAdapter.twoPic) {
            return 2;
        } else if (viewType == NewsBeanListAdapter.singlePic || viewType == NewsBeanListAdapter.singlePic_leftPic) {
            return 2;
        } else if (viewType == NewsBeanListAdapter.singleVideo) {
            return 2;
        } else if (viewType == NewsBeanListAdapter.singleTopicPic) {
            return 2;
        } else if (viewType == NewsBeanListAdapter.news_activity) {
            return 2;
        } else if (viewType == NewsBeanListAdapter.horizontalLayout) {
            return 1;
        }
        return 2;
    }

    /**
     * Image box width in pixels for a view type. It returns 0 for types it does not list, which
     * makes setWidth give the box zero width and height.
     */
    protected int getWidth(int viewType) {
        if (viewType == NewsBeanListAdapter.threePic) {
            // The (int) cast applies to the subtraction, then integer division truncates. For
            // example, with screenWidth 1000, picSpace 10 and itemPadding 20: (1000 - 20 - 40) =
            // 940, and 940 / 3 = 313.
            return (int) (screenWidth - picSpace * 2 - itemPadding * 2) / 3;
        } else if (viewType == NewsBeanListAdapter.twoPic) {
            return (int) (screenWidth - picSpace - itemPadding * 2) / 2;
        } else if (viewType == NewsBeanListAdapter.fourPic) {
            // Two columns with one gap, a fixed 6 extra pixels and both paddings removed, then
            // halved.
            return (int) (screenWidth - picSpace - 6 - itemPadding * 2) / 2;
        } else if (viewType == NewsBeanListAdapter.singlePic || viewType == NewsBeanListAdapter.singlePic_leftPic) {
            // Single-picture rows use the same one-third width as a three-picture row, so their
            // images match the three-picture column size.
            return (int) (screenWidth - picSpace * 2 - itemPadding * 2) / 3;
        } else if (viewType == NewsBeanListAdapter.news_activity
                || viewType == NewsBeanListAdapter.singleLive
                || viewType == NewsBeanListAdapter.singleBigPic
                || viewType == NewsBeanListAdapter.singleVideo
                || viewType == NewsBeanListAdapter.singleTopicPic
                || viewType == NewsBeanListAdapter.singleVideoAlbum) {
            // Full-width types take the whole row less both paddings; there is no division.
            return (int) (screenWidth - itemPadding * 2);
        } else if (viewType == NewsBeanListAdapter.horizontalLayout) {
            return (int) (screenWidth - news_item_Horizontal_pic_space - itemPadding * 2) / 2;
        } else if (viewType == NewsBeanListAdapter.horizontalLayout_more_item) {
            // The remaining width is split into five parts after three gaps and both paddings are
            // removed.
            return (int) (screenWidth - news_item_Horizontal_pic_space * 3 - itemPadding * 2) / 5;
        }
        return 0;
    }

    /**
     * Hook used by getAspect; subclasses can override it to share another type's default ratio.
     */
    public int getAspectType(int viewType) {
        return viewType;
    }

    public void bindData(int position, NewsCommentBean newsBean) {
    }

    public void bindData(int position, NewsBean newsBean) {
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setForceNoShowDiFangHao(boolean forceNoShowDiFangHao) {
        this.forceNoShowDiFangHao = forceNoShowDiFangHao;
    }

    /**
     * Must be called before binding for the new width to affect getWidth. false makes rows span
     * the full screen width; true subtracts the side margin twice, as the constructor does.
     */
    public void setItemMargin(boolean isSetLeftAndRightMargin) {
        this.isSetLeftAndRightMargin = isSetLeftAndRightMargin;
        if (!isSetLeftAndRightMargin) {
            screenWidth = ScreenUtils2.getScreenWidth(itemView.getContext());
        } else {
            float left_right = XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.new_news_itemView_MarginLeft_Right);
            screenWidth = ScreenUtils2.getScreenWidth(itemView.getContext()) - left_right * 2;
        }
    }

    /**
     * Writes the width from getWidth and a height of width times getAspect into the view's
     * existing layout params. For example, width 313 and ratio 0.75 give a height of (int) 234.75
     * = 234. The view must already have layout params.
     */
    protected void setWidth(View imageView, NewsBean newsBean) {
        imageView.getLayoutParams().width = getWidth(getItemViewType());
        imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width * getAspect(newsBean));
        imageView.setLayoutParams(imageView.getLayoutParams());
    }

    /**
     * 显示图片，并设置图片显示的框大小和图片加载比例
     *
     * @param setWidth 设置为false时框大小由布局文件决定
     */
    @SuppressLint("CheckResult")
    void displayImg(NewsBean newsBean, ImageView imageView, String img, boolean setWidth) {
        // A missing image view in the layout makes this a silent no-op.
        if (imageView == null)
            return;
        // When setWidth is false, the box size comes from the layout file and only the load
        // happens.
        if (setWidth)
            setWidth(imageView, newsBean);
        // The corner radius is a dimension resource; a value of 0 or less skips the crop and
        // rounding transforms.
        int radius = (int) imageView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        // The same color resource is shown while loading and when the load fails.
        OptionsRequestBuilder<Drawable> optionsRequestBuilder = GlideHelper.withView(imageView).load(img).errorResource(R.color.color_img_bg_line).placeholderResource(R.color.color_img_bg_line);
        if (radius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are rounded on the image after
            // it has been cropped to fill the box.
            optionsRequestBuilder.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)));
        }
        // DiskCacheStrategy.ALL keeps the source data and the transformed result in the disk
        // cache.
        optionsRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Variant that sizes a container view group instead of the image view itself, then loads into
     * the image; the box is always sized here.
     */
    @SuppressLint("CheckResult")
    void displayImg(NewsBean newsBean, ViewGroup viewGroup, ImageView imageView, String img) {
        if (imageView == null)
            return;
        setWidth(viewGroup, newsBean);
        int radius = (int) imageView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        OptionsRequestBuilder<Drawable> optionsRequestBuilder = GlideHelper.withView(imageView).load(img).errorResource(R.color.color_img_bg_line).placeholderResource(R.color.color_img_bg_line);
        if (radius > 0) {
            optionsRequestBuilder.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)));
        }
        optionsRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
