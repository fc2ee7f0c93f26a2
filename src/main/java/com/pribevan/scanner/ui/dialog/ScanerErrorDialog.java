/*
 * Shows a centred, fixed-width failure prompt whose OK button lets the scanner rescan. The content
 * view is inflated in the constructor, but it is only attached, and the window sized, in onCreate
 * when the dialog is first shown. Any click on it dismisses the dialog, after an OK click has been
 * forwarded to the registered listener.
 */
package com.pribevan.scanner.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribevan.scanner.R;

/**
 * 功能：二维码扫描失败，提示用户重新扫描的弹出框
 */
public class ScanerErrorDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Inflated in the constructor, so the button listener is wired before show() runs onCreate.
     */
    private View contentView;
    private TextView okButton;
    private OkClickListener okClickListener;

    public ScanerErrorDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        initViews();
    }

    private void setupWindow() {
        // The user must press OK, because touching outside does not close the dialog.
        this.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 170dp converted by dpToPx. At density 2.0 this gives 340 pixels.
        lp.width = dpToPx(170);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        //设置window背景透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Rounds to the nearest pixel. For example, 170dp at density 2.625 gives 446.25+0.5=446.75,
     * which truncates to 446.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);  // add 0.5f for round
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.module_scaner_dialog_scaner_error, null);
        okButton = (TextView) contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener is optional. Without one, OK only dismisses the dialog.
        if (id == R.id.btn_ok) {
            if (okClickListener != null) {
                okClickListener.onOkClick(view);
            }

        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Runs after setContentView, so the width, gravity and background apply to the attached
        // content.
        setupWindow();
    }


    /**
     * ScannerActivity implements this to hide its overlay and restart scanning.
     */
    public interface OkClickListener {
        void onOkClick(View view);
    }
}
