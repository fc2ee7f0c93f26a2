/*
 * Verifies the SMS code for a password reset. Once ZbPassport accepts it, the new-password page
 * opens with the phone and the code in a Bundle.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.BundleKeys;
import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.listener.ZbResultListener;

public class ResetInputSmsPresenter extends LoginBasePresenter<IBaseView> {

    /**
     * Created on the first success and reused, so repeated confirmations overwrite the same two
     * keys.
     */
    private  Bundle bundle;
    public void confirmSms(String phone, String verCode) {
        ZbPassport.checkCaptcha(phone, verCode, new ZbResultListener() {
            @Override
            public void onFailure(int i, String s) {
                // Code 200002 gets a dedicated wrong-code toast; every other failure goes to
                // generalNetError.
                if (i == 200002)
                    ToastUtils.showRectText(getActivity(), "验证码错误");
                else
                    getActivity().generalNetError(i,s,false,true, true);

            }

            @Override
            public void onSuccess() {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString(BundleKeys.RESET_PHONE, phone);
                // The code is forwarded because resetPwd on the new-password step takes both the
                // phone and the code.
                bundle.putString(BundleKeys.RESET_CAPTCHA, verCode);
                JumpUtils.activityJump(v.getMyContext(), R.string.loginregister_login_reset_input_new_pwd_path, bundle);
            }
        });

    }
}
