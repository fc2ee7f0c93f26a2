/*
 * A plain AppCompatEditText with the three usual view constructors, so it can be inflated from
 * layouts; it adds no behavior.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The login screens' plain input field (account name, password).
 */
public class EasyEditText extends AppCompatEditText {

    public EasyEditText(Context context) {
        super(context);
    }

    public EasyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
