/*
 * Shows the account's details as a list and passes user actions on to AccountDetailPresenter.
 * Loading runs as a chain: initView, reload, update and onNewIntent ask the presenter for an
 * access token. The success handler for net request code 1 passes that token to getAccountDetail,
 * and accountDetailSuccess hides the loading view and hands the AccountInfo back to the presenter,
 * while the rows arrive through setRv. Row binding and clicks dispatch on
 * AccountDetailPresenter.getItemType. The dialogs for binding a phone number and unbinding a
 * third-party login send the user's answer back to the presenter.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.telnetro.recyclerview.adapter.ItemDataList;
import com.telnetro.recyclerview.adapter.MultiTypeAdapter;
import com.telnetro.recyclerview.item.AdapterItem;
import com.telnetro.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.presenter.AccountDetailPresenter;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginTrackHelper;
import com.pribevan.xsb.loginregister.viewinterfaces.IAccountDetailView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.zjrb.passport.Entity.AccountInfo;

public class AccountDetailActivity extends GeneralNetProcessorActivity<AccountDetailPresenter> implements IAccountDetailView {

    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.rv)
    RecyclerView rv;

    /**
     * Success handler for request code 1, paired with accessTokenFail below; the token is used at
     * once to fetch the account details.
     */
    @MvpNetResult(netRequestCode = 1)
    public void accessTokenSuccess(AccessTokenResponse response) {
        Log.e("AccountDetail","response=="+response);
        presenter.getAccountDetail(response.access_token);
    }
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void accessTokenFail(final String data, int statusCode) {
        // When generalNetError reports the error as handled, the method returns before
        // setRvTokenFail; otherwise the message is shown as a toast and the presenter is told the
        // token request failed.
        if (generalNetError(statusCode, data, true, false, false)) {
            return;
        } else {
            ToastUtils.showRectText(this, data);
        }
        presenter.setRvTokenFail();
    }
    @Override
    public void accountDetailSuccess(AccountInfo data) {
        // Takes down the loading view started in initView before the presenter builds the rows.
        stopLoading();
        presenter.setRv(data);
    }



    @Override
    protected LocalBroadcastHelper.ReceiverCallback createCallBack() {
        // A received broadcast starts this activity again; if that intent reaches the existing
        // instance, onNewIntent requests a fresh token.
        return new LocalBroadcastHelper.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                startActivity(new Intent(AccountDetailActivity.this, AccountDetailActivity.class));
            }
        };
    }

    //启用加载视图
    @Override
    protected boolean enableLoadingView() {
        return true;
    }


    //加载视图的区域在标题下面
    @Override
    protected Rect loadingViewMargin() {
        // Top offset is the status bar height plus the title view's current height; for example
        // 24px + 48px places the loading view 72px from the top.
        return new Rect(0, StatusBarUtils.getStatusBarHeight(this) + titleView.getHeight(), 0, 0);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            if (intent != null) {
                presenter.getAccessToken();
            }
        }
    }

    @Override
    protected boolean reload() {
        presenter.getAccessToken();
        return true;
    }

    @Override
    public void setRv(ItemDataList mList) {
        // Each call installs a fresh layout manager and adapter, so a repeated load replaces the
        // whole list.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new MultiTypeAdapter(mList) {
            @Override
            protected void onBindView(ViewHolderForRecyclerView holder, AdapterItem item, int position, int viewType) {
                // The if chain runs first, then the switch below sets the texts again by item type
                // and adds arrow and divider visibility; data strings equal to empty or reset only
                // log in the chain.
                if(AccountDetailPresenter.getItemType(item) == AccountDetailPresenter.TYPE_THIRD_PARTY){
                    // TYPE_THIRD_PARTY items must carry an AccountDetailPresenter.ThirdPartyItem, or the
                    // cast fails.
                    AccountInfo.ThirdPartiesBean data = ((AccountDetailPresenter.ThirdPartyItem) item.getData()).thirdParty;
                    holder.setText(R.id.tv1,  data.getName()+"登录");
                    holder.setText(R.id.tv2, "已绑定");
                }else if ("empty".equalsIgnoreCase(item.getData().toString()) || "reset".equalsIgnoreCase(item.getData().toString())) {
                    Log.e("AccountDetail","空页面或者重置密码");
                } else if ("phone".equalsIgnoreCase(item.getData().toString())) {
                    holder.setText(R.id.tv1, "绑定手机号");
                    holder.setText(R.id.tv2, item.getData().toString());
                }
                switch (AccountDetailPresenter.getItemType(item)) {
                    case AccountDetailPresenter.TYPE_PHONE:
                        holder.setText(R.id.tv1, "绑定手机号");
                        holder.setText(R.id.tv2, item.getData().toString());
                        holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
                        break;
                    case AccountDetailPresenter.TYPE_THIRD_PARTY:
                        AccountDetailPresenter.ThirdPartyItem tpItem = ((AccountDetailPresenter.ThirdPartyItem) item.getData());
                        AccountInfo.ThirdPartiesBean data = tpItem.thirdParty;
                        holder.setText(R.id.tv1,  data.getName()+"登录");
                        holder.setText(R.id.tv2, "已绑定");
                        holder.getView(R.id.arrow).setVisibility(View.GONE);
                        // The item's hideLine flag decides whether this third-party row shows its
                        // divider.
                        holder.getView(R.id.line).setVisibility(tpItem.hideLine ? View.GONE : View.VISIBLE);
                        break;
                    case AccountDetailPresenter.TYPE_RESET:
                        holder.setText(R.id.tv1, "重置密码");
                        holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            protected void onItemClick(ViewHolderForRecyclerView holder, int position, AdapterItem item) {
                switch (AccountDetailPresenter.getItemType(item)){
                    // Phone and reset clicks are tracked before the presenter acts; third-party
                    // clicks pass the login name and auth type to the two-argument unbindThird.
                    case AccountDetailPresenter.TYPE_PHONE: LoginTrackHelper.trackPhoneClick();presenter.phoneClick();break;
                    case AccountDetailPresenter.TYPE_THIRD_PARTY:
                        AccountInfo.ThirdPartiesBean data = ((AccountDetailPresenter.ThirdPartyItem) item.getData()).thirdParty;
                        presenter.unbindThird(data.getName(),data.getAuth_type());break;
                    case AccountDetailPresenter.TYPE_RESET:LoginTrackHelper.trackResetPasswordClick();presenter.resetClick();break;
                    case 4:presenter.withdrawClick(); break;
                }
            }
        });
    }

    @Override
    public void showBindDialog(String data) {
        // The title carries the login name; the right button dismisses the dialog and routes to
        // BindPhoneNumberActivity with this class and a null argument, while the left button only
        // dismisses.
        XSBDialog mDialog = new XSBDialog(this);
        mDialog.setDialogLeft("取消");
        mDialog.setDialogRight("绑定");
        mDialog.setDialogTitle(String.format("%s登录还未绑定手机号请先绑定手机号", data));
        mDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean isRight) {
                if (isRight) {
                    //绑定手机号
                    Log.e("AccountDetail", "跳转到绑定手机号页面");
                    dialog.dismiss();
                    BindPhoneNumberActivity.routeToThisActivity(AccountDetailActivity.this,
                            AccountDetailActivity.class, null);
                } else {
                    dialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    @Override
    public void showToast(String data) {
        ToastUtils.showRectText(this, data);
    }

    @Override
    public void showUnbindDialog(String item, final int authType) {
        XSBDialog mDialog = new XSBDialog(this);
        mDialog.setDialogLeft("取消");
        mDialog.setDialogRight("解绑");
        // The login name fills both placeholders in the title.
        mDialog.setDialogTitle(String.format("是否解绑%s登录\n解绑后将不能通过%s登录当前账号", item, item));
        mDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean isRight) {
                // Confirm and cancel are tracked separately; only confirm calls the one-argument
                // unbindThird with the captured auth type, and the dialog closes in both cases.
                if (isRight) {
                    LoginTrackHelper.trackUnbindConfirm();
                    presenter.unbindThird(authType);
                }else {
                    LoginTrackHelper.trackUnbindCancel();
                }
                dialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void update() {
        // Restarts the whole chain from the token request.
        presenter.getAccessToken();
    }

    @Override
    public void initView(AccountDetailPresenter mPresenter) {
        super.initView(mPresenter);
        LoginTrackHelper.trackPageShow();
        xsb_view_title.setTitle("账号信息");
        // With no presenter the method returns before startLoading, so no loading view is shown
        // for a request that cannot be sent.
        if (mPresenter == null)
            return;
        startLoading();
        mPresenter.getAccessToken();
    }

}
