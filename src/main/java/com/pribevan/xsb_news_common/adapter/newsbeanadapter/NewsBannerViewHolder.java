/*
 * Shows a carousel header. bindData sizes the header frame from the bean's carousel image size and
 * gives the ViewPager a fresh adapter over the bean's column list. It then starts the pager on a
 * page that maps to the first item and writes that item's title, counter, tag and dots. Later page
 * changes go through HeaderViewPagerChangeListener, which reduces the virtual position modulo the
 * list size and calls the same static setBannerText. buildPointIndicators builds the dots in list
 * order, and setBannerText relies on that when it marks the current dot by index. Each bind
 * removes the previous listener before adding its own.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

import java.util.List;
import java.util.Locale;

/**
 * 头部标题
 */
public class NewsBannerViewHolder extends NewsBeanViewHolder {
    final TextView tv_bannerTitle,tv_bannerPage,tv_tag;//头部标题和tabtag标签
    MyViewPager vp_pager;
    View view_zhezhao;
    LinearLayout ll_point;
    View fl_banner_header,cardParent;
    /**
     * These are the inset on each side and the inset above and below the banner, both read once
     * from dimension resources.
     */
    int paddingLeft,paddingTop;
    /**
     * Holds the listener added by the latest bindData so the next bind can detach it.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    NewsBannerViewHolder(View root, int distanceInSection) {
        super(root, distanceInSection);
        view_zhezhao = root.findViewById(R.id.view_zhezhao);
        tv_bannerTitle = (TextView) root.findViewById(R.id.tv_bannerTitle);
        tv_bannerPage = (TextView) root.findViewById(R.id.tv_bannerPage);
        tv_tag = (TextView) root.findViewById(R.id.tv_tag);
        vp_pager = root.findViewById(R.id.vp_pager);
        if (vp_pager!=null){
            vp_pager.setCanLoop(true);
        }
        ll_point= (LinearLayout) root.findViewById(R.id.ll_point);
        fl_banner_header = root.findViewById(R.id.fl_banner_header);
        paddingLeft = (int) fl_banner_header.getResources().getDimension(R.dimen.new_news_img_item_space);
        paddingTop = (int) fl_banner_header.getResources().getDimension(R.dimen.new_banner_marginTop);
        NewsCommonUtils.setVisibility(root.findViewById(R.id.view_line),View.VISIBLE);
        cardParent=root.findViewById(R.id.cardParent);
        if (fl_banner_header!=null){
            fl_banner_header.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // The listener from the previous bind is removed first, so on a reused holder only the
        // current list's listener fires.
        if (pageChangeListener != null) {
            vp_pager.removeOnPageChangeListener(pageChangeListener);
        }
        ViewGroup.MarginLayoutParams window_params = (ViewGroup.MarginLayoutParams) fl_banner_header.getLayoutParams();
        float proportion = NewsBean.getHeightWidthProportion(bean.carousel_img_width, bean.carousel_img_height);
        // A ratio of -1 from the bean falls back to the banner ratio resource.
        proportion = proportion == -1 ? resources.getFraction(R.fraction.news_banner_item_ratio, 1, 1) : proportion;
        // The height is the width inside the side insets times the height/width ratio, plus twice
        // the top inset, and the same expression sets the frame width to the screen width; e.g.
        // width 1080, inset 30, ratio 0.5 and top inset 20 give (1080 − 60) × 0.5 + 40 = 550.
        int mHeight = (int) (((window_params.width = (int) screenWidth) - paddingLeft * 2) * proportion) + paddingTop * 2;
        window_params.height = mHeight;
        fl_banner_header.setLayoutParams(window_params);
        NewsTabBannerAdapter adapter = new NewsTabBannerAdapter(bean.column_news_list, R.layout.news_item_newstab_banner);
        vp_pager.setAdapter(adapter);
        int desSize=bean.column_news_list==null?0:bean.column_news_list.size();
        // Starting at size × 1000 puts the pager on a page whose index modulo the list size is 0,
        // which is the first item, with many pages on both sides; e.g. 5 items start at page 5000.
        vp_pager.setCurrentItem(desSize * 1000,false);//伪装无限循环

        if (!NewsCommonUtils.isListEmpty(bean.column_news_list)) {

            // This changes the bean inside the shared list, so the cleared tag stays after this
            // bind.
            bean.column_news_list.get(0).list_tag = null;//在新闻模块不显示标签，在banner显示
            setBannerText(0, desSize, bean.column_news_list.get(0), tv_bannerTitle, tv_bannerPage, tv_tag);
        }
        // Dots are built only in the non-zero header style, which is the only style in which
        // setBannerText updates them.
        if (vp_pager.getResources().getInteger(R.integer.news_home_header_style) != 0) {
            NewsCommonUtils.setVisibility(ll_point, View.VISIBLE);
            buildPointIndicators(ll_point, desSize);
        }

        // The listener keeps its own reference to the list and caches the list's size at this
        // point.
        pageChangeListener = new HeaderViewPagerChangeListener<>(bean.column_news_list, tv_bannerTitle, tv_bannerPage, tv_tag);
        vp_pager.addOnPageChangeListener(pageChangeListener);
    }

    public class NewsTabBannerAdapter<T extends NewsBean> extends BasePagerAdapter<T> {
        public NewsTabBannerAdapter(List<T> data, int layout_item) {
            super(data, layout_item);
        }

        @Override
        public int getCount() {
            // Zero items give no pages and one item gives a single page, so looping applies only
            // from two items up, where a million virtual pages are reported.
            int foreSize=data==null?0:data.size();
            return foreSize == 0 ? 0 : (foreSize == 1 ? 1 : 1000000);//加派无限循环
        }

        @Override
        protected void initViewData(View view, NewsBean bean, int position) {
            ImageView img_banner = (ImageView) view.findViewById(R.id.img_banner);
            // Each page loads the bean's image and opens the bean's url when tapped.
            GlideAppUtils.disPlay(view.getContext(), bean.getImagePic(), img_banner);
            img_banner.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    JumpUtils.activityJump(v.getContext(), bean.url);
                }
            });
        }
    }

    /**
     * 无限轮播滑动事件监听
     * @param <T>
     */
    public static class HeaderViewPagerChangeListener<T extends NewsBean> extends ViewPager.SimpleOnPageChangeListener {
        List<T> data;
        int size;
        TextView tv_bannerTitle,tv_bannerPage,tv_tag;

        HeaderViewPagerChangeListener(List<T> data, TextView tv_bannerTitle, TextView tv_bannerPage, TextView tv_tag) {
            this.data = data;
            this.size=data==null?0:data.size();
            this.tv_bannerTitle = tv_bannerTitle;
            this.tv_bannerPage = tv_bannerPage;
            this.tv_tag = tv_tag;
        }

        @Override
        public void onPageSelected(int position) {
           // Reduces the virtual page to a list index, e.g. page 5003 with 5 items gives index 3
           // and the counter 4/5; the cached size must still match the list.
           int pos=position%size;
           NewsBean bean=data.get(pos);
           // Clears the selected bean's tag in the shared list before it is shown, as bindData
           // does for the first item.
           bean.list_tag=null;//在新闻模块不显示标签，在banner显示
           setBannerText(pos,size,bean,tv_bannerTitle,tv_bannerPage,tv_tag);
        }

    }


    /**
     * 设置banner的显示title,page,tag
     * @param currentItem 从零开始的index
     * @param listSize 队列长度
     * @param currentBean Viewpager当前的newbean
     * @param tv_bannerTitle 头部标题
     * @param tv_bannerPage viewpager分页显示
     * @param tv_tag 对应头部的tab标签
     */
    public static <T extends NewsBean> void setBannerText(int currentItem, int listSize, T currentBean, TextView tv_bannerTitle, TextView tv_bannerPage, TextView tv_tag) {
        //右上角标签显示步骤
        int newsHomeHeaderStyle = tv_bannerTitle.getContext().getResources().getInteger(R.integer.news_home_header_style);
        // Header style 0 uses the n/m counter and the tag; any other value uses dots instead.
        int pointStyle = tv_bannerTitle.getResources().getInteger(R.integer.new_tab_header_point_style);
        boolean titleHasTag = tv_bannerTitle.getContext().getResources().getBoolean(R.bool.news_banner_titleHasTag);
        //分子/分母显示
        if (listSize != 1 && newsHomeHeaderStyle == 0) {
            // The counter is 1-based and hidden for a single item, e.g. index 2 of 5 shows 3/5.
            NewsCommonUtils.setVisibility(tv_bannerPage, View.VISIBLE).setText(String.format(Locale.CHINESE,"%d/%d", currentItem + 1, listSize));
        } else {
            NewsCommonUtils.setVisibility(tv_bannerPage, View.GONE);
        }
        //标签显示
        if (newsHomeHeaderStyle == 0 && !TextUtils.isEmpty(currentBean.getListTag())) {//只有“分子/分母样式”才有标签
            NewsCommonUtils.setVisibility(tv_tag, View.VISIBLE).setText(currentBean.getListTag());
        } else {
            NewsCommonUtils.setVisibility(tv_tag, View.GONE);
        }
        //text的tag存放的是当前的bean实体
        tv_bannerTitle.setTag(currentBean);
        //小圆点显示
        if (newsHomeHeaderStyle != 0) {
            // Assumes the dot container is the second child of the title's parent.
            LinearLayout pointList= (LinearLayout) ((ViewGroup) tv_bannerTitle.getParent()).getChildAt(1);
            int countPoint= pointList.getChildCount();
            for (int i = 0; i < countPoint; i++) {
                // The dot at the current index is marked selected and all others normal; this
                // needs the dots in page order, as buildPointIndicators builds them.
                NewsHorizontalViewPagerViewHolder.pointChoose(pointList.getChildAt(i),(i==currentItem),pointStyle,R.drawable.news_point_round_selector,R.drawable.news_point_round_normal);
            }
        }

        //标题
        if (tv_bannerTitle instanceof AlignCornerTextView) {
            ((AlignCornerTextView) tv_bannerTitle).setText(currentBean.getListTitle(), titleHasTag ? currentBean.getListTag() : null);
        } else {
            tv_bannerTitle.setText(currentBean.getListTitle());
        }
        //标签后面的渐变色
        if (tv_tag != null && (tv_tag.getParent() instanceof ViewGroup)) {
            // The gradient overlay is looked up in the tag's parent and shown only when the title
            // is non-empty.
            NewsCommonUtils.setVisibility(((ViewGroup) tv_tag.getParent()).findViewById(R.id.view_zhezhao), TextUtils.isEmpty(currentBean.getListTitle())? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Does nothing for a null container. Otherwise it clears the container so a rebind never
     * stacks extra dots, and for zero or one item it leaves the container empty without hiding it.
     */
    public static void buildPointIndicators(LinearLayout linearlayout, int size) {
        if (linearlayout == null) return;
        //画点圆,size为多少就画多少个
        linearlayout.removeAllViews();
        if (size == 0 || size == 1) {
            return;
        }
        //第一个位置永远是第一项选中
        int style = linearlayout.getResources().getInteger(R.integer.new_tab_header_point_style);
        NewsCommonUtils.setVisibility(linearlayout, View.VISIBLE);
        for (int i = 0; i < size; i++) {
            // Each dot is inflated without attaching and then added, so child i is dot i; only dot
            // 0 starts selected, matching the pager's start on the first item.
            View view=LayoutInflater.from(linearlayout.getContext()).inflate(R.layout.news_item_viewpager_item_point,linearlayout,false);
            linearlayout.addView(view);
            NewsHorizontalViewPagerViewHolder.pointChoose(view,i==0, style, R.drawable.news_point_round_selector, R.drawable.news_point_round_normal);
        }
    }

    /**
     * Side margins come from a resource only when needStands is true and otherwise keep their
     * previous values; top and bottom margins are always set to the vertical banner inset.
     */
    public void setItemMargin(boolean needStands){
        super.setItemMargin(needStands);
        if (cardParent !=null) {
            ViewGroup.MarginLayoutParams vgp = (ViewGroup.MarginLayoutParams) cardParent.getLayoutParams();
            if (needStands) {
                vgp.leftMargin = vgp.rightMargin =(int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.news_item_banner_cardViewMargin);
            }
            vgp.topMargin = vgp.bottomMargin = paddingTop;
            cardParent.setLayoutParams(vgp);
        }
    }
}
