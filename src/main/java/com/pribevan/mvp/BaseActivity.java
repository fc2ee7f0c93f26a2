/*
 * Sets up each page in a fixed order. It adds the activity to AppManager, then builds the page
 * with TitleViewHelper and sets it as content unless it is already attached. It binds views,
 * colours the status bar from any registered title view, creates the presenter and passes it to
 * initView, and optionally starts listening for location broadcasts. Title-bar clicks arrive as
 * action numbers and are routed to left/right hooks. Swipe-back events from MySlidingPaneLayout go
 * to the panel hooks. onDestroy undoes this in reverse and then stops the presenter or the
 * activity's pending network calls.
 */
package com.pribevan.mvp;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.pribevan.activity.SwipeBackView;
import com.pribevan.activity.TitleViewHelper;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Base activity, the counterpart of BaseFragment: builds its page (TitleViewHelper) inside a
 * swipe-back layout, binds views, creates the presenter, keeps the activity in AppManager and
 * forwards title-bar, swipe-back and location events to overridable hooks; subclasses supply
 * initView.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements SwipeBackView, IBaseView, TitleView.OnLeftClickListener, TitleView.OnRightClickListener
{
    /**
     * Set once in onCreate from ClassUtils.getPresenter and may be null. When it is null,
     * onDestroy cancels this activity's network calls itself.
     */
    public P presenter;

    /**
     * Set only through setTitleView, and stays null on pages without a title bar;
     * setStatusBarTextColor allows for that.
     */
    public TitleView titleView;
    /**
     * The same dialog instance is passed to and stored back from ProgressDialogUtils on each show,
     * so one dialog is reused; onDestroy destroys it and clears the field.
     */
    CustomProgressDialog dialog;
    /**
     * Non-null only after registerLocationReceiver; onDestroy unregisters it only when set.
     */
    BaseActivity<P>.MyLocationBroadcastReceiver locationBroadcastReceiver;
    /**
     * The last pane made by createSwipeBackView, released in onDestroy together with the title
     * view.
     */
    public MySlidingPaneLayout slidingPaneLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Added first so the activity is listed in AppManager during the rest of onCreate; it is
        // removed again in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // A null result means no page is built here: no content is set and ButterKnife does not
        // bind, so the subclass must do both itself.
        View view = TitleViewHelper.inflateTitle(this, null, R.id.xsb_view_title);
        if (view != null)
        {
            // A generated layout class may have set the content itself already.
            if (view.getParent() == null)
            {
                setContentView(view);
            }
            // Binding runs after the content is in place, since ButterKnife finds the views by id
            // in the window.
            ButterKnife.bind(this);
        }
        // Runs after the page is built so a title view registered during building can give its
        // status bar view; earlier, titleView would still be null.
        this.setStatusBarTextColor();
        presenter = ClassUtils.getPresenter(this);
        // initView always receives the presenter just created, which may be null, and runs before
        // any location receiver exists.
        initView(presenter);
        if (isOnCallBackLocation())
        {
            // Subclasses opt in by overriding isOnCallBackLocation; the receiver only listens, and
            // locating starts with startLocation.
            registerLocationReceiver();
        }
    }

    /**
     * 创建侧滑布局，里面就包含titleView
     */
    @Override
    public View createSwipeBackView(@LayoutRes int childLayout)
    {
        // The pane is built, given the listener and filled with the child layout. The same object
        // is both stored in slidingPaneLayout and returned, so the layout classes can set it as
        // content.
        return slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(this).setListener(new MySlidingPaneLayout.OnSwipeBackListener()
        {
            @Override
            public void onPanelOpened(View view)
            {
                BaseActivity.this.onPanelOpened(view);
            }

            @Override
            public void onPanelSlide(View view, float v)
            {
                BaseActivity.this.onPanelSlide(view, v);
            }

            @Override
            public void tryCaptureViewListener(View view)
            {
                BaseActivity.this.tryCaptureViewListener(view);
            }
        }).addView(childLayout, true);
    }

    @Override
    public void showProgressDialog(String msg)
    {
        // A progress dialog shown with only a message can be cancelled by the user.
        showProgressDialog(msg, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable)
    {
        dialog = ProgressDialogUtils.showProgressDialog(this, dialog, msg, cancelable);
    }

    @Override
    public void disMissProgress()
    {
        ProgressDialogUtils.disProgressDialog(dialog);
    }

    @Override
    public void disMissProgressError(String msg, int errorCode)
    {
        // Only dismisses the dialog; msg and errorCode are not used here.
        disMissProgress();
    }

    @Override
    public Context getMyContext()
    {
        return this;
    }

    public TitleView getTitleView()
    {
        return titleView;
    }

    //**********************************生命周期************************************************

    @Override
    protected void onDestroy()
    {
        // The receiver is unregistered before super.onDestroy, so no location broadcast reaches
        // the activity while it is being torn down.
        if (locationBroadcastReceiver != null)
        {
            unregisterReceiver(locationBroadcastReceiver);
            locationBroadcastReceiver = null;
        }
        ProgressDialogUtils.destroyDialog(dialog);
        // Releases the swipe-back pane and the title view made for this page; both may be null on
        // pages that did not create them.
        ProgressDialogUtils.destroyView(slidingPaneLayout, titleView);
        dialog = null;
        AppManager.getAppManager().removeActivity(this);
        // The presenter is stopped after super.onDestroy, so by then the views are already torn
        // down.
        super.onDestroy();
        // With a presenter its onDestroy cancels the calls; without one, pending network calls
        // tied to this activity are cancelled here.
        if (presenter != null)
        {
            presenter.onDestroy();
        } else
        {
            //destory默认取消网络
            CreateTaskFactory.removeApiCall(this);
        }
    }

    @Override
    public void finish()
    {
        // The transition is overridden right after finish so it applies to this close. Every
        // finish, including the one from onPanelOpened, fades unless finishAnim is overridden.
        super.finish();
        finishAnim();
    }

    /**
     * 关闭页面的动画，子类按需重写
     */
    public void finishAnim()
    {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 是否不显示音频悬浮窗（AudioSettings 读取）
     */
    public boolean isAudioFloatDisable()
    {
        // By default the floating audio window is allowed on every page.
        return false;
    }

    /**
     * 是否统计本页面的访问量
     */
    public boolean UMengPageAnalytics()
    {
        // By default every page is counted in the visit statistics.
        return true;
    }

    //**********************************TitleView************************************************

    @Override
    public void setTitleView(View view)
    {
        // The view must be a TitleView or this cast throws ClassCastException. The activity
        // becomes both click listeners, so title clicks come back to onLeftClick and onRightClick.
        TitleView titleView = (TitleView) view;
        this.titleView = titleView;
        titleView.setOnLeftClickListener(this);
        titleView.setOnRightClickListener(this);
    }

    @Override
    public void onLeftClick(View view, int button_action)
    {
        // Action 0 is the first left button and 1 the second; other values are ignored.
        switch (button_action)
        {
            case 0:
                onLeftOneClick(view);
                break;
            case 1:
                onLeftTwoClick(view);
                break;
        }
    }

    /**
     * No-op by default; only pages with a second left button need it.
     */
    protected void onLeftTwoClick(View view) {}

    protected void onLeftOneClick(View view)
    {
        // By default the first left button acts like the back key.
        onBackPressed();
    }

    @Override
    public void onRightClick(View view, int button_action)
    {
        // Actions 2 and 4 both mean the first right button, 3 and 5 the second.
        switch (button_action)
        {
            case 2:
            case 4:
                onRightOneClick(view);
                break;
            case 3:
            case 5:
                onRightTwoClick(view);
                break;
        }
    }

    /**
     * No-op by default; the publish page, for example, is expected to handle its right button
     * here.
     */
    protected void onRightOneClick(View view) {}

    protected void onRightTwoClick(View view) {}

    //**********************************侧滑返回************************************************

    public void tryCaptureViewListener(View view)
    {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), hence the version check. On older
        // devices the activity is never made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isFinishing() && !isDestroyed())
        {
            StatusBarUtils.convertActivityToTranslucent(this);
        }
    }

    /**
     * No-op by default; the slide offset v is passed straight from the pane.
     */
    public void onPanelSlide(View view, float v) {}

    /**
     * Sliding the panel fully open closes the activity, which completes the swipe-back.
     */
    public void onPanelOpened(View view)
    {
        finish();
    }

    //**********************************定位************************************************

    /**
     * 返回true时注册定位广播，结果在onLocationCallBack中回调
     * errorCode == -1 :定位权限申请失败
     */
    protected boolean isOnCallBackLocation()
    {
        // By default no location broadcast receiver is registered.
        return false;
    }

    /**
     * 获取定位的结果
     */
    public void onLocationCallBack(AMapLocation amapLocation, int errorCode) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code startLocation passes to LocationUtils.
        if (requestCode == LocationUtils.PERMISSON_REQUESTCODE)
        {
            // Only the first result is checked. On a grant, LocationUtils continues locating. On
            // denial, or on an empty result from an interrupted request, the page gets
            // onLocationCallBack(null, -1).
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else
            {
                onLocationCallBack(null, -1);
            }
        }
    }

    public void registerLocationReceiver()
    {
        // A new receiver is made on every call, and only the latest one is kept in the field for
        // onDestroy to unregister.
        locationBroadcastReceiver = new MyLocationBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The same action string (with its trailing space) BaseFragment listens to.
        filter.addAction("LocationService_ACTION ");
        registerReceiver(locationBroadcastReceiver, filter);
    }

    /**
     * 开始进行定位
     */
    public void startLocation()
    {
        String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Either location permission is enough to start locating.
        if (ContextCompat.checkSelfPermission(this, perms[0]) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, perms[1]) == PackageManager.PERMISSION_GRANTED)
        {
            LocationUtils.setLocationIng(true);
            // When a permission is already granted, a permission result with both granted is
            // simulated, so LocationUtils starts at once without asking the user.
            LocationUtils.onRequestPermissionsResult(LocationUtils.PERMISSON_REQUESTCODE, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        } else
        {
            LocationUtils.setLocationIng(true);
            // Otherwise LocationUtils asks the user, and the answer arrives in
            // onRequestPermissionsResult.
            LocationUtils.checkPermissions(this);
        }
    }

    public class MyLocationBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The intent's contents are ignored: the location is read from
            // LocationUtils.newLocation, and errorCode is always 0 on this path.
            BaseActivity.this.onLocationCallBack(LocationUtils.newLocation, 0);
        }
    }

    /**
     * 设置状态栏文字黑色还是白色，子类可重写
     */
    public void setStatusBarTextColor()
    {
        // Without a title bar, null is passed as the status bar view.
        StatusBarUtils.setStatusBar(this, titleView == null ? null : titleView.getView_statusBar());
    }

    @Override
    public int layoutId()
    {
        // 0 here means no layout id is supplied through this method.
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <P extends IBasePresenter> P initPresenter()
    {
        // Always null here; the presenter is created by ClassUtils.getPresenter in onCreate
        // instead.
        return null;
    }

    /**
     * 初始化页面，子类重写（presenter 已创建）
     */
    public void initView(P presenter)
    {
    }
}
