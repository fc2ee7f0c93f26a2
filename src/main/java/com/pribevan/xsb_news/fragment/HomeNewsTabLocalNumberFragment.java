/*
 * Shows a local-number channel's list, marking its list requests as such, and lets the user follow
 * an account from a list item. initView reads the loadData and title flags from the arguments, so
 * whether the first load runs is decided there. Follow results come back under request code 3:
 * success refreshes the fragment and failure shows the message as a toast.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.View;

import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * 点号频道的首页fragment，可选择创建时是否加载数据
 */
public class HomeNewsTabLocalNumberFragment<P> extends NewsTabFragment implements View.OnClickListener {
    boolean isTitleViewGone;
    boolean loadData = true;

    /**
     * The tab goes into arguments as a Parcelable, and loadData and isTitleViewGone go in beside
     * it, so all three survive recreation.
     */
    public static HomeNewsTabLocalNumberFragment getInstance(NewsTab newsTab, boolean loadData, boolean
            isTitleViewGone) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsTab", newsTab);
        bundle.putBoolean("loadData", loadData);
        bundle.putBoolean("isTitleViewGone", isTitleViewGone);
        // The flags are also set directly on the new instance, so they hold even before initView
        // reads them back from the arguments.
        HomeNewsTabLocalNumberFragment fragment = new HomeNewsTabLocalNumberFragment();
        fragment.loadData = loadData;
        fragment.setArguments(bundle);
        fragment.setTitleViewGone(isTitleViewGone);
        return fragment;
    }

    @Override
    public void loadData(LoadType loadType) {
        // Sets the local-number flag on the existing request before every load; when mRequest is
        // still null, the load goes ahead without it.
        if (mRequest != null) mRequest.isDiangHao = true;
        super.loadData(loadType);
    }

    public void setTitleViewGone(boolean titleViewGone) {
        isTitleViewGone = titleViewGone;
    }

    @Override
    public void initView(View contentView, NewsFragmentPresenter presenter) {
        Bundle args = getArguments();
        // The arguments override the fields only when they carry the loadData key, so an instance
        // built without getInstance keeps its field values (load on, title shown).
        if (args != null && args.containsKey("loadData")) {
            loadData = args.getBoolean("loadData");
            isTitleViewGone = args.getBoolean("isTitleViewGone");
        }
        super.initView(contentView, presenter);
        if (getTab() != null && isTitleViewGone)
            MediaUtils.setVisible(newsTitleView, View.GONE);
        if (loadData)
            loadData(LoadType.LOAD);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_attention) {
            // The follow button's tag holds the account id as a String; other tag types are
            // ignored. The id is passed as both of the first two attention arguments.
            if (v.getTag() instanceof String) {
                String id = (String) v.getTag();
                new NewsLocalNumberDetailPresenter(this).attention(id, id, true);
            }
        }

    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void onAttentionFail(String message, int resultCode) {
        ToastUtils.showRectText(getActivity(), message);
    }

    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse bean, String message) {
        notifyFragmentFlash();
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getNewsListFail(String message, int resultCode, LoadType loadType) {
        super.getNewsListFail(message, resultCode, loadType);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response, LoadType lodType) {
        super.getNewsListSuccess(response, lodType);
    }
}
