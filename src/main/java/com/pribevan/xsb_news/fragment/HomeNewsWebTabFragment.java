/*
 * Shows a tab whose nav_parameter is loaded into a web view instead of a news list, with a share
 * action in the title bar. loadData first runs from the parent's initView. It loads the page once,
 * guarded by hasLoad, but reapplies the title bar setup on each call, and notifyFragmentFlash
 * clears the guard to reload. The web view is destroyed with the fragment.
 */
package com.pribevan.xsb_news.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class HomeNewsWebTabFragment extends HomeNewsTabFragment<NewsFragmentPresenter> implements IProgressWebView {
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;

    @Override
    public void initView(View contentView, NewsFragmentPresenter presenter) {
        super.initView(contentView, presenter);
    }

    @Override
    public void loadData(LoadType loadType) {
        // The loadType argument is ignored here, which is why notifyFragmentFlash can pass null.
        if (!hasLoad) {
            MediaUtils.updateTitleBar(getTab().nav_parameter, newsTitleView, R.drawable.app_navigation_icon_share_white);

            presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
        if (newsTitleView != null) {
            newsTitleView.setRightLayoutText(getString(R.string.news_title_share), -1);
            // A boolean resource decides whether the title's status bar view is shown and tinted
            // for this fragment.
            if (getResources().getBoolean(R.bool.news_homeWebFragment_hasStatusBar)) {
                MediaUtils.setVisible(newsTitleView.statusBarView, View.VISIBLE);
                newsTitleView.statusBarView.setBackgroundColor(getResources().getColor(R.color.news_homeWebFragmentStatusBarColor));
            }
            // Routes the title's right-hand button to this fragment's onClick, which starts
            // sharing.
            if (newsTitleView.ll_right != null)
                newsTitleView.ll_right.setOnClickListener(this);
        }
    }


    @Override
    public void notifyFragmentFlash() {
        hasLoad = false;
        loadData(null);
    }

    UMengToolsInit.ShareBean shareBean;

    @Override
    public void onLoadUrlTitle(BaseWebView baseWebView, String title) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_right) {
            // Sharing runs only when the control value looked up for nav_parameter is nonzero,
            // with 0 as the default. The title falls back to a default string when the page has
            // none, and the shared URL is the page currently shown, not nav_parameter.
            Integer controlShare = MediaUtils.getGazeControl(getTab().nav_parameter, 0);
            if (controlShare != 0) {
                String title = TextUtils.isEmpty(getWebView().getTitle()) ? getString(R.string.share_default_title_link)
                        : getWebView().getTitle();
                shareBean = new UMengToolsInit.ShareBean(title, getWebView().getUrl(), null, getString(R.string
                        .share_default_summary));
                NewsShareUtils.showShareDialog(getActivity(), shareBean, null);
            }
        }


    }


    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        return (View) bwv_news_tab.getParent();
    }

    /**
     * Returns false to mark that this tab has no RecyclerView.
     */
    @Override
    public boolean isRecyclerViewFragment() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bwv_news_tab != null)
            bwv_news_tab.destroy();
    }
}
