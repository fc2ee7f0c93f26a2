/*
 * Shows the child local numbers (place_number_child_dto) of one NewsMoreLocalNumberBean, as a list
 * or a grid depending on a boolean resource. Tapping an item remembers the view and bean, then
 * opens the item's local_url for a result, so onActivityResult can copy back attention and push
 * changes. The attention button requires login. It calls presenter.attention, and the bean is
 * flipped only in the netRequestCode 3 success callback; netRequestCode 4 callbacks handle push
 * results.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListAdapter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.ArrayList;

public class NewsLocalNumberListFragment extends BaseFragment<NewsLocalNumberDetailPresenter> implements ItemClickListener<NewsLocalNumberBean> ,NewsLocalNumberListAdapter.OnAttentionClickListener{
    @BindView(R2.id.xrv_data)
    RecyclerView xrv_data;
    NewsLocalNumberListAdapter mGridAdapter;
    NewsLocalNumberListAdapter mListAdapter;

    boolean isList = true;//是否是list类型
    public static final String tabKey = "tabKey";
    @BindView(R2.id.img_bg)
    ImageView img_bg;
    @BindView(R2.id.fl_titleImg)
    View fl_titleImg;
    @BindView(R2.id.rtv_noContent)
    View rtv_noContent;
    /**
     * Set by getInstance and again from the arguments in initView; it chooses the title strip
     * height.
     */
    public boolean hasTitleImg;

    int news_localNumberGridSpanCount_3Size;
    int news_localNumberGridSpanCount_3TextSize;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;

    int dataSize;

    public static NewsLocalNumberListFragment getInstance(NewsMoreLocalNumberBean tab, boolean hasTitleImg, int dataSize) {
        NewsLocalNumberListFragment fragment = new NewsLocalNumberListFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(tabKey, tab);
        // hasTitleImg and dataSize also go into the arguments, so they survive recreation.
        bundle.putBoolean("hasTitleImg", hasTitleImg);
        bundle.putInt("dataSize", dataSize);
        fragment.setArguments(bundle);
        fragment.hasTitleImg = hasTitleImg;
        fragment.dataSize = dataSize;

        return fragment;
    }

    /**
     * Returns null when there are no arguments or no bean under tabKey; initView then treats the
     * list as empty.
     */
    private NewsMoreLocalNumberBean getTab() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            NewsMoreLocalNumberBean tab = arguments.getParcelable(tabKey);
            if (tab != null) {
                return tab;
            }
        }
        return null;
    }

    //点击地方号item的view和实体数据，用与处理返回值
    View onClickItemView;
    NewsLocalNumberBean onClickItem;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the item jump (request code 1010) with RESULT_OK, and only when a
        // tapped item is remembered, are applied. For each extra, 0 means no change, 1 sets true
        // and any other non-zero value sets false; for example, attention = 2 marks the item as
        // not followed.
        if(resultCode == Activity.RESULT_OK && requestCode == 1010 && onClickItemView != null && onClickItem != null){
            int attention = data.getIntExtra("attention", 0);//0表示状态无变化
            int push = data.getIntExtra("push", 0);
            if (attention != 0){
                ImageView img_attention=(ImageView) onClickItemView.findViewById(R.id.img_attention);
                onClickItem.attention = attention == 1 ? true : false;
                NewsLocalNumberListAdapter.setAttentionImg(img_attention, onClickItem.attention);
            }
            if (push != 0){
                onClickItem.push = push == 1 ? true : false;
            }
        }
    }

    /**
     * 关注的处理
     */
    @Override
    public void onAttentionClick(View attention, NewsLocalNumberBean bean) {
        if(!XSBCoreApplication.getInstance().isLogin())
        {
            JumpUtils.activityJump(this, R.string.loginregister_login_path, 1201);
            return;
        }
        // The bean is stored as a tag on the button view, so the success callback, which receives
        // this view, knows which bean to flip.
        attention.setTag(R.id.tag_item_position, bean);
        // The opposite of the current state is requested; bean.attention itself changes only in
        // onAttentionSuccess.
        presenter.attention(attention, bean.id, !bean.attention);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void onAttentionFail(String msg, int resultCode, View o) {
        ToastUtils.showRectText(getActivity(), msg);
    }

    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse o, View attention) {
        if(attention.getTag(R.id.tag_item_position) != null){
            NewsLocalNumberBean numberBean = (NewsLocalNumberBean) attention.getTag(R.id.tag_item_position);
            // push is set equal to the new attention value, so following turns push on as well as
            // unfollowing turning it off.
            numberBean.attention = !numberBean.attention;
            //关注取消则取消推送
            numberBean.push = numberBean.attention;
            NewsLocalNumberListAdapter.setAttentionImg((ImageView) attention,numberBean.attention);
        }
    }

    @MvpNetResult(netRequestCode = 4)
    public void pushSuccess(BaseResponse o, NewsLocalNumberBean numberBean) {
        // A push result sets push back to the bean's attention value.
        numberBean.push = numberBean.attention;
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 4)
    public void pushFail(String msg, int resultCode, NewsLocalNumberBean numberBean) {
    }

    @Override
    public void initView(View root, NewsLocalNumberDetailPresenter presenter) {
        Bundle args = getArguments();
        // Values from the arguments override the fields, so a recreated fragment keeps the values
        // passed to getInstance.
        if (args != null && args.containsKey("dataSize")) {
            hasTitleImg = args.getBoolean("hasTitleImg");
            dataSize = args.getInt("dataSize");
        }
        ViewGroup.LayoutParams layoutParams = fl_titleImg.getLayoutParams();
        // With a title image, the strip uses news_localNumberTitleBgHeight. Without one, a
        // dataSize of 1 collapses it to 0 and any other size uses news_localNumberTabHeight; for
        // example, dataSize 3 with no image gives the tab height.
        layoutParams.height = (int) (hasTitleImg ? getResources().getDimension(R.dimen.news_localNumberTitleBgHeight)
                : dataSize == 1? 0 : getResources().getDimension(R.dimen.news_localNumberTabHeight));
        fl_titleImg.setLayoutParams(layoutParams);

        news_localNumberGridSpanCount_3Size = (int) getResources().getDimension(R.dimen.news_localNumberGridSpanCount_3Size);
        news_localNumberGridSpanCount_3TextSize = (int) getResources().getDimension(R.dimen.news_localNumberGridSpanCount_3TextSize);
        NewsMoreLocalNumberBean tab = getTab();
        // A missing tab yields null data, which later shows the no-content view.
        ArrayList<NewsLocalNumberBean> mData = tab == null ? null : (ArrayList<NewsLocalNumberBean>) tab.place_number_child_dto;
        boolean isGrid = getResources().getBoolean(R.bool.newsdetailspage_icon_changelisttype_Grid);

        int integer = getResources().getInteger(R.integer.news_localNumberGridSpanCount);
        mGridAdapter = new NewsLocalNumberListAdapter(R.layout.news_item_news_localnumber_more_item_grid);
        mGridAdapter.setOnAttentionClickListener(this);
        gridLayoutManager =new GridLayoutManager(getContext(),integer);
        mGridAdapter.setSpanCount(integer,news_localNumberGridSpanCount_3Size,news_localNumberGridSpanCount_3TextSize);
        mGridAdapter.setData(mData);
        // The 20 px side padding is added only for a three-column grid that is actually in use.
        if (integer==3&&isGrid)
        {
            xrv_data.setPadding(20, 0, 20, 0);
        }

        mListAdapter = new NewsLocalNumberListAdapter(R.layout.news_item_localnumber_list);
        mListAdapter.setOnAttentionClickListener(this);
        linearLayoutManager=new LinearLayoutManager(getContext());

        mListAdapter.setData(mData);

        // Both adapters and both layout managers are built with the same data, but only the pair
        // chosen by isGrid is attached.
        if (!isGrid)
        {
            xrv_data.setAdapter(mListAdapter);
            xrv_data.setLayoutManager(linearLayoutManager);
        } else
        {
            xrv_data.setAdapter(mGridAdapter);
            xrv_data.setLayoutManager(gridLayoutManager);
        }
        mListAdapter.setOnItemClickListener(this);
        mGridAdapter.setOnItemClickListener(this);

        // The empty-state view shows when the data is null or has no items.
        MediaUtils.setVisible(rtv_noContent, MediaUtils.isEmpty(mData) ? View.VISIBLE : View.GONE);
        //显示背景图片
        GlideAppUtils.disPlay(getActivity(), tab != null ? tab.background_url : null, img_bg,R.mipmap.place_tab_bar_bg);
    }

    @Override
    public void onItemClick(View view, NewsLocalNumberBean o, int position) {

        // Remembered for onActivityResult; each tap overwrites the previous item.
        onClickItemView = view;
        onClickItem = o;
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", o);
        // Request code 1010 is the value onActivityResult checks before applying attention and
        // push changes.
        JumpUtils.activityJump(this, o.local_url,bundle,1010);
        // The analytics event carries the item's related_channel_id and name.
        AnalyticsManager.onEvent(StatisticsEvent.create("点击地方号","130005",null,"地方号列表页")
                .put(null, "se_objectID", o.related_channel_id)
                .put(null, "se_objectShortName", o.name)
                .putParam("clickTabName", "点击地方号"));
    }
}
