/*
 * Web tab for a live broadcast's about section. It shows a title and a time above a page loaded
 * from link into bwv_news_tab by the presenter. The four-argument setQ must be called before
 * initView, because initView copies title and time into the bound text views.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.view.LoadingView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_news.R2;

public class NewsDetailLiveAboutFragment extends NewsDetailLiveWebFragment<BaseWebPresenter> implements IProgressWebView, LoadingView.OnReloadListener {


    String title;
    String time;

    @Override
    protected void loadData() {
        // The JavaScript bridge returned by the presenter is kept in the inherited field for later
        // use by the parent class.
        javaScriptObjectInterface = presenter.initHtmlWebView(bwv_news_tab, link, null, null);
    }

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_time)
    TextView tv_time;

    public void setQ(String q, String onair_id, String title, String time) {
        setQ(q,onair_id);
        this.time = time;
        this.title = title;
    }

    @Override
    public void initView(View view, BaseWebPresenter basePresenter) {
        super.initView(view, basePresenter);
        tv_title.setText(title);
        tv_time.setText(time);
        bwv_news_tab.setMargin(100);
    }
}
