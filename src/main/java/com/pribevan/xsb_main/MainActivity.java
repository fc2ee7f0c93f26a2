/*
 * Hosts the app's main screen. It takes the bottom tab bar stored on the application object, docks
 * it in fl_main, and makes itself each tab's click listener. Tab clicks go to the presenter to
 * switch fragments, and the back key is offered in turn to the video manager, the web tab's
 * history, the presenter and the platform. Application tags, such as the app-running flag, are set
 * here and cleared on destroy. The network receiver is paired between onResume and onPause, and
 * the weather receiver between initView and onDestroy. onResume uses manager without a null check,
 * so it relies on initView having run first.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.Logger;
import com.pribevan.web.IWebView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.newsAgent.NewsAgentInitializer;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.NewsActivityProvider;
import com.pribevan.xsb_statistics.AnalyticsManager;

import java.util.Map;

public class MainActivity extends BaseActivity<MainActivityPresenter> implements View.OnClickListener, NewsActivityProvider {

    public int newsIndex = -1;

    public int activityIndex = -1;//通知点击类型为3时选中的下标
    /**
     * One shared instance lives on the application object, so it can outlive this activity and
     * still be attached to an old parent.
     */
    MainTabViewGroup tab_container;
    FrameLayout fl_main;
    VideoPlayerViewManager manager;
    /**
     * Read by back handling and orientation changes, and passed to presenter.showFragment as the
     * fragment being replaced.
     */
    Fragment currentShowFragment;//当前的Fragment
    /**
     * Opened with the advert bundle when request 4031 returns RESULT_OK.
     */
    public String adRouterUrl;

    BroadcastReceiver broadcastReceiver;//天气图标广播
    LocalBroadcastManager localBroadcastManager;

    /**
     * Registered in onResume and unregistered in onPause, so it is only active while the activity
     * is in the foreground.
     */
    protected BroadcastReceiver networkChangeReceiver;

    @Override
    public void initView(MainActivityPresenter presenter) {
        NewsAgentInitializer.initNewsAgent(this, false);
        if (XSBCoreApplication.getInstance().isLogin()) {
            Account account = XSBCoreApplication.getInstance().getAccount();
            // Runs only for a logged-in user, so the account is expected to be present.
            AnalyticsManager.recordEvent(account.id, account.nick_name);
        }
        fl_main = (FrameLayout) findViewById(R.id.fl_main);

        // Cleared by clearTag in onDestroy and set again in onNewIntent.
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);

        ((XSBApplication) XSBCoreApplication.getInstance()).mainActivity = this;

        // The tabs are built before manager is assigned. The first tab's click therefore runs
        // while manager is still null.
        initAllTab();

        manager = VideoPlayerViewManager.getInstance();

        // The sign call, request code 10, is made only when the resource flag is on and the user
        // is logged in.
        if (getResources().getBoolean(R.bool.isCallSignApi) && XSBCoreApplication.getInstance().isLogin()) {
            CreateTaskFactory.createTask(this, CreateTaskFactory.createService(MainService.class).getSign(), 10);
        }

        //设置服务的天气图标
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The returned receiver is kept so that onDestroy can unregister it.
        broadcastReceiver = presenter.getWeatherLogoBroadcast(this, localBroadcastManager);

        PushNotificationHelper.runServiceTask(this);
    }

    public void initAllTab() {
        // The method may be called off the main thread. Because the view work below touches the
        // view tree, it is posted to the UI thread in that case.
        if (Looper.myLooper() == getMainLooper()) {
            initAllTabMainThread();
        } else {
            runOnUiThread(() -> initAllTabMainThread());
        }
    }

    public void initAllTabMainThread() {
        // Runs at most once per activity while a container is found. If the application has none
        // yet, the field stays null, so a later call tries again.
        if (tab_container == null) {
            tab_container = ((XSBApplication) XSBCoreApplication.getInstance()).tab_container;

            if (tab_container != null) {
                int childCount = tab_container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    MainTabView view = tab_container.getChildView(i);
                    view.setOnClickListener(this);

                    if (i == 0) {
                        // Clicking the first child programmatically, after its listener is set,
                        // shows the first tab's fragment on start.
                        view.performClick();
                    }

                    //如果是动态，显示小红点
                    if (view.getId() == R.id.main_tab_mine) {
                        // Only the mine tab shows the application's new-message dot.
                        view.showPoint(((XSBApplication) XSBCoreApplication.getInstance()).dynamic_new_message_flag);
                    }
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                // A view can have only one parent, and addView throws if it already has one. The
                // shared container must therefore be detached from any earlier activity's layout.
                if (tab_container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab_container.getParent()).removeView(tab_container);
                }
                fl_main.addView(tab_container, params);
            } else {
                ((XSBApplication) XSBCoreApplication.getInstance()).getHomeConfigFail("首页获取失败，显示默认的", 0, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        // Only a successful 4031 result with a stored adRouterUrl causes a jump. Any other result
        // is only passed to UMengTools.
        if (requestCode == 4031 && resultCode == RESULT_OK) {
            if (adRouterUrl != null) {
                JumpUtils.activityJump(this, adRouterUrl, BaseTitleFragment.getAdviseBundle());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The bar updates its selected state before the fragment tag is checked, so a tab without
        // a fragment is still highlighted.
        tab_container.onChildClick((MainTabView) v);

        MainTabBean bean = (MainTabBean) v.getTag(R.id.tag_item_position);
        if (v.getTag() == null) return;
        BaseFragment fragment = (BaseFragment) v.getTag();
        // The bar switches its background only while a CommunityVideoViewPagerFragment is shown.
        tab_container.setBackground(fragment instanceof CommunityVideoViewPagerFragment);

        if (presenter.showFragment(fragment, this, bean.isStatusBarDark, currentShowFragment)) {
            //进来表示是点击到了本次的项
            TextView rtv_TabText = ((MainTabView) v).getRtv_TabText();
            String title_name;
            String tabTitle = null;
            if (null != rtv_TabText)
                tabTitle = rtv_TabText.getText().toString();
            // The analytics action name is the tab's visible text. If there is no text view or the
            // text is empty, the bean's title_name is used instead.
            if (TextUtils.isEmpty(tabTitle)) {
                title_name = bean.title_name;
            } else {
                title_name = tabTitle;
            }
            Analytics.create(this, "10001", "首页", false).setEventName("切换导航栏").setActionName(title_name).build().send();
        } else {
            // When showFragment returns false, the same fragment is asked to refresh through
            // notifyFragmentFlash.
            fragment.notifyFragmentFlash();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both tests together amount to checking for portrait only. They read the current
        // resources rather than newConfig.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            if (currentShowFragment instanceof NewsFragment){
                ((NewsFragment) currentShowFragment).setAndroidNativeLightStatusBar();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed first by the video manager, then by the web tab's own history. Only
        // after that does it fall through to the presenter and the platform.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (manager != null && manager.onBackPressed(this))
                return true;
            if (currentShowFragment instanceof HomeNewsWebTabFragment) {
                HomeNewsWebTabFragment homeNewsWebFragment = (HomeNewsWebTabFragment) currentShowFragment;
                if (canBack(homeNewsWebFragment)) {
                    homeNewsWebFragment.getWebView().goBack();
                    return true;
                }
            }
        }
        // Keys other than back, and a back press nobody consumed, go to the presenter first.
        return presenter.onKeyDown(keyCode, false) || super.onKeyDown(keyCode, event);
    }

    private boolean canBack(IWebView view) {
        // This guards against a web tab whose WebView has not been created yet.
        return null != view.getWebView() && view.getWebView().canGoBack();
    }

    @Override
    public void finishAnim() {

    }

    @Override
    protected void onDestroy() {
        Logger.log("--------Main-onDestroy----------->");
        super.onDestroy();
        // Full-screen video is reset and the app tags are cleared here, so the app-running flag no
        // longer holds.
        if (manager != null)
            manager.resetFullScreen();
        XSBCoreApplication.getInstance().clearTag();
        if (broadcastReceiver != null)
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        super.onNewIntent(intent);
        try {
            //拼通知跳转的，选中 首页、服务、互动。
            int clickType = JumpUtils.getInt("click", intent);
            if (clickType == 1) {
                tab_container.getChildAt(0).performClick();
            } else if (clickType == 2) {
                Object position_obj = tab_container.getTag(R.id.id_serviceFragmentPosition);
                if (position_obj instanceof Integer && (int) position_obj < tab_container.getChildCount()) {
                    tab_container.getChildAt((Integer) position_obj).performClick();
                } else {
                    tab_container.getChildAt(0).performClick();
                }
            } else if (clickType == 3 && activityIndex != -1) {
                // An activityIndex past the last child makes getChildAt return null. The resulting
                // exception, like one from a null tab_container, is swallowed by the empty catch.
                tab_container.getChildAt(activityIndex).performClick();
            } else {
                tab_container.getChildAt(0).performClick();
            }
        } catch (Exception ignoord) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This undoes the registration made in onResume, so each resume creates and registers a
        // fresh receiver.
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume(this);
        //开始监听广播
        networkChangeReceiver = manager.registerReceiver(this);

        if (tab_container != null) {
            Object filePosition_obj = tab_container.getTag(R.id.id_newsFragmentPosition);
            // Only an Integer position below the child count is used. That child's fragment is
            // cast to NewsFragment so it can show its input-code layout.
            if (filePosition_obj instanceof Integer && (int) filePosition_obj < tab_container.getChildCount()) {
                ((NewsFragment) tab_container.getChildAt((Integer) filePosition_obj).getTag()).showInputCodeLayout();
            }
        }
    }

    /**
     * A failed request 3 leaves the current weather icons unchanged.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void getDisasterIconsFail(String msg, int req_code) {

    }

    /**
     * Receives the successful result of request 3. It pushes the returned icons to every title
     * fragment that has a title view and skips null entries.
     */
    @MvpNetResult(netRequestCode = 3)
    public void getDisasterIconsSuccess(MainFunctionSwitcherResponse bean) {
        Map<String, BaseTitleFragment> fragmentMap = NewsTitleUtils.getInstance().getFragmentMap();
        if (fragmentMap.size() > 0) {
            for (Map.Entry<String, BaseTitleFragment> entry : fragmentMap.entrySet()) {
                BaseTitleFragment fragment = entry.getValue();
                if (fragment == null || fragment.newsTitleView == null)
                    continue;
                // A null response passes null, which each title view receives as its weather
                // icons.
                fragment.newsTitleView.setWeatherLogo(bean == null ? null : bean.icons);
            }
        }
    }


    @Override
    public Activity getActivity() {
        // Provides this activity to callers of NewsActivityProvider.
        return this;
    }
}
