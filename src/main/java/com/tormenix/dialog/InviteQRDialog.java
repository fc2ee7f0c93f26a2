/*
 * Shows a bottom dialog with an invite title and the QR bitmap passed to the constructor, using
 * the same dialog style as InviteFriendsDialog. initOtherView fills the title, cancel button and
 * QR image, skipping any of them the layout lacks.
 */
package com.tormenix.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.view.dialog.XSBBottomDialog;

import pribevan.com.xsb_vip.R;

public class InviteQRDialog extends XSBBottomDialog {
    private Bitmap qrCodeBitmap;
    private ImageView qrCode;

    public InviteQRDialog(Context context, Bitmap qrCodeBitmap) {
        super(context, R.style.member_dialog2);
        this.qrCodeBitmap = qrCodeBitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_dialog_invite_qr;
    }

    @Override
    public void initOtherView() {
        TextView t = findViewById(R.id.title);
        if (t != null) {
            // The title is the invite format string with the app name as its only argument.
            t.setText(String.format(getContext().getResources().getString(R.string.member_share_invite), getContext().getString(R.string.member_app_name)));
        }
        View v = findViewById(R.id.cancel_action);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        qrCode = findViewById(R.id.qrcode);
        if (qrCode != null) {
            qrCode.setImageBitmap(qrCodeBitmap);
        }
    }

    @Override
    public boolean isInitRecyclerView() {
        return false;
    }
}
