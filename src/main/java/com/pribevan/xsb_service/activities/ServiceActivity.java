/*
 * Shows a ServiceFragment inside this activity's serviceFragment container and passes the fragment
 * a "style" argument of "activity".
 */
package com.pribevan.xsb_service.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.fragment.ServiceFragment;

public class ServiceActivity extends BaseActivity {
    @BindView(R.id.serviceFragment)
    FrameLayout serviceFragment;

    @Override
    public void initView(IBasePresenter presenter) {
        Fragment fragment = new ServiceFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.serviceFragment, fragment);
        // commitAllowingStateLoss lets the add go ahead even after the activity's state has been
        // saved, but the add may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        Bundle bundle = new Bundle();
        bundle.putString("style", "activity");
        fragment.setArguments(bundle);
    }
}
