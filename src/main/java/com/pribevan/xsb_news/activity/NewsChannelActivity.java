/*
 * Opens a news channel page from intent extras: it builds a NewsTab from the name, code and id
 * extras, then adds a fragment into fl_content. The fragment is the local-number fragment when the
 * intent data path matches news_localNumberPath, and the normal tab fragment otherwise. When the
 * id starts with "difanghao", a page-stay statistics event is created. onResume then records a
 * start time and reports the event, and onPause reports the duration since that start. The title
 * bar's right button opens a share dialog with the share_url of the added fragment's current tab.
 */
package com.pribevan.xsb_news.activity;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_statistics.StatisticsEvent;

public class NewsChannelActivity extends BaseActivity {

    public static final String titleKey = "name";
    public static final String nav_parameterIDKey = "id";//nav_parameter不能暴露出来
    public static final String nav_parameterCodeKey = "code";//nav_parameter不能暴露出来
    public final static String isDestroyVideoWhenDestroyKey = "isDestroyVideoWhenDestroy";//进入内部后销毁视频,不play

    /**
     * Only one of the two fragment fields is set per launch, and onRightOneClick checks
     * homeNewsTabFragment first.
     */
    HomeNewsTabFragment homeNewsTabFragment;//主要是可以销毁autoPlayer的视频
    HomeNewsTabLocalNumberFragment localNumberFragment;//主要是可以销毁autoPlayer的视频
    UMengToolsInit.ShareBean shareBean;
    String name;
    /**
     * Start time in milliseconds of the current visible period, written in onResume and read in
     * onPause, and only while builder is non-null.
     */
    long start;

    /**
     * commitAllowingStateLoss keeps the add from failing if the activity state was already saved.
     * The setters below run on the fragment instance right after the commit is scheduled. The
     * destroy-video flag defaults to true when the extra is absent.
     */
    public void addNormalFragment(NewsTab newsTab){
        homeNewsTabFragment = (HomeNewsTabFragment) NewsItemClickHandler.createTabFragment(newsTab, 1);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeNewsTabFragment).commitAllowingStateLoss();
        homeNewsTabFragment.setTitleViewGone(true);//隐藏title
        homeNewsTabFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
    }

    /**
     * Stays null unless the channel id starts with "difanghao", and while it is null onResume and
     * onPause skip all reporting.
     */
    StatisticsEvent builder;
    @Override
    public void initView(IBasePresenter presenter) {
        final String dataString = getIntent().getDataString();
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = 2;
        newsTab.name = name = JumpUtils.getString(titleKey, getIntent());
        newsTab.code = JumpUtils.getString(nav_parameterCodeKey, getIntent());
        newsTab.nav_parameter = JumpUtils.getString(nav_parameterIDKey, getIntent());

        // The isEmpty check keeps startsWith from being called on a null id extra.
        if(!TextUtils.isEmpty(newsTab.nav_parameter) && newsTab.nav_parameter.startsWith("difanghao")){
            builder = MediaUtils.createStatistic("地方号页面", "A0010", "PageStay", "地方号首页");
        }

        // Without intent data, or when the path differs from news_localNumberPath (compared
        // ignoring case), the normal tab fragment is added.
        if(getIntent().getData()!=null){//确定跳转到哪里
            String path = getIntent().getData().getPath();
            if(getString(R.string.news_localNumberPath).equalsIgnoreCase(path)){
                //1.跳转到本地号
                localNumberFragment = HomeNewsTabLocalNumberFragment.getInstance(newsTab, true, true);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_content, localNumberFragment)
                        .commitAllowingStateLoss();
                localNumberFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
            }else {
                //2.跳转到正常页面
                addNormalFragment(newsTab);
            }
        }else {
            //2.跳转到正常页面
            addNormalFragment(newsTab);
        }

        if(titleView != null) {
            titleView.setTitle(name);
            // getGazeControl reads the raw data string with a default of 0, and the share button
            // is shown only for a nonzero result.
            MediaUtils.setVisible(titleView.getTv_right_one(), MediaUtils.getGazeControl(dataString, 0) != 0 ? View.VISIBLE : View.GONE);  //控制分享显示和隐藏
            titleView.setTitle(newsTab.name);
            NewsShareUtils.setTitleRightDrawable(titleView,R.drawable.app_navigation_icon_share);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(builder != null){
            MediaUtils.reportDuration(builder, start);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(builder != null){
            start = System.currentTimeMillis();
            MediaUtils.reportStatisticsNow(builder);
        }
    }

    @Override
    protected void onRightOneClick(View v) {
        // If homeNewsTabFragment exists but has no current tab yet, nothing is shared and the
        // local-number fragment is not tried. The new ShareBean, built from the channel name and
        // the tab's share_url, is also kept in shareBean.
        if(homeNewsTabFragment != null){
            if(homeNewsTabFragment.getCurrentTab() != null) {
                NewsShareUtils.showShareDialog(this, shareBean = new UMengToolsInit.ShareBean(name, homeNewsTabFragment.getCurrentTab().share_url, null, null), null);
            }
        }else if (localNumberFragment != null && localNumberFragment.getCurrentTab() != null) {
            NewsShareUtils.showShareDialog(this, shareBean = new UMengToolsInit.ShareBean(name, localNumberFragment.getCurrentTab().share_url, null, null), null);
        }

    }
}
