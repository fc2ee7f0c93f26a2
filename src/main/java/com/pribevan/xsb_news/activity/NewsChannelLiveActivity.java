/*
 * Opens a live news channel page. It builds a NewsTab from the intent's name, code and id extras
 * and adds a NewsLiveTabFragment for it into fl_content. It then sets up the title bar with a
 * share button whose visibility is read from the intent data string. Tapping that button shares
 * the share_url of the fragment's current tab.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;

public class NewsChannelLiveActivity extends BaseActivity {

    public static final String titleKey = "name";
    public static final String nav_parameterIDKey = "id";//nav_parameter不能暴露出来
    public static final String nav_parameterCodeKey = "code";//nav_parameter不能暴露出来
    public final static String isDestroyVideoWhenDestroyKey = "isDestroyVideoWhenDestroy";//进入内部后销毁视频,不play

    /**
     * Assigned in initView, and onRightOneClick dereferences it without a null check.
     */
    NewsLiveTabFragment liveTabFragment;//主要是可以销毁autoPlayer的视频
    UMengToolsInit.ShareBean shareBean;
    String name;
    @Override
    public void initView(IBasePresenter presenter) {
        String dataString = getIntent().getDataString();
        Logger.log("-----initView----------->" + dataString);
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = 2;
        newsTab.name = name = JumpUtils.getString(titleKey, getIntent());
        newsTab.code = JumpUtils.getString(nav_parameterCodeKey, getIntent());
        // Unlike the regular channel page, the id extra goes into newsTab.id instead of
        // nav_parameter, and it is also passed to the fragment as its own argument.
        newsTab.id = JumpUtils.getString(nav_parameterIDKey, getIntent());

        liveTabFragment = NewsLiveTabFragment.getInstance(newsTab, newsTab.id,false, true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, liveTabFragment).commitAllowingStateLoss();
        // The extra defaults to true when absent, so the fragment is told to destroy its video
        // unless the caller passes false.
        liveTabFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));

        if(titleView != null) {
            titleView.setTitle(newsTab.name);
            // The share button is visible only when getGazeControl, reading the data string with a
            // default of 0, returns nonzero.
            MediaUtils.setVisible(titleView.getTv_right_one(), MediaUtils.getGazeControl(dataString, 0) != 0 ? View.VISIBLE : View.GONE);  //控制分享显示和隐藏
            NewsShareUtils.setTitleRightDrawable(titleView,R.drawable.app_navigation_icon_share);
        }
    }

    @Override
    protected void onRightOneClick(View v) {
        // Nothing happens when the fragment has no current tab yet.
        if(liveTabFragment.getCurrentTab() != null) {
            NewsShareUtils.showShareDialog(this, shareBean = new UMengToolsInit.ShareBean(name, liveTabFragment.getCurrentTab().share_url, null, null), null);
        }
    }
}
