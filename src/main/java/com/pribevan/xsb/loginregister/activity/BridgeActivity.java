/*
 * Has no layout or views of its own; onCreate only passes itself to
 * LoginJumpHelper.jumpToLoginPage, which picks the page.
 */
package com.pribevan.xsb.loginregister.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.pribevan.xsb.loginregister.utils.LoginJumpHelper;

/**
 * The login path's entry: opens the login page (OA or the normal one), which answers the caller's
 * request in its place, and closes.
 */
public class BridgeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginJumpHelper.getInstance().jumpToLoginPage(this);
    }
}
