/*
 * A see-through loading dialog with no title, set up once in its constructor; setMessage changes
 * its single line of text.
 */
package com.pribevan.mvp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pribevan.mvp.R;

/**
 * 加载中对话框：转圈和一行提示文字
 */
public class CustomProgressDialog extends Dialog {
    private final TextView tv_message;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mvp_dialog_progress);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim amount of 0 leaves the screen behind at full brightness, so only the layout's
            // spinner and text stand out.
            getWindow().setDimAmount(0f);
        }
        // A tap outside does not close it; the back key still cancels it unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
        tv_message = (TextView) findViewById(R.id.tv_progress_message);
    }

    /**
     * 空文字时隐藏文字行
     */
    public void setMessage(String message) {
        tv_message.setText(message);
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
