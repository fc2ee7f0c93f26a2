/*
 * Hosts the news tab pager. It asks the presenter for the tab list, fills a ViewPager and its tab
 * strip from it, and lets the user edit subscribed tabs in a dialog fragment. The presenter's
 * success and failure results for request code 1 lead to tabSuccess or to the loading view's error
 * page. Both a fresh tab list and an edited one go through unDateTab, which resets the adapter,
 * the offscreen limit and the tab enable state. A header view can collapse to status bar height
 * and expand again, driven by the index passed to changeSearchHeight. An invite-code banner is
 * shown from the account's switch and hidden through a flag kept in preferences.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.location.AMapLocation;
import com.pribevan.listener.AnimationProgressListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.AnimationHelper;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_news.NewsFragmentPagerListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;
import com.pribevan.xsb_news.adapter.editnewstab.EditFragmentDismissListener;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

import java.util.List;

/**
 * Acts as its own listener for three things: header height animation progress, the edit-tab
 * dialog's results, and clicks wired by the view binding.
 */
public class NewsFragment<P> extends BaseTitleFragment<NewsFragmentPresenter> implements AnimationProgressListener, EditFragmentDismissListener, View.OnClickListener {
    /**
     * Request code used to open the edit-info screen from the invite-code banner; onActivityResult
     * matches on it to hide the banner.
     */
    public static final int TO_INPUT_CODE_REQUEST = 20001;
    /**
     * Preference key for whether the invite-code banner may still be shown; initView reads it with
     * a default of true when the key is absent.
     */
    public static final String isShowInPutCodeKey = "isShowInPutCodeKey";
    //标题栏高度动画时长
    int durationMillis = 250;
    @BindView(R2.id.rtv_inputCode)
    public RoundTextView rtv_inputCode;
    /**
     * Optional because the binding looks it up with findOptionalViewAsType, so it can be null when
     * the layout lacks the view.
     */
    @BindView(R2.id.ll_tabs)
    @Nullable
    public LinearLayout ll_tabs;
    @BindView(R2.id.lv_loading)
    protected LoadingView lv_loading;
    //新闻ViewPager
    @BindView(R2.id.mvp_news)
    ViewPager mvp_news;
    //控制tab
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @BindView(R2.id.fl_inputCode)
    LinearLayout fl_inputCode;
    public NewsTabPagerAdapter pagerAdapter;
    protected TextView mainTabText;
    /**
     * In-memory copy of the preference flag. Close clicks and an OK result from the edit-info
     * screen clear it, and registerLoginBroadcastCallback sets it again.
     */
    boolean isShowInPutCode = true;
    /**
     * Read from a resource bool. When it is false, changeSearchHeight does nothing; the same value
     * is also passed to the adapter with each tab list.
     */
    boolean canChangeTitle = false;
    /**
     * Position of the last selected tab view among the tab strip's children; it stays -1 until the
     * first pager change.
     */
    public int beforeIndex = -1;
    /**
     * Expanded header height, taken from the layout params in initView before any animation runs.
     * It stays 0 when there is no header view.
     */
    int searchHeight;
    int statusBarHeight;
    /**
     * True while a height animation runs, so changeSearchHeight starts no second one until
     * onAnimationIng sees the target height.
     */
    boolean isSearchHeightChangeIng;
    EditNewTabFragment editNewTabFragment;
    /**
     * Set by the diff callbacks inside onEditFragmentDismiss and reset to false after each use, so
     * every dismissal starts clean.
     */
    boolean diffResultChange;
    /**
     * Registered in initView and unregistered in onDestroyView.
     */
    NewsFragmentPresenter.LoginBroadcast loginBroadcast;


    @Override
    public void initView(View rootView, NewsFragmentPresenter newsPresenter) {
        canChangeTitle = getResources().getBoolean(R.bool.news_canChangeTitle_height);
        isShowInPutCode = SPUtil.get().getBoolean(isShowInPutCodeKey, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        // Captures the height before anything animates it, so searchHeight holds the expanded size
        // used as the expand target.
        if (getChangeHeightView() != null) {
            searchHeight = getChangeHeightView().getLayoutParams().height;
        }
        pagerAdapter = new NewsTabPagerAdapter(getChildFragmentManager());
        mvp_news.setAdapter(pagerAdapter);
        vtl_vTab.setupWithViewPager(mvp_news);
        // The field must be assigned before any tab result arrives, because tabSuccess and
        // unDateTab call it without a null check.
        mvp_news.addOnPageChangeListener(pageChangeListener = new NewsFragmentPagerListener(this));
        editNewTabFragment = getEditFragment();
        vtl_vTab.setOnTabViewPagerChangeListener(new ViewPagerTabLayout.TabViewPagerChangeListener() {
            @Override
            public void onPagerChanged(View view, View oldView) {
                // indexOf returns -1 for a view that is not a child; the bound check below also
                // skips tab views beyond the end of the tab list.
                beforeIndex = vtl_vTab.getContentLayout().indexOfChild(view);
                if (pagerAdapter.getTabs() == null) return;
                if (beforeIndex != -1 && beforeIndex < MediaUtils.sizeOf(pagerAdapter.getTabs())) {
                    newsPresenter.changeTextColor(pagerAdapter.getTabs().get(beforeIndex), view, isNeedJudgeEnable());
                }
            }
        });
        // Starts the tab request; its result arrives in newsTabSuccess or newsTabFail.
        getNewsTab();
        lv_loading.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                return NewsFragment.this.reLoad(v);
            }
        });
        newsPresenter.changeApi(getActivity(), getChangeHeightView());
        loginBroadcast = newsPresenter.registerLoginBroadcast();
        // Called with a null location, so it returns straight away.
        onLocationCallBack(null, 0);
    }

    /**
     * Uses a light status bar only when the main tab bean exists and marks its status bar as dark;
     * a null bean gives false.
     */
    public void setAndroidNativeLightStatusBar() {
        MainTabBean mainTabBean = getMainTabBean();
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), mainTabBean != null && mainTabBean.isStatusBarDark);
    }

    /**
     * Handles the loading view's reload by requesting the tabs again, and always returns true.
     */
    public boolean reLoad(View v) {
        getNewsTab();
        return true;
    }

    /**
     * Tied to presenter request code 1, the same code that newsTabFail uses for failures.
     */
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(NewsTabResponse newsTabResponse) {
        disMissProgress();
        tabSuccess(newsTabResponse.focus, newsTabResponse.unFocus);
    }

    /**
     * 根据需求覆写，是否刷新当前选中的tab
     */
    protected boolean reFlashCurrentTab() {
        return false;
    }

    public void tabSuccess(List<NewsTab> tabs, List<NewsTab> unFocusTabs) {
        unDateTab(tabs);
        /**
         * 加载默认选中页
         */
        int defaultPosition = getResources().getInteger(R.integer.newsFragment_defaultSelectPager);
        // The default page comes from an integer resource. For example, 2 fires selection for
        // index 2 and moves the pager there, while 0 or a negative value only fires selection for
        // page 0 and leaves the pager where it is.
        if (defaultPosition > 0) {
            pageChangeListener.onPageSelectedInvoke(defaultPosition);
            mvp_news.setCurrentItem(defaultPosition);
        }
        else {
            pageChangeListener.onPageSelectedInvoke(0);
        }
        // Subclasses that return true from reFlashCurrentTab get the page that ends up current
        // selected once more.
        if (reFlashCurrentTab() && mvp_news != null) {
            int position = mvp_news.getCurrentItem();
            pageChangeListener.onPageSelectedInvoke(position);
        }
        editNewTabFragment.setNewsTabResponse(MediaUtils.cloneList(tabs), MediaUtils.cloneList(unFocusTabs));
    }

    public void unDateTab(List<NewsTab> tabs) {
        // Returns early only when both the new list and the current list are empty, which leaves
        // the loading view untouched.
        if (MediaUtils.sizeOf(tabs) == 0 && MediaUtils.sizeOf(pagerAdapter.getTabs()) == 0)
            return;
        disMissProgress();
        // Tab animation is off during the reset and turned back on afterwards, so rebuilding the
        // tabs does not animate.
        vtl_vTab.setNeedAnim(false);
        pagerAdapter.setTabs(tabs, canChangeTitle);
        pagerAdapter.notifyDataSetChanged();
        // The limit equals the tab count, so every tab page is kept alive. For example, 8 tabs
        // gives a limit of 8.
        mvp_news.setOffscreenPageLimit(MediaUtils.sizeOf(tabs));
        vtl_vTab.setNeedAnim(true);
        presenter.changeTabEnableStatus(vtl_vTab, tabs, isNeedJudgeEnable(), mvp_news.getCurrentItem());
        // Fires selection for the current item, so the listener follows the new list even when the
        // pager index did not change.
        pageChangeListener.onPageSelectedInvoke(mvp_news.getCurrentItem());
        if (pagerAdapter.getCurrentTabFragment() != null) {
            pagerAdapter.getCurrentTabFragment().onTabResume();
        }
    }

    /**
     * Overridable hook passed to the presenter for tab enabling and text color; it returns false
     * here.
     */
    public boolean isNeedJudgeEnable() {
        return false;
    }

    @Override
    public int isShowHomeFloatView() {
        return 1;
    }

    public void getRightJumpPath() {
        JumpUtils.activityJump(this, R.string.news_HomeRightJumpPath);
    }

    @Override
    public void onAnimationIng(int oldContentHeight, int newContentHeight, int contentHeight) {
        // The flag clears only when the reported height equals the target height, which marks the
        // end of the animation.
        if (contentHeight == newContentHeight) {
            isSearchHeightChangeIng = false;
        } else {
            isSearchHeightChangeIng = true;
        }
    }

    public void changeSearchHeight(int index) {
        if (!canChangeTitle) return;
        if (getChangeHeightView() != null) {
            if (!isSearchHeightChangeIng) {
                int height = getChangeHeightView().getLayoutParams().height;
                // Both directions use a threshold of 10, and the header height must match exactly.
                // For example, index 15 with the header at searchHeight collapses it to
                // statusBarHeight, index -15 with it collapsed expands it, and any index from -10
                // to 10 does nothing.
                if (index > 10 && height == searchHeight) {
                    // The flag is set before the animation starts, so a call that arrives right
                    // after cannot start a second animation.
                    isSearchHeightChangeIng = true;
                    AnimationHelper.animateHeight(getChangeHeightView(), 2, searchHeight, statusBarHeight, durationMillis, this);
                }
                if (index < -10 && height == statusBarHeight) {
                    isSearchHeightChangeIng = true;
                    AnimationHelper.animateHeight(getChangeHeightView(), 2, statusBarHeight, searchHeight, durationMillis, this);
                }
            }

        }
    }

    /**
     * Returns null when there is no title view, and every height feature then does nothing.
     */
    public View getChangeHeightView() {
        return this.newsTitleView == null ? null : newsTitleView.getFl_parent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes hidden, any full-screen video player is reset.
        if (hidden) {
            VideoPlayerViewManager.getInstance().resetFullScreen();
        }
    }

    /**
     * Created lazily and reused afterwards; initView stores the result in the same field.
     */
    public EditNewTabFragment getEditFragment() {
        if (editNewTabFragment == null) {
            editNewTabFragment = new EditNewTabFragment();
        }
        return editNewTabFragment;
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void newsTabFail(String s, int errorCode) {
        // Shows the error page only when no tab list was ever set. Otherwise the existing tabs
        // stay in place and only the loading indicator is hidden.
        if (pagerAdapter.getTabs() == null) {
            MediaUtils.showErrorPageWithMessage(lv_loading, s, errorCode);
        } else {
            disMissProgress();
        }
    }

    protected void getNewsTab() {
        // Does nothing while there is no presenter.
        if (presenter != null) {
            presenter.getNewsTab();
        }
    }

    @Override
    public void onLocationCallBack(AMapLocation location, int code) {
        // A null location returns immediately.
        if (location == null) return;
        String district = location.getDistrict();
        String city = location.getCity();
        String s = location.getProvince();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for TO_INPUT_CODE_REQUEST hides the banner and stores false in both
        // the field and preferences.
        if (resultCode == Activity.RESULT_OK && requestCode == TO_INPUT_CODE_REQUEST) {
            isShowInPutCode = false;
            SPUtil.get().put(isShowInPutCodeKey, false);
            MediaUtils.setVisible(fl_inputCode, View.GONE);
        }
    }

    @Override
    @OnClick({R2.id.imb_editTab, R2.id.fl_inputCode, R2.id.civ_close})
    @Optional
    public void onClick(View v) {
        // Repeated clicks in quick succession are dropped.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.imb_editTab) {
            showEditNewTabFragment();
        } else if (i == R.id.civ_close) {
            isShowInPutCode = false;
            SPUtil.get().put(isShowInPutCodeKey, false);
            MediaUtils.setVisible(fl_inputCode, View.GONE);
        } else if (i == R.id.fl_inputCode) {
            // A user who is not logged in only sees a toast. Otherwise the edit-info screen opens
            // with type 2 in its bundle, and its result comes back under TO_INPUT_CODE_REQUEST.
            if (!XSBCoreApplication.getInstance().isLogin()) {
                ToastUtils.showCornerText(getActivity(), "请先登录");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditInfoActivity, bundle, TO_INPUT_CODE_REQUEST);
        } else if (i == R.id.ll_right && v.getVisibility() == View.VISIBLE) {
            getRightJumpPath();
        } else if (i == R.id.civ_titleLeft && v.getVisibility() == View.VISIBLE) {
            JumpUtils.activityJump(this, R.string.news_title_left_jump);
        }
    }

    /**
     * 显示编辑TabFragment
     */
    protected void showEditNewTabFragment() {
        // Passes the current page index to the dialog.
        editNewTabFragment.show(getFragmentManager(), this, mvp_news.getCurrentItem());
    }

    @Override
    public void onEditFragmentDismiss(final List<NewsTab> subscribeTabs, final List<NewsTab> unFocusTabs, boolean isFail) {
        // A failed edit leaves the tabs unchanged.
        if (!isFail) {
            // The diff must run before unDateTab, because its callbacks read the adapter's tabs as
            // the old list. Tabs match by id, and their contents by equals.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return MediaUtils.sizeOf(pagerAdapter.getTabs());
                }

                @Override
                public int getNewListSize() {
                    return MediaUtils.sizeOf(subscribeTabs);
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    NewsTab oldTab = pagerAdapter.getTabs().get(oldItemPosition);
                    NewsTab newTab = subscribeTabs.get(newItemPosition);
                    return TextUtils.equals(oldTab.id, newTab.id);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    NewsTab oldTab = pagerAdapter.getTabs().get(oldItemPosition);
                    NewsTab newTab = subscribeTabs.get(newItemPosition);
                    return oldTab.equals(newTab);
                }
            });
            // Any insert, removal, move or change marks the list as changed. For example, swapping
            // two tabs gives a move and so a save, while an identical list produces no callbacks
            // and nothing is saved.
            diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    diffResultChange = true;
                }

                @Override
                public void onRemoved(int position, int count) {
                    diffResultChange = true;
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    diffResultChange = true;
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    diffResultChange = true;
                }
            });
            // The adapter is refreshed even when the list did not change; the save call depends on
            // the diff flag alone.
            unDateTab(subscribeTabs);
            if (diffResultChange) {
                presenter.saveNewsTab(subscribeTabs, unFocusTabs);
            }
            // Reset here so the next dismissal starts from false.
            diffResultChange = false;
        }
    }

    @Override
    public void onEditFragmentDismiss(int index) {
        // Jumps to the page picked in the dialog, then updates the status bar style for that page.
        mvp_news.setCurrentItem(index);
        setAndroidNativeLightStatusBar();
    }

    /**
     * Assigned in initView and used by tabSuccess and unDateTab.
     */
    protected NewsFragmentPagerListener pageChangeListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver that initView registered.
        if (loginBroadcast != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginBroadcast);
    }

    public void registerLoginBroadcastCallback() {
        // Turns the banner flag back on, both in memory and in preferences.
        isShowInPutCode = true;
        SPUtil.get().put(isShowInPutCodeKey, true);
    }

    @CallSuper
    public void setMainTabText(TextView mainTabText) {
        this.mainTabText = mainTabText;
    }

    public void showInputCodeLayout() {
        // The banner shows only if the account's invitation_switch is set, and a null account
        // hides it. Showing it stores false in preferences, while the in-memory flag stays true
        // for this instance.
        if (isShowInPutCode) {
            boolean data = false;
            Account account = XSBCoreApplication.getInstance().getAccount();
            if (account != null) {
                data = account.invitation_switch;
            }
            MediaUtils.setVisible(fl_inputCode, data ? View.VISIBLE : View.GONE);
            if (data)
                SPUtil.get().put(isShowInPutCodeKey, false);
        }
    }
}
