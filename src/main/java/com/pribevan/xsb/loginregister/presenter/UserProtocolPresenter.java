/*
 * Loads the user agreement: when a view is attached, it shows a loading dialog and requests the
 * repository's agreement URL through the inherited getHttpData, passing 1.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.api.AgreementRepository;

public class UserProtocolPresenter extends IBasePresenter {
    public void agreement(){
        // Copying v to a local keeps the null check and the later uses on one reference.
        IBaseView v = this.v;
        if (v != null) {
            v.showProgressDialog(((Context) v).getString(R.string.xsb_view_loading_string), false);
            getHttpData(  AgreementRepository.getInstance().getAgreementUrl(),1);
        }
    }
}
