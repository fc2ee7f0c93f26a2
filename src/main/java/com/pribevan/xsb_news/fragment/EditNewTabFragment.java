/*
 * Shows a dialog for arranging subscribed and unsubscribed news tabs, then reports the edited
 * lists and the tab position to show next. show stores the listener and starting position, and
 * initView builds the grid and asks the presenter for tabs. getTabSuccess fills the adapter or
 * newsTabFail shows the error page, and onDismiss hands copies of both lists plus a position to
 * the listener. currentPos, currentTab, isClickDiss and isFail carry state between these steps,
 * and setNewsTabResponse can fill the adapter before the view exists. The time spent on the page
 * is reported as a statistic between resume and pause.
 */
package com.pribevan.xsb_news.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.BaseDialogFragment;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.editnewstab.EditFragmentDismissListener;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.List;

public class EditNewTabFragment extends BaseDialogFragment<NewsFragmentPresenter> implements LoadingView.OnReloadListener,
        EditNewsTabAdapter.OnMySubscribeClickListener {
    public static final int spanCount = 4;
    @BindView(R2.id.rlv_tabs)
    RecyclerView rlv_tabs;
    @BindView(R2.id.v_viewDrag)
    ViewDragHelperView v_viewDrag;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    /**
     * Created lazily by whichever of setNewsTabResponse or initView runs first, so data set before
     * the view is built is kept.
     */
    protected EditNewsTabAdapter mAdapter;
    EditFragmentDismissListener listener;
    public int currentPos;//当前显示的pos
    public NewsTab currentTab;//当前显示的Tab
    public boolean isClickDiss = false;//是否点击tab子项关闭
    /**
     * Starts true, so a dismiss before any successful load reports failure to the listener.
     */
    public boolean isFail = true;//是否请求失败

    @Override
    protected void onRightOneClick(View view) {
        dismiss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.APP_CUSTOM_ANIM_down_top);

    }

    @Override
    public boolean reLoad(View view) {
        getNewsTab();
        return true;
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    /**
     * currentTab is refreshed only when currentPos indexes into the new focus list; with 3 focus
     * tabs and currentPos 5, the old currentTab stays.
     */
    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(NewsTabResponse newsTabResponse) {
        isFail = false;
        disMissProgress();
        mAdapter.setData(newsTabResponse.focus, newsTabResponse.unFocus);
        mAdapter.notifyDataSetChanged();
        //更新当前tab
        if (currentPos >= 0 && currentPos < MediaUtils.sizeOf(newsTabResponse.focus)) {
            currentTab = newsTabResponse.focus.get(currentPos);
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void newsTabFail(String message, int resultCode) {
        isFail = true;
        disMissProgress();
        // The error page replaces the content only when the adapter has neither list, so tabs
        // supplied earlier through setNewsTabResponse stay visible.
        if (mAdapter.getSubscribeTabs() == null && mAdapter.getNoSubscribeTabs() == null)
            MediaUtils.showErrorPage(lv_loading, resultCode);
    }


    /**
     * Marks the dismiss as a tab click so onDismiss keeps this clicked position instead of
     * re-deriving it from currentTab.
     */
    @Override
    public void onClick(int pos, NewsTab tab) {
        currentPos = pos;
        isClickDiss = true;
        dismiss();
    }

    /**
     * An instance that is already added is dismissed first. The listener and position are assigned
     * after super.show, which works because the fragment transaction commits later, before
     * initView reads currentPos.
     */
    public void show(FragmentManager supportFragmentManager, EditFragmentDismissListener listener,
                     int position) {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        super.show(supportFragmentManager, "addTab");
        this.listener = listener;
        this.currentPos = position;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            //copy 一份每条数据的数据，进行改变，不能直接传出该对象
            List<NewsTab> subscribeTabs = MediaUtils.cloneList(mAdapter.getSubscribeTabs());
            if (currentTab != null && !isClickDiss) {
                try {
                    // indexOf uses NewsTab.equals, which compares ids, so a tab that was dragged
                    // stays current. If the current tab moved from position 2 to 0, currentPos
                    // becomes 0; if it was removed, index is -1 and currentPos stays.
                    int index = subscribeTabs.indexOf(currentTab);
                    if (index != -1)
                        currentPos = index;
                } catch (Exception e) {
                }
            }
            // The lists are reported before the position, and isClickDiss is reset afterwards so
            // the next show starts as a normal dismiss.
            listener.onEditFragmentDismiss(subscribeTabs,
                    MediaUtils.cloneList(mAdapter.getNoSubscribeTabs()), isFail);
            listener.onEditFragmentDismiss(currentPos);
        }
        isClickDiss = false;
    }

    public void setNewsTabResponse(List<NewsTab> home, List<NewsTab> others) {
        if (mAdapter == null) mAdapter = new EditNewsTabAdapter(this);
        mAdapter.setData(home, others);
    }

    @Override
    public void showProgressDialog(String message) {
        lv_loading.startLoading(message);
    }

    StatisticsEvent builder = MediaUtils.createStatistic("管理频道停留时长", "A0010", "PageStay", "管理频道页");

    /**
     * Records the start time and reports the stay event at once; onPause later reports the time
     * elapsed since this start.
     */
    public void onPageStart() {
        start = System.currentTimeMillis();
        MediaUtils.reportStatisticsNow(builder);
    }

    long start;

    @Override
    public void onPause() {
        super.onPause();
        MediaUtils.reportDuration(builder, start);
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    public void initView(View contentView, NewsFragmentPresenter presenter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // Header rows span all 4 columns, while each tab takes one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                return (type == EditNewsTabAdapter.TYPE_MY_CHANNEL_HEADER || type == EditNewsTabAdapter.TYPE_REC_CHANNEL_HEADER) ? layoutManager.getSpanCount
                        () : 1;
            }
        });
        if (mAdapter == null) mAdapter = new EditNewsTabAdapter(this);
        getNewsTab();
        rlv_tabs.setAdapter(mAdapter.setRecyclerView(rlv_tabs).setCurrentPos(currentPos));
        rlv_tabs.setLayoutManager(layoutManager);
        v_viewDrag.setDragListener(new ViewDragHelperView.OnDragListener() {
            @Override
            public boolean onViewReleased(View view, float xVelocity, float yVelocity) {
                // A release with vertical velocity above 2000 dismisses the dialog; slower
                // releases return true and leave it in place.
                if (yVelocity > 2000) {
                    dismiss();
                    return false;
                } else
                    return true;
            }
        }).setViewGroup(rlv_tabs);
        StatusBarUtils.setAndroidNativeLightStatusBar(getDialog().getWindow(), true);
        lv_loading.setListener(this);
        onPageStart();
    }

    public void getNewsTab() {
        presenter.getNewsTab();
    }
}
