/*
 * Extends the base fragment with a news title bar and a floating entry widget. setMainTab stores a
 * MainTabBean in the arguments and inflates and fills a NewsTitleView with no parent;
 * createTitleView, called from onCreateView, moves it into the newsTitleView container, finds the
 * floating widget, and fetches entry data when a subclass's isShowHomeFloatView returns nonzero.
 * updateHomeFloatView picks the top and bottom item lists for that section and feeds two looping
 * pager adapters. Tapping an item opens its URL, going through login first when the URL asks for
 * it, and onActivityResult resumes the saved jumpPath after a successful login.
 */
package com.pribevan.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.bean.HomeFloatViewBaseResponse;
import com.pribevan.mvp.bean.HomeFloatViewBean;
import com.pribevan.mvp.bean.HomeFloatViewItem;
import com.pribevan.mvp.bean.HomeFloatViewResponse;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.HomeFloatView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import app.glide.GlideHelper;

import java.util.List;

/**
 * description: 包含新闻标题栏和悬浮入口的Fragment
 */

public abstract class BaseTitleFragment<P extends IBasePresenter> extends BaseFragment<P>
{

    /**
     * 新闻标题栏数据的key
     */
    public static final String      ON_GET_NEWS_TITLE_DATA_KEY = "ON_GET_NEWS_TITLE_DATA_KEY";
    /**
     * 标题栏
     */
    public              NewsTitleView newsTitleView;
    /**
     * 标题栏容器，直接设置一次了，可能存在无用的view
     */
    public FrameLayout newsTitleViewContent;

    /**
     * Created lazily on the first fetch with no data and reused on later fetches;
     * updateHomeFloatView pushes new lists into them.
     */
    BasePagerAdapter<HomeFloatViewItem> topAdapter,bottomAdapter;

    /**
     * Request code for the login screen opened by a floating item; onActivityResult matches it to
     * resume the saved jump.
     */
    public static final int       TO_LOGIN_REQUEST        = 0x0004;

    /**
     * 悬浮入口
     */
    public HomeFloatView        hfl_floatView;

    /**
     * 待跳转路径
     */
    public String jumpPath = null;

    @Override
    public void createTitleView(View view) {
        newsTitleViewContent = (FrameLayout) view.findViewById(R.id.newsTitleView);
        if (newsTitleViewContent != null && newsTitleView != null) {
            // A view that already has a parent cannot be added again, so the title view is
            // detached first, which matters when the fragment's view is recreated.
            if (newsTitleView.getParent() != null) {
                ((ViewGroup) newsTitleView.getParent()).removeView(newsTitleView);
            }
            newsTitleViewContent.addView(newsTitleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        hfl_floatView = (HomeFloatView) view.findViewById(R.id.hfl_floatView);
        // Data is fetched each time the fragment's view is created.
        getHomeFloatViewData();
    }

    /**
     * 是否显示悬浮入口 0：否 1：新闻 2：服务 3：我的
     */
    public int isShowHomeFloatView(){
        // Default 0 disables the widget; 1, 2 and 3 select the new_*, service_* and mine_*
        // sections in updateHomeFloatView.
        return 0;
    }
    public void getHomeFloatViewData() {
        // Nothing is fetched when the widget is disabled or the layout has no floating view.
        if(isShowHomeFloatView() == 0 || hfl_floatView == null){
            return;
        }
        if (topAdapter== null){
            // Both adapters share the item layout and bind each item through
            // initHomeFloatViewItem.
            topAdapter = new BasePagerAdapter<HomeFloatViewItem>(null, R.layout.home_float_item_img) {
                @Override
                protected void initViewData(View view,HomeFloatViewItem item,int position) {
                    initHomeFloatViewItem(view,item);
                }
            }.setLooper(true);
            hfl_floatView.initTopVp(topAdapter,false);
        }
        if (bottomAdapter== null){
            bottomAdapter = new BasePagerAdapter<HomeFloatViewItem>(null, R.layout.home_float_item_img) {
                @Override
                protected void initViewData(View view,HomeFloatViewItem item,int position) {
                    initHomeFloatViewItem(view,item);
                }
            }.setLooper(true);
            hfl_floatView.initBottomVp(bottomAdapter,false);
        }

        // GET request to the path in a string resource; a response with code 0 updates the widget,
        // a null response goes to onError with -1, another code goes with that code, and a cancel
        // reports -100.
        new BaseTask<HomeFloatViewBaseResponse>(new ApiCallback<HomeFloatViewBaseResponse>()
        {
            @Override
            public void onCancel()
            {
                onGetHomeFloatViewError(null, -100);
            }

            @Override
            public void onError(String msg, int errorCode)
            {
                onGetHomeFloatViewError(msg, errorCode);
            }

            @Override
            public void onSuccess(HomeFloatViewBaseResponse response)
            {
                if (response != null && response.code == 0)
                {
                    updateHomeFloatView(response.data);
                } else
                {
                    onError(null, response == null ? -1 : response.code);
                }
            }

        }, ApiType.GET){
            @Override
            public String getApi()
            {
                return getString(R.string.getHomeFloatViewDataPath);
            }

            @Override
            public void onSetupParams(Object... params)
            {

            }
        }.exe();
    }

    public void initHomeFloatViewItem( View view,final HomeFloatViewItem homeFloatViewItem){
        final ImageView img_item = (ImageView) view.findViewById(R.id.img_item);

        // Loads at original size with a color placeholder and error image; the listener only
        // adjusts the scale type and returns false, so Glide still sets the drawable itself.
        GlideHelper.withView(img_item).load(homeFloatViewItem.img_url)
                .placeholder(R.color.color_img_bg_line)
                .error(R.color.color_img_bg_line)
                .override(Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                    {
                        int width =  Math.max(resource.getIntrinsicWidth(), resource.getMinimumWidth());
                        int height =  Math.max(resource.getIntrinsicHeight(), resource.getMinimumHeight());
                        // Height over width decides the scale: a 1080x2400 image gives about 2.22,
                        // above 16/9 (about 1.78), so CENTER_CROP; a 1080x1080 image gives 1.0, so
                        // FIT_CENTER.
                        float ratio = height *1.0f / width;
                        if(ratio>16f/9f){
                            img_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }else{
                            img_item.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        return false;
                    }
                }).into(img_item);
        img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item with no target URL ignores the tap.
                String path = homeFloatViewItem.turn_to==null?null:homeFloatViewItem.turn_to.url;
                if(TextUtils.isEmpty(path)){
                    return;
                }
                Uri uri = Uri.parse(path);
                // For a URL such as ...?isNeedLogin=true while logged out, the path is saved and
                // login opened for a result; otherwise the path opens directly with the advise
                // bundle.
                boolean cons = uri.getBooleanQueryParameter("isNeedLogin",false);
                if(cons&& !XSBCoreApplication.getInstance().isLogin()){
                    // 去登陆
                    jumpPath = path;
                    JumpUtils.activityJump(BaseTitleFragment.this,R.string.loginregister_login_path,TO_LOGIN_REQUEST);
                }else{
                    JumpUtils.activityJump(BaseTitleFragment.this, path, getAdviseBundle());
                }
            }
        });
    }


    /**
     * 获取悬浮数据失败
     */
    public void onGetHomeFloatViewError(String msg, int errorCode){
        // Any fetch failure hides the whole widget.
        hfl_floatView.setVisibility(View.GONE);
    }
    /**
     * 更新悬浮数据
     */
    public void updateHomeFloatView(HomeFloatViewResponse data){
        if(data==null){
            hfl_floatView.setVisibility(View.GONE);
            return;
        }
        hfl_floatView.setVisibility(View.VISIBLE);
        // A showType other than 1 to 3 leaves both lists null, so both pagers end up hidden.
        int showType = isShowHomeFloatView();

        int close_type_top=0,close_type_bottom=0;
        List<HomeFloatViewItem> topItems = null,bottomItems = null;
        switch (showType){
            case 1:
                HomeFloatViewBean new_up = data.new_up;
                if(new_up!=null){
                    close_type_top = new_up.close_type;
                    topItems = new_up.icon_list;
                }
                HomeFloatViewBean new_down = data.new_down;
                if(new_down!=null){
                    close_type_bottom = new_down.close_type;
                    bottomItems = new_down.icon_list;
                }
                break;
            case 2:
                HomeFloatViewBean service_up = data.service_up;
                if(service_up!=null){
                    close_type_top = service_up.close_type;
                    topItems = service_up.icon_list;
                }
                HomeFloatViewBean service_down = data.service_down;
                if(service_down!=null){
                    close_type_bottom = service_down.close_type;
                    bottomItems = service_down.icon_list;
                }
                break;
            case 3:
                HomeFloatViewBean mine_up = data.mine_up;
                if(mine_up!=null){
                    close_type_top = mine_up.close_type;
                    topItems = mine_up.icon_list;
                }
                HomeFloatViewBean mine_down = data.mine_down;
                if(mine_down!=null){
                    close_type_bottom = mine_down.close_type;
                    bottomItems = mine_down.icon_list;
                }
                break;
        }
        // 是否可关闭控制
        hfl_floatView.showTopDel(close_type_top==0);
        hfl_floatView.showBottomDel(close_type_bottom==0);

        // An empty or missing list hides its pager and close button regardless of close_type, yet
        // the adapter is still notified with that list.
        if(topItems==null||topItems.size()==0){
            hfl_floatView.showTopDel(false);
            hfl_floatView.vp_top.setVisibility(View.GONE);
        }else{
            hfl_floatView.vp_top.setVisibility(View.VISIBLE);
        }
        hfl_floatView.notifyTopData(topAdapter,topItems);

        if(bottomItems==null||bottomItems.size()==0){
            hfl_floatView.showBottomDel(false);
            hfl_floatView.vp_bottom.setVisibility(View.GONE);
        }else{
            hfl_floatView.vp_bottom.setVisibility(View.VISIBLE);
        }
        hfl_floatView.notifyBottomData(bottomAdapter,bottomItems);
    }

    /**
     * 获取新闻标题栏数据
     */
    public MainTabBean getMainTabBean() {
        // Returns the bean stored by setMainTab, or null when none was set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ON_GET_NEWS_TITLE_DATA_KEY)) {
                return bundle.getParcelable(ON_GET_NEWS_TITLE_DATA_KEY);
            }
        }
        return null;
    }


    /**
     * 设置数据源，并填充数据
     * @param mainTabBean 数据源的bean
     */
    public <T extends BaseTitleFragment> T setMainTab(MainTabBean mainTabBean) {
        // A null bean changes nothing. The title view is inflated from the application context
        // with no parent so it can exist before the fragment has a view, and only once per
        // fragment.
        if (mainTabBean != null) {
            if (getArguments() == null) {
                setArguments(new Bundle());
            }
            Bundle newsTitleBundle = getArguments();
            newsTitleBundle.putParcelable(ON_GET_NEWS_TITLE_DATA_KEY, mainTabBean);
            setArguments(newsTitleBundle);
            if ( newsTitleView == null ) {
                newsTitleView = (NewsTitleView) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.news_layout_title_inflate, null,
                        false);
            }
            inflateTitleView(mainTabBean);
        }
        // Unchecked cast to the caller's chosen type, allowing chained calls; a mismatched type
        // fails at the caller.
        return (T) this;
    }

    /**
     * 填充数据
     */
    public void inflateTitleView(MainTabBean mainTabBean) {

        if (newsTitleView != null) {
            // Gives the title view a back-reference to this fragment before it fills itself from
            // the bean.
            newsTitleView.baseFragment = this;
            newsTitleView.inflateView(mainTabBean);
        }
    }

    public static Bundle getAdviseBundle(){
        // Each jump started here gets a new bundle holding type = 2.
        Bundle bundle = new Bundle();
        bundle.putInt("type",2);
        return bundle;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login with a saved path opens that path and clears it, so a later result
        // cannot repeat the jump; other results go to the title view.
        if(resultCode==Activity.RESULT_OK&&requestCode == TO_LOGIN_REQUEST&&!TextUtils.isEmpty(jumpPath)){
            // 跳转待跳转路径
            JumpUtils.activityJump(this,jumpPath,getAdviseBundle());
            jumpPath = null;
            return;
        }
        if (newsTitleView != null) {
            newsTitleView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 是否拦截右侧点击事件
     */
    public boolean isInterceptRightClick(MainTabBean tabBean){
        // Default keeps right clicks for every tab.
        return false;
    }
}
