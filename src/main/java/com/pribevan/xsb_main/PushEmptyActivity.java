/*
 * Does nothing but close itself in onCreate, so starting it leaves no screen behind.
 * super.onCreate must still run first, or the platform throws.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started once the push service is set up (one of PushConfig's push activities): it shows nothing
 * and closes at once, leaving the screen the user was on.
 */
public class PushEmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
