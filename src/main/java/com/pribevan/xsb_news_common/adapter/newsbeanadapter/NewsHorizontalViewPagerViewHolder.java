/*
 * Shows a row of news items split into pages in a ViewPager, with a strip of indicator dots below
 * it. Each bindData calls getPagerList, which splits column_news_list into pages of itemSize items
 * and rebuilds one dot per page. A new pager adapter is then installed. The page-change listener
 * restyles every dot so that only the current page's dot is selected. The adapter fills the fixed
 * child slots of each page layout from that page's beans. The click listener is stored on the
 * holder and read at click time by each slot. news_home_header_style chooses the dot look: 0 means
 * rectangles, and any other value means round dots.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.glide.GlideHelper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsHorizontalViewPagerViewHolder extends NewsNoPicViewHolder {

    private MyViewPager myViewPager;
    private LinearLayout ll_point;
    public int itemSize;
    RoundedCorners roundedCorners;
    /**
     * Dot style switch read from resources: 0 selects the rectangle drawables and sizes, other
     * values select the round ones.
     */
    private int news_home_header_style;
    /**
     * Drawable resource for the selected dot; pointNormal below is used for the other dots.
     */
    private int pointChoose;
    private int pointNormal;
    /**
     * Stored raw listener that every slot's click handler reads when the click happens.
     */
    private ItemClickListener onItemClickListener;


    NewsHorizontalViewPagerViewHolder(View itemView, int enum_holderType) {
        super(itemView, enum_holderType);
        myViewPager = itemView.findViewById(R.id.mvp_horizontal);
        ll_point = itemView.findViewById(R.id.ll_point);
        news_home_header_style = resources.getInteger(R.integer.news_home_header_style);
        // Number of news items per page, from an integer resource.
        itemSize = resources.getInteger(R.integer.NewsHorizontalViewPagerViewHolder_ItemSize);//一页显示的数目
        pointChoose = news_home_header_style == 0 ? R.drawable.news_point_rectangle_selector : R.drawable.news_point_round_selector;
        pointNormal = news_home_header_style == 0 ? R.drawable.news_point_rectangle_normal : R.drawable.news_point_round_normal;
        myViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is restyled on each page change, so exactly the dot at the selected
                // position shows as chosen.
                int childCount = ll_point.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    pointChoose(ll_point.getChildAt(i), i == position, news_home_header_style, pointChoose, pointNormal);
                }
            }
        });
        int radius = (int) itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        // Glide's RoundedCorners needs a positive radius, so 0 or less falls back to 1.
        roundedCorners = new RoundedCorners(radius > 0 ? radius : 1);

    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        List<NewsBean> list = bean.column_news_list;
        int size = list == null ? 0 : list.size();
        final int layoutItem = R.layout.news_layout_news_list_horizontal_viewpager_item;
        // The page list is built here, which also rebuilds the dots, and the total item count and
        // row position go to the adapter.
        myViewPager.setAdapter(new NewsHorizontalViewPagerAdapter(getPagerList(bean),
                layoutItem,
                size, position));
    }


    public class NewsHorizontalViewPagerAdapter extends BasePagerAdapter<List<NewsBean>> {
        /**
         * size is the row's total item count, not the page's count; position is the row's own
         * adapter position and is passed to the click listener.
         */
        int size;
        int position;

        public NewsHorizontalViewPagerAdapter(List<List<NewsBean>> data, int layout, int size, int ItemPosition) {
            super(data, layout);
            this.size = size;
            this.position = ItemPosition;
        }

        @Override
        protected void initViewData(View item, List<NewsBean> newsBeans, int position) {
            LinearLayout ll_item = (LinearLayout) item.findViewById(R.id.ll_item);
            int childCount = ll_item.getChildCount();
            // When the row holds more items than a page has slots, each slot past the page's own
            // items becomes INVISIBLE and keeps its space. For example, with 3 slots and 7 items,
            // the last page shows slot 0 and hides slots 1 and 2.
            if (size > childCount) {
                int ll_iteChildCount = ll_item.getChildCount();
                int newsBeansSize = newsBeans == null ? 0 : newsBeans.size();
                for (int i = 0; i < ll_iteChildCount; i++) {
                    View childView = ll_item.getChildAt(i);
                    NewsCommonUtils.setVisibility(childView, i < newsBeansSize ? View.VISIBLE : View.INVISIBLE);
                    if (i < newsBeansSize)
                        initItemView(childView, newsBeans.get(i));
                }
            } else {
                // Otherwise the first size slots are filled from this page's beans, and the
                // remaining slots are removed from layout with GONE.
                int childCount1 = ll_item.getChildCount();
                for (int i = 0; i < childCount1; i++) {
                    if (i < size) {
                        initItemView(ll_item.getChildAt(i), newsBeans.get(i));
                    } else {
                        NewsCommonUtils.setVisibility(ll_item.getChildAt(i), View.GONE);
                    }
                }
            }

        }

        private void initItemView(View childView, NewsBean newsBean) {
            // The bean is stored as the view's tag, and the click handler reads it back as the
            // clicked item.
            childView.setTag(newsBean);
            ImageView imageView = childView.findViewById(R.id.civ_horizontal);
            String url = NewsCommonUtils.isListEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            GlideHelper.withContext(imageView.getContext()).load(url).placeholder(R.mipmap.topic_defalut_pic).error(R.mipmap.topic_defalut_pic).apply(RequestOptions.bitmapTransform(roundedCorners)).into(imageView);
            RoundTextView textView = childView.findViewById(R.id.tv_horizontalTitle);
            if (stringLength(newsBean.list_title) > 4) {
                textView.setText(newsBean.list_title, 4);
            } else {
                textView.setText(newsBean.list_title);
            }
            newsBean.isUseSelfChannelId = true;
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still works. The reported position is the row's position, not the slot's.
                    if (onItemClickListener != null && v.getTag() != null)
                        onItemClickListener.onItemClick(v, v.getTag(), position);
                }
            });
        }
    }

    private List<List<NewsBean>> getPagerList(NewsBean newsBean) {
        // Old dots are removed first, so repeated binds do not pile up dots.
        ll_point.removeAllViews();
        if (NewsCommonUtils.isListEmpty(newsBean.column_news_list))
            return null;
        List<List<NewsBean>> pagerList = new ArrayList<>();
        int size = newsBean.column_news_list.size();
        // Page count rounds up. For example, 7 items with itemSize 3 give 3 pages: [0,3), [3,6)
        // and [6,7).
        final int pageCount = (int) Math.ceil(size * 1.0 / itemSize);
        // The dot strip is hidden when everything fits on one page.
        NewsCommonUtils.setVisibility(ll_point, pageCount > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < pageCount; i++) {
            // Each page is a subList view over the bean's list, with the end capped at the list
            // size.
            pagerList.add(newsBean.column_news_list.subList(i * itemSize, Math.min(i * itemSize + itemSize, size)));
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.news_item_viewpager_item_point, ll_point, false);
            ll_point.addView(view);
            // The first dot starts selected to match page 0.
            pointChoose(view, i == 0, news_home_header_style, pointChoose, pointNormal);
        }
        return pagerList;
    }

    /**
     * 改变Point
     */
    public static void pointChoose(View point, boolean select, int news_home_header_style, int pointChoose, int pointNormal) {
        // Style 0 keeps the same rectangle size in both states and only swaps the background;
        // other styles also switch between the selector size and the normal size. The view's
        // existing layout params are changed in place.
        final Resources resources = point.getResources();
        ViewGroup.LayoutParams pointlayoutParams = point.getLayoutParams();
        if (select) {
            if (news_home_header_style == 0) {
                pointlayoutParams.width = (int) resources.getDimension(R.dimen.news_point_rectangle_width);
                pointlayoutParams.height = (int) resources.getDimension(R.dimen.news_point_rectangle_height);
            } else {
                pointlayoutParams.width = pointlayoutParams.height = (int) resources.getDimension(R.dimen.news_point_selector_size);
            }
            point.setLayoutParams(pointlayoutParams);
            point.setBackgroundResource(pointChoose);
        } else {
            if (news_home_header_style == 0) {
                pointlayoutParams.width = (int) resources.getDimension(R.dimen.news_point_rectangle_width);
                pointlayoutParams.height = (int) resources.getDimension(R.dimen.news_point_rectangle_height);
            } else {
                pointlayoutParams.width = pointlayoutParams.height = (int) resources.getDimension(R.dimen.news_point_normal_size);
            }
            point.setLayoutParams(pointlayoutParams);
            point.setBackgroundResource(pointNormal);
        }
    }

    /**
     * Null-safe length: a null title counts as 0 characters.
     */
    private int stringLength(String value) {
        return value == null ? 0 : value.length();
    }

    void displayImg(ViewGroup parent, ImageView imageView, String url) {
        // A null image view is skipped; parent is not used.
        if (imageView == null) return;
        GlideAppUtils.disPlay(imageView.getContext(), url, imageView);
    }

    public NewsHorizontalViewPagerViewHolder setOnItemClickListener(ItemClickListener<NewsBean> onItemClickListener) {
        // The listener is stored even when null; clicks then do nothing.
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean newsBean) {
        return false;
    }
}
