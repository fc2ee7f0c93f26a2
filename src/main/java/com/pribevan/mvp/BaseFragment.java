/*
 * Base fragment for an MVP screen. onCreateView inflates the layout with a title bar through
 * TitleViewHelper, applies optional bottom padding, binds views with ButterKnife, sets up the
 * status bar and title view, resolves the presenter with ClassUtils, and hands view and presenter
 * to the subclass's initView. Subclasses that return true from isOnCallBackLocation get a location
 * broadcast receiver there; startLocation checks permissions, and results reach onLocationCallBack
 * from that receiver or, on denial, with errorCode -1. Title clicks and swipe-back panel events
 * are routed to overridable hooks, and onDestroy unregisters the receiver, releases dialog and
 * views, then destroys the presenter or cancels this fragment's API calls.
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.pribevan.activity.SwipeBackView;
import com.pribevan.activity.TitleViewHelper;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements SwipeBackView, IBaseView, TitleView.OnLeftClickListener, TitleView.OnRightClickListener
{
    public P presenter;

    protected TitleView titleView;
    /**
     * Applied by setTitleView only when greater than zero, so the default -1 keeps the title's own
     * text color.
     */
    int titleTextColor = -1;
    /**
     * Passed back into ProgressDialogUtils.showProgressDialog on each call so the same dialog
     * instance can be reused; cleared in onDestroy.
     */
    CustomProgressDialog           dialog;
    /**
     * Non-null only after registerLocationReceiver; onCreateView checks it so a recreated view
     * does not register a second receiver, and onDestroy unregisters it only when set.
     */
    BaseFragment<P>.MyLocationBroadcastReceiver locationBroadcastReceiver;
    MySlidingPaneLayout slidingPaneLayout;
    /**
     * 创建侧滑布局，里面就包含titleView
     */
    @Override
    public View createSwipeBackView(@LayoutRes int childLayout)
    {
        // The three listener callbacks are forwarded to this fragment's overridable methods, and
        // childLayout is added into the pane; the reference is kept so onDestroy can release the
        // pane.
        return slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(getActivity()).setListener(new MySlidingPaneLayout.OnSwipeBackListener()
        {
            @Override
            public void onPanelOpened(View view)
            {
                BaseFragment.this.onPanelOpened(view);
            }

            @Override
            public void onPanelSlide(View view, float v)
            {
                BaseFragment.this.onPanelSlide(view, v);
            }

            @Override
            public void tryCaptureViewListener(View view)
            {
                BaseFragment.this.tryCaptureViewListener(view);
            }
        }).addView(childLayout, false);
    }

    /**
     * Both setContentView overloads do nothing; the fragment's layout comes only from
     * onCreateView.
     */
    @Override
    public void setContentView(@LayoutRes int resId)
    {

    }

    @Override
    public void setContentView(View id)
    {

    }

    @Override
    public void showProgressDialog(String msg)
    {
        showProgressDialog(msg, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable)
    {
        // The returned dialog replaces the stored one so disMissProgress and onDestroy act on the
        // dialog actually shown.
        dialog = ProgressDialogUtils.showProgressDialog(getActivity(), dialog, msg, cancelable);
    }

    @Override
    public void disMissProgress()
    {
        ProgressDialogUtils.disProgressDialog(dialog);
    }

    @Override
    public void disMissProgressError(String msg, int errorCode)
    {
        // The message and error code are ignored; an error only hides the progress dialog.
        disMissProgress();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id)
    {
        // Looks up ids in the fragment's root view, so it returns null before onCreateView has
        // returned; the unchecked cast fails at the caller if the found view is of another type.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    public Context getMyContext()
    {
        return getActivity();
    }

    public TitleView getTitleView()
    {
        return titleView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = TitleViewHelper.inflateTitle(this, container, R.id.xsb_view_title);
        // -1 means setPaddingBottom was never called; only a positive value set before the view is
        // created changes the padding, and 0 leaves it untouched.
        if(paddingBottom != -1){
            if (paddingBottom > 0 && view != null) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingLeft(), view.getPaddingTop() + paddingBottom);
                view.requestLayout();
            }
        }
        if (view != null)
        {
            ButterKnife.bind(this, view);
        }
        // Runs before createTitleView, so it uses titleView only if setTitleView was already
        // called during inflation, otherwise null.
        this.setStatusBarTextColor();
        this.createTitleView(view);
        // The presenter is resolved before initView so the subclass receives it; it may be null,
        // which onDestroy handles.
        presenter = ClassUtils.getPresenter(this);
        initView(view, presenter);
        // Registration happens only for subclasses that opt in, and only once per fragment
        // instance.
        if (isOnCallBackLocation() && locationBroadcastReceiver == null) {
            registerLocationReceiver();
        }
        return view;
    }

    /**
     * 创建标题栏，子类按需重写
     */
    public void createTitleView(View soure)
    {
    }

    //**********************************生命周期************************************************

    @Override
    public void onDestroy()
    {
        if (locationBroadcastReceiver != null) {
            getActivity().unregisterReceiver(locationBroadcastReceiver);
        }
        
        ProgressDialogUtils.destroyDialog(dialog);
        ProgressDialogUtils.destroyView(slidingPaneLayout,titleView);
        super.onDestroy();
        dialog = null;
        // With a presenter, cleanup is delegated to it; without one, API calls registered for this
        // fragment are cancelled here.
        if (presenter != null)
        {
            presenter.onDestroy();
        } else
        {
            //destory默认取消网络
            CreateTaskFactory.removeApiCall(this);
        }
    }

    //**********************************TitleView************************************************

    @Override
    public void setTitleView(View view)
    {
        // The view must be a TitleView or the cast throws; this fragment becomes the handler for
        // both left and right clicks.
        TitleView titleView = (TitleView) view;
        this.titleView = titleView;
        titleView.setOnLeftClickListener(this);
        titleView.setOnRightClickListener(this);
        if (titleTextColor > 0) {
            titleView.setTitleTextColor(titleTextColor);
        }
    }

    int paddingBottom = -1;

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    @Override
    public void onLeftClick(View view, int button_action)
    {
        // Action 0 is the first left button, 1 the second; any other code is ignored.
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

    protected void onLeftTwoClick(View view) {}

    /**
     * Default first-left action finishes the host activity when the fragment is attached.
     */
    protected void onLeftOneClick(View view)
    {
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    @Override
    public void onRightClick(View view, int button_action)
    {
        // Actions 2 and 4 go to the first right button, 3 and 5 to the second; other codes are
        // ignored.
        switch (button_action)
        {
            case 2:
            case 4:
                onRightOneClick(view);
                break;
            case 3:
                onRightTwoClick(view);
                break;
            case 5:
                onRightTwoClick(view);
                break;
        }

    }

    protected void onRightOneClick(View view) {}

    protected void onRightTwoClick(View view) {}

    public void tryCaptureViewListener(View view)
    {
        // Activity.isDestroyed exists only from API 17, hence the version check; conversion is
        // skipped for a finishing or destroyed activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !getActivity().isFinishing() && !getActivity().isDestroyed())
        {
            StatusBarUtils.convertActivityToTranslucent(getActivity());
        }
    }

    public void onPanelSlide(View view, float v) {}

    /**
     * A fully opened pane means the swipe-back gesture completed, so the host activity is
     * finished.
     */
    public void onPanelOpened(View view)
    {
        getActivity().finish();
    }

    /**
     * 返回true时注册定位广播，结果在onLocationCallBack中回调
     * errorCode == -1 :定位权限申请失败
     */
    protected boolean isOnCallBackLocation()
    {
        return false;
    }

    /**
     * 获取定位的结果
     */
    public void onLocationCallBack(AMapLocation amapLocation, int errorCode) {}

    /**
     * 处理定位权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request code is handled; the first grant result decides, so an empty
        // or denied result reports onLocationCallBack(null, -1).
        if (requestCode == LocationUtils.PERMISSON_REQUESTCODE)
        {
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
        locationBroadcastReceiver = new MyLocationBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The action string, including its trailing space, must match the broadcast intent's
        // action exactly to be delivered.
        filter.addAction("LocationService_ACTION ");
        // Registered on the host activity, so the fragment must be attached here.
        getActivity().registerReceiver(locationBroadcastReceiver, filter);
    }

    /**
     * 开始进行定位
     */
    public void startLocation()
    {
        if (getActivity() == null)
        {
            return;
        }
        String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        int checkCoarseLocationPermission = ContextCompat.checkSelfPermission(getActivity(), perms[0]);
        int checkFineLocationPermission = ContextCompat.checkSelfPermission(getActivity(), perms[1]);
        // Either permission is enough; in that case the granted path of LocationUtils is called
        // directly with synthesized granted results, otherwise LocationUtils requests permissions
        // and the answer returns through onRequestPermissionsResult.
        if (checkCoarseLocationPermission == PackageManager.PERMISSION_GRANTED
            || checkFineLocationPermission == PackageManager.PERMISSION_GRANTED)
        {
            LocationUtils.setLocationIng(true);
            LocationUtils.onRequestPermissionsResult(LocationUtils.PERMISSON_REQUESTCODE, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        } else
        {
            LocationUtils.setLocationIng(true);
            LocationUtils.checkPermissions(this);
        }
    }

    public class MyLocationBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The intent's contents are ignored; the location is read from the shared static
            // LocationUtils.newLocation and reported with errorCode 0.
            BaseFragment.this.onLocationCallBack(LocationUtils.newLocation, 0);

        }
    }

    /**
     * 设置状态栏文字黑色还是白色
     * 如果想单独针对某一界面的状态栏字体颜色单独设置，可重写该方法进行状态栏文字设置
     */
    public void setStatusBarTextColor()
    {
        StatusBarUtils.setStatusBar(getActivity(), titleView == null ? null : titleView.getView_statusBar());
    }

    @Override
    public int layoutId()
    {
        // Default returns 0; the layout used by onCreateView comes from TitleViewHelper, not from
        // this value.
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <P extends IBasePresenter> P initPresenter()
    {
        // Declares its own type parameter P, separate from the class's; the default returns null
        // and onCreateView obtains the presenter through ClassUtils instead.
        return null;
    }

    /**
     * 更新Fragment
     */
    public void notifyFragmentFlash() {

    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleViewBg(String color) {

    }

    /**
     * Called from each onCreateView with the root view and the presenter, either of which may be
     * null.
     */
    public abstract void initView(View view, P presenter);
}
