/*
 * Login screen with name and password fields, both watched by an InputHelper built around the
 * login button. Pressing the button sends the name without spaces and the trimmed password to the
 * presenter. Net results come back through the MvpNetResult-annotated methods: success goes to the
 * presenter and failure to generalNetError. A local broadcast callback starts this activity again
 * with register, SHOW_WX_LOGIN and WX_ACTION extras, and new intents are forwarded to the
 * presenter. Leaving by the back button or the title button reports RESULT_CANCELED.
 */
package oa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity;
import com.pribevan.xsb.loginregister.constants.BundleKeys;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.AgreementDialogHelper;
import com.pribevan.xsb.loginregister.utils.InputHelper;
import com.pribevan.xsb.loginregister.utils.InputUtils;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginJumpHelper;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import oa.presenter.OALoginPresenter;

public class OALoginActivity extends GeneralNetProcessorActivity<OALoginPresenter> {
    @BindView(R.id.et_pwd) EasyEditText et_pwd;
    @BindView(R.id.et_name) PhoneEditText et_name;
    @BindView(R.id.btn_login) View btn_login;
    private InputHelper mInputHelper;

    @Override
    protected LocalBroadcastHelper.ReceiverCallback createCallBack() {
        return new LocalBroadcastHelper.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Targets this same activity class; the extras default to false, false and 2 when
                // the intent or its data bundle is missing, and WX_ACTION also falls back to 2
                // when the bundle lacks that key.
                Intent refuseIntent=new Intent(OALoginActivity.this,OALoginActivity.class);
                boolean showRegister=false;
                boolean showWxLogin=false;
                int wxAction=2;
                if(intent!=null&&intent.getBundleExtra("data")!=null){
                    Bundle bundle=intent.getBundleExtra("data");
                    showRegister=bundle.getBoolean(BundleKeys.SHOW_REGISTER);
                    showWxLogin=bundle.getBoolean(BundleKeys.SHOW_WX_LOGIN);
                    wxAction=bundle.getInt(BundleKeys.WX_ACTION,2);
                }
                refuseIntent.putExtra(BundleKeys.SHOW_REGISTER,showRegister);
                refuseIntent.putExtra(BundleKeys.SHOW_WX_LOGIN,showWxLogin);
                refuseIntent.putExtra(BundleKeys.WX_ACTION,wxAction);
                startActivity(refuseIntent);
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard for the touch first, then dispatches normally, so the touch still
        // reaches the views.
        InputUtils.hideKeyboardOnTouch(getCurrentFocus(),ev,OALoginActivity.this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.tv_other_login})
    void other_login(){
        LoginJumpHelper.getInstance().startLoginMain(this);
    }


    @OnClick({R.id.tv_forget_pwd})
    void forget_pwd(){
        JumpUtils.activityJump(this,getString(R.string.loginregister_forget_password));
    }

    @Override
    public void initView(OALoginPresenter presenter) {
        // Super runs first, and titleView and presenter come from the base class and are used
        // afterwards.
        super.initView(presenter);
        // Created here and released in onDestroy, so onDestroy relies on initView having run.
        mInputHelper = new InputHelper(btn_login);
        mInputHelper.watch(et_name, et_pwd);
        AgreementDialogHelper.createAgreementDialog(this,false,null,false);
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int resultCode) {
                // Gives the same cancelled result as the back button path in onBackPressed.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        // Only the login button is routed here, so the switch has one case.
        switch (view.getId()) {
            case R.id.btn_login:
                presenter.OALogin(et_name.getNoSpaceText(),et_pwd.getText().toString().trim());
                break;
        }
    }
    @MvpNetResult
    public void onOALoginSuccess(LoginResponse response){
        // Receives the parsed response on success; the 1 is passed through for the presenter to
        // interpret.
        presenter.handleLoginSuccess(response,1);
    }

    @MvpNetResult(isSuccess = false)
    public void onOALoginFail(String msg,int code){
        // Passes the error code and message, with three fixed flags, to the inherited handler.
        generalNetError(code,msg,false,false,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputUtils.showKeyboardDelayed(this);
    }

    @Override
    protected void onDestroy() {
        // Released before the base teardown runs.
        mInputHelper.release();
        InputUtils.hideKeyboardForActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is in place when the activity finishes.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }
}
