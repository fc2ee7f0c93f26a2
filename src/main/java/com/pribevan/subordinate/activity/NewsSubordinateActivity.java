/*
 * Hosts a SubordinateFragment under a title bar, first sending the chosen area id to the server
 * when the intent carries one. initView reads the title and id from the intent and sets up the
 * fragment, then either adds it at once or shows the loading view and calls loadData.
 * upDataSuccess adds the same fragment through the transaction begun in initView. upDataFail shows
 * an error page whose reload calls loadData again. Subclasses can override isInitUpData,
 * getDefaultTitle and getFragment to change this flow.
 */
package com.pribevan.subordinate.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

/**
 * 下级市县 界面
 */
public class NewsSubordinateActivity  extends BaseActivity {
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    /**
     * Both are set in initView and reused by upDataSuccess, so network results must arrive after
     * initView has run.
     */
    SubordinateFragment fragment;
    FragmentTransaction transaction;
    /**
     * Intent keys read through JumpUtils: titleKey gives the bar title and idKey the area id sent
     * to the server.
     */
    public static final String titleKey = "name";
    public static final String idKey = "id";
    public static final String codeKey = "code";
    @BindView(R2.id.tv_title_title)
    TextView tv_title_title;
    @BindView(R2.id.tv_change)
    public TextView tv_change;
    /**
     * 如果继承的界面不需要获取数据 需要覆盖该值为false 即不调用 loadData(String) 方法，
     * 直接添加 fragment
     */
    public boolean isInitUpData(){return true;}

    public String getDefaultTitle(){
        return getString(R.string.news_subordinate_title);
    }
    public SubordinateFragment getFragment(){
        return new SubordinateFragment();
    }

    /**
     * initView reads idKey through this method, so a subclass can change where the id comes from.
     */
    public  String getParam(String key){
        return JumpUtils.getString(key, getIntent());
    }


    @Override
    public void initView(IBasePresenter iBasePresenter) {
        Logger.log("-------------NewsSubordinateActivity-------->" + getIntent().getDataString());

        // Only a null title falls back to getDefaultTitle; an empty string is kept as it is.
        String title = JumpUtils.getString(titleKey, getIntent());
        if (title == null){
            title = getDefaultTitle();
        }

        String fullCode = getParam(idKey);
        fragment = getFragment();
        transaction = getSupportFragmentManager().beginTransaction();

        fragment.setTitle(title, fullCode, true);
        // No request is sent when the subclass opts out or the id is null or empty, so the
        // fragment is added at once. Otherwise it waits for upDataSuccess.
        if (!isInitUpData() || TextUtils.isEmpty(fullCode)){
            MediaUtils.setVisible(loadingView, View.GONE);
            transaction.add(R.id.fl_content, fragment).commitAllowingStateLoss();
        }else {
            MediaUtils.setVisible(loadingView, View.VISIBLE);
            // A reload from the error page repeats the same request with the captured id.
            loadingView.setListener(new LoadingView.OnReloadListener() {
                @Override
                public boolean reLoad(View v) {
                    //加载数据
                    loadData(fullCode);
                    return true;
                }
            });
            loadData(fullCode);
        }
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The change button is shown only when no id was given; with an id it is INVISIBLE and
        // still keeps its layout space.
        MediaUtils.setVisible(tv_change, TextUtils.isEmpty(fullCode) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 更新选择下级地市
     * @param fullCode
     */
    public void loadData(String fullCode) {
        // The id goes out as area_id, and the outcome is delivered to the MvpNetResult-annotated
        // methods below.
        SaveChooseSubordinateRequest request = new SaveChooseSubordinateRequest();
        request.area_id = fullCode;
        CreateTaskFactory.createTask(this, NewsApiHolder.getService().saveChooseSubordinate(request),0);
    }

    @MvpNetResult(isSuccess = false)
    public void upDataFail(String message, int code) {
        MediaUtils.showErrorPageWithMessage(loadingView, message, code);
    }

    @MvpNetResult
    public void upDataSuccess(BaseResponse response) {
        // Committing with state loss allowed keeps a response that arrives after the activity
        // saved its state from throwing.
        transaction.add(R.id.fl_content, fragment).commitAllowingStateLoss();
        loadingView.stopLoading();
    }

    @OnClick(R2.id.tv_change)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change) {
            // The fragment is called only while the button shows and the fragment is attached and
            // visible, which excludes the time before upDataSuccess adds it.
            if (v.getVisibility() == View.VISIBLE && fragment.isAdded() && fragment.isVisible()){
                fragment.getRightJumpPath();
            }
        }
    }

    public void setTitle(String name){
        tv_title_title.setText(name);
    }



}
