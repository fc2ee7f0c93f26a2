/*
 * Dialog with the member_dialog2 theme. When created, it fills a title from two string resources
 * and shows a QR bitmap given by the caller. Clicking the view with id main, or touching outside,
 * dismisses it. Each view is looked up with a null check, so the layout may leave any of them out.
 */
package com.tormenix.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pribevan.com.xsb_vip.R;

/**
 * The invite card shown large, with the invite QR code; a tap anywhere closes it.
 */
public class HeadLineDialog extends AppCompatDialog {
    /**
     * Only displayed here. The dialog does not create or recycle this bitmap.
     */
    private final Bitmap qrCodeBitmap;

    public HeadLineDialog(Context context, Bitmap qrCodeBitmap) {
        super(context, R.style.member_dialog2);
        this.qrCodeBitmap = qrCodeBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_dialog_head_line);
        TextView title = findViewById(R.id.title);
        if (title != null) {
            // member_share_invite is used as a format string, and the app name fills its first
            // placeholder. If the string has no placeholder, the name is just dropped.
            title.setText(String.format(getContext().getString(R.string.member_share_invite), getContext().getString(R.string.member_app_name)));
        }
        ImageView qrCode = findViewById(R.id.qrcode);
        if (qrCode != null) {
            qrCode.setImageBitmap(qrCodeBitmap);
        }
        View root = findViewById(R.id.main);
        if (root != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setCanceledOnTouchOutside(true);
    }
}
