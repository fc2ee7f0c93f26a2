/*
 * Shows the news column bar for one subordinate area (city). The area is either the one the user
 * last chose, kept by the presenter under getCacheKey() ("cache mode", when param is empty), or
 * the fixed one passed as param. getNewsTab asks the presenter for the area's tabs only when the
 * account id differs from the one last loaded; onResume, un-hiding and a RESULT_OK return from the
 * chooser screen all go through it. The request-code-1 result lands in newsTabSuccess, which in
 * cache mode stores the returned area, merges fresh tabs with the cached list and saves them.
 * title, param and isSingleActivity are read in initView, so setTitle(title, param,
 * isSingleActivity) takes effect there only if called before it runs.
 */
package com.pribevan.subordinate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import java.util.List;

public class SubordinateFragment<P> extends NewsFragment<NewsFragmentPresenter> {
    /**
     * Account id of the last tab load; setting it to null makes the next getNewsTab reload even
     * for the same account.
     */
    String userId;
    public String title;
    public String param;
    /**
     * When the reload view shows exactly this text, reLoad opens the area chooser instead of
     * sending the request again.
     */
    public static final String reloadText = "点我选择";
    /**
     * Titles longer than this are cut to titleLength - 1 characters plus "...", as done in
     * setTitle(String).
     */
    public static final int titleLength = 5;
    protected NewsTab currentTab;//当前选中的tab
    boolean isSingleActivity = false;//区分当前fragment是否需要标题

    protected SubordinateEditTabFragment editTabFragment;
    protected GetNewsLocalTabRequest request;

    //是否需要进行本地缓存操作--param:为空就操作
    public boolean isOperateCache() {
        // Both null and "" count as empty, so either one selects cache mode.
        return TextUtils.isEmpty(param);
    }

    @Override
    public EditNewTabFragment getEditFragment() {
        if (editTabFragment == null) {
            editTabFragment = new SubordinateEditTabFragment();
        }
        // The request is refreshed on every call because the account and the chosen area may have
        // changed since the last one.
        editTabFragment.setRequest(getRequest());
        return editTabFragment;
    }

    @Override
    public void onEditFragmentDismiss(List<NewsTab> unselected, List<NewsTab> selected, boolean cancelOpt) {
        // Nothing is saved when the edit was cancelled; otherwise both lists are stored against
        // the current request's user and city.
        if (!cancelOpt) {
            unDateTab(unselected);
            presenter.saveLocalTab(unselected, selected, getRequest());
        }
    }

    public void setTitle(String title, String param, boolean isSingleActivity) {
        this.title = title;
        this.param = param;
        this.isSingleActivity = isSingleActivity;
    }

    public int getOnChangeCityPath() {
        return R.string.SubordinateChangeActivity;
    }

    @Override
    public void getRightJumpPath() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("STRING_KEY", currentTab);
        // The chooser is opened with request code 100, but onActivityResult checks only the result
        // code, not the request code.
        JumpUtils.activityJump(this, getOnChangeCityPath(), bundle, 100);
    }

    //选择结果返回后重新加载栏目
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Clearing userId makes the comparison in getNewsTab fail, so the tabs of the newly
            // chosen area are fetched.
            userId = null;
            getNewsTab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getNewsTab();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
             getNewsTab();
        }
    }

    @Override
    protected void showEditNewTabFragment() {
        if (editTabFragment != null) {
            editTabFragment.setRequest(getRequest());
        }
        super.showEditNewTabFragment();
    }

    @Override
    protected void getNewsTab() {
        if (presenter == null) {
            // presenter is still null before the view is set up, so early lifecycle calls do
            // nothing.
            return;
        }
        // Loads only when the account changed: a stored "a" against a current "a" sends no
        // request.
        if (!presenter.getUserId().equals(userId)) {
            //用户修改后应该清空原来栏目标题
            MediaUtils.setVisible(ll_tabs, View.GONE);
            userId = presenter.getUserId();
            presenter.getSubordinateTab(getRequest());
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        disMissProgress();
        // Cache mode passes deleteOrModit = true, so the response's own_area becomes the saved
        // choice; fixed-param mode shows error 508 on a null response and caches nothing.
        if (isOperateCache()) {
            newsTabSuccess(response, false, true);
        } else {
            if (response == null) {
                MediaUtils.showErrorPage(lv_loading, 508);
            }
            // The bar is shown only with two or more areas; a single area hides it.
            MediaUtils.setVisible(ll_tabs, (response != null && MediaUtils.sizeOf(response.areas) > 1) ? View.VISIBLE : View.GONE);
            tabSuccess(response == null ? null : response.areas, null);
        }
    }

    /**
     * 每个城市的处理逻辑不同,一个城市则不显示当前选中栏目
     *
     * @param response      response
     * @param isAppendTab   是点击栏目加载(扩展栏目部分)
     * @param deleteOrModit 是否保存当前选中栏目
     */
    public void newsTabSuccess(OtherCityListResponse response, boolean isAppendTab, boolean deleteOrModit) {
        // Stops here when handlerCurrentTab reported a missing response or missing current area.
        if (handlerCurrentTab(response, isAppendTab, deleteOrModit)) return;//当前城市异常处理可以忽略的请求
        setMainTabText(mainTabText);
        if (!isAppendTab && response != null) {
            // Reads the cached result of the same request and lets the presenter merge it with the
            // fresh areas before saving. This is skipped when tabs are only being appended.
            RT catchData = MediaUtils.getCachedResult(NewsApiHolder.getService().getNewsLocalTab(getRequest()));
            response.areas = presenter.getMatchingData(catchData != null && catchData.data != null ? ((OtherCityListResponse) (catchData.data)).areas : null, response.areas);
            presenter.saveLocalTab(response.areas, null, getRequest());
        }
        MediaUtils.setVisible(ll_tabs, (response != null && MediaUtils.sizeOf(response.areas) > 1) ? View.VISIBLE : View.GONE);
        tabSuccess(response == null ? null : response.areas, null);
    }

    /**
     * 头信息处理
     *
     * @param response      response
     * @param isAppendTab   是点击栏目加载(扩展栏目部分)
     * @param deleteOrModit 是否保存当前选中栏目
     * @return 异常情况处理
     */
    public boolean handlerCurrentTab(OtherCityListResponse response, boolean isAppendTab, boolean deleteOrModit) {
        // With deleteOrModit, the response's own_area replaces currentTab and is cached; a null
        // response clears both.
        if (deleteOrModit) {
            currentTab = response == null ? null : response.own_area;
            presenter.saveCacheChooseSubordinate(getCacheKey(), currentTab);
        }
        // Fallback: restores the given or default title, shows error 507 unless tabs are being
        // appended, and hides the bar.
        if (response == null || currentTab == null) {
            setTitle(TextUtils.isEmpty(title) ? getString(getTitle()) : title);
            if (mainTabText != null) {
                mainTabText.setText(getTitle());
            }
            if (!isAppendTab) {
                MediaUtils.showErrorPage(lv_loading, 507);
            }
            MediaUtils.setVisible(ll_tabs, View.GONE);
            return true;
        }
        MediaUtils.setVisible(ll_tabs, View.VISIBLE);
        return false;
    }


    public int getTitle() {
        // LocalFragment subclasses get a different default title resource.
        return this instanceof LocalFragment ?
                R.string.news_local_title :
                R.string.news_subordinate_title;
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void newsTabFail(String msg, int errorCode) {
        super.newsTabFail(msg, errorCode);
    }

    @Override
    @OnClick(R2.id.imb_editTab)
    public void onClick(View v) {
        // Repeated clicks and clicks on a view that is not visible are ignored.
        if (ClickTracker.isDoubleClick()) return;
        if (v.getVisibility() != View.VISIBLE) return;
        int i = v.getId();
        // In cache mode ll_right is wired to this listener in initView; imb_editTab is wired
        // through the generated binding.
        if (i == R.id.ll_right) {
            getRightJumpPath();
        } else if (i == R.id.imb_editTab) {
            showEditNewTabFragment();
        }
    }

    //返回是否需要重新加载栏目
    @Override
    protected boolean reFlashCurrentTab() {
        return true;
    }

    /**
     * 每个城市的title不同,根据模块情况，而定
     */
    @Override
    public void setMainTabText(TextView mainTabText) {
        super.setMainTabText(mainTabText);
        // Re-reads the cached choice. The default title comes from the application instance rather
        // than the fragment.
        currentTab = presenter.getCacheChooseSubordinate(getCacheKey());
        if (currentTab != null && isOperateCache()) {
            setTitle(currentTab.name);
            presenter.setTabText(currentTab.name, mainTabText);
        } else {
            setTitle(TextUtils.isEmpty(title) ? XSBCoreApplication.getInstance().getString(getTitle()) : title);
        }
    }

    public void setTitle(String title) {
        if (newsTitleView != null) {
            if (title != null && title.length() > titleLength) {
                // Example: "ABCDEFG" has length 7 > 5, subSequence(0, 4) gives "ABCD", and the
                // title shown is "ABCD...".
                title = String.format("%s...", title.subSequence(0, titleLength - 1));//sss...
            }
            newsTitleView.setTitleText(title,-1);
            // The hosting NewsSubordinateActivity receives the same shortened title.
            if (getActivity() instanceof NewsSubordinateActivity) {
                ((NewsSubordinateActivity) getActivity()).setTitle(title);
            }
        }
    }

    public GetNewsLocalTabRequest getRequest() {
        // Created once with type 2 and then reused; only userId and city_name change between
        // calls.
        if (request == null) {
            request = new GetNewsLocalTabRequest();
            request.type = 2;
        }
        Account account = XSBCoreApplication.getInstance().getAccount();
        request.userId = account == null ? null : account.id;
        // In cache mode with no cached choice, city_name keeps whatever value it held before.
        if (isOperateCache()) {
            NewsTab tab = presenter.getCacheChooseSubordinate(getCacheKey());
            if (tab != null) {
                request.city_name = tab.name;
            }
        } else {
            request.city_name = param;
        }
        return request;
    }

    public String getCacheKey() {
        // Every cache read and write in this class uses this key, so overriding it gives a
        // separate stored choice.
        return "cacheSubordinateKey";
    }

    /**
     * 是否拦截右上角的点击事件
     */
    @Override
    public boolean isInterceptRightClick(MainTabBean mainTabBean) {
        //所有城市的右上角统一处理
        return true;
    }

    @Override
    public boolean isNeedJudgeEnable() {
        return true;
    }

    @Override
    public boolean reLoad(View v) {
        // The reload view is treated as a TextView. Matching reloadText opens the chooser and
        // returns false; any other text re-requests and returns true.
        if (reloadText.equals(((TextView) v).getText().toString())) {
            getRightJumpPath();
            return false;
        } else {
            presenter.getSubordinateTab(getRequest());
        }
        return true;
    }

    public void updateRightViewVisibility() {
        // In fixed-param mode this runs after the GONE set in initView, so the right view ends up
        // INVISIBLE.
        MediaUtils.setVisible(newsTitleView.ll_right, TextUtils.isEmpty(param) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        //显示标题 - 只能属于顶级页面，被调用
        if (isSingleActivity) {
            MainTabBean mainTabBean = new MainTabBean();
            mainTabBean.title_name = TextUtils.isEmpty(title) ? getString(getTitle()) : title;
            mainTabBean.textColor = "#000000";
            mainTabBean.title_rightText = getString(R.string.news_fragment_subordinate_title_right_text);
            setMainTab(mainTabBean);
            inflateTitleView(mainTabBean);
        }

        if (newsTitleView != null) {
            if (isOperateCache()) {
                newsTitleView.ll_right.setOnClickListener(this);
                newsTitleView.setRightLayoutText(getString(R.string.news_fragment_subordinate_title_right_text),-1);
            } else {
                MediaUtils.setVisible(newsTitleView.ll_right, View.GONE);
            }
            MediaUtils.setVisible(newsTitleView.civ_titleRight, View.GONE);
            updateRightViewVisibility();
        }
        //设置当前的城市信息,防止页面上先获取到了后边才赋值的currentTab
        if (isOperateCache()) {
            currentTab = presenter.getCacheChooseSubordinate(getCacheKey());
            if (currentTab != null) {
                setTitle(currentTab.name);
            } else {
                setTitle(TextUtils.isEmpty(title) ? getString(getTitle()) : title);
            }
        } else {
            setTitle(TextUtils.isEmpty(title) ? getString(getTitle()) : title);
        }
        if (isSingleActivity && newsTitleView != null) {
            newsTitleView.setBackgroundResource(R.drawable.news_title_bg_default_white);
        }
    }


}
