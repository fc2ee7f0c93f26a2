/*
 * Result page built on BaseActivity. layoutId() names the layout, and initView sets the title and
 * puts the text from the launching intent into the text view.
 */
package com.pribevan.scanner.ui;

import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.scanner.R;

/**
 * Shows the text of a scanned code that opens no screen of the app (extra "ScannerResultActivityKey"),
 * selectable so it can be copied.
 */
public class ScannerResultActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return R.layout.module_scaner_activity_result;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // titleView comes from BaseActivity, and only its title text is set here.
        titleView.setTitle(R.string.xsb_scanner_result_title);
        ((TextView) findViewById(R.id.tv_scanner_result)).setText(JumpUtils.getString("ScannerResultActivityKey", getIntent()));
    }
}
