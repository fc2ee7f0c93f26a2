/*
 * Fills the invite-friends screen from the logged-in account: the avatar image, the referral code
 * with tap-to-copy, and a QR code of the download link built off the main thread, plus the
 * invite-count request sent through the inherited getHttpData. Each UI method reads the account
 * from XSBCoreApplication first and returns without touching any view when it is null.
 */
package com.tormenix.presenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormenix.utils.QrCodeUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import app.glide.GlideHelper;
import app.glide.OptionsRequestBuilder;
import app.member.MemberApiProvider;

import java.io.File;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.InviteFriendsActivity;

public class FriendPresenter extends IBasePresenter<IBaseView> {
    public void getInviteCount() {
        getHttpData(MemberApiProvider.getApi().getInviteCount(), 1);
    }

    public void setIcon(Context context, ImageView iv) {
        final Account account = XSBCoreApplication.getInstance().getAccount();
        if (account == null) {
            return;
        }
        OptionsRequestBuilder<Drawable> requestBuilder = GlideHelper.withContext(context).load(account.image_url);
        // A null builder leaves the ImageView as it was; otherwise the default avatar resource
        // serves as both placeholder and fallback.
        if (requestBuilder != null) {
            requestBuilder.placeholderResource(R.mipmap.personalpage_personalimage_default)
                    .fallbackResource(R.mipmap.personalpage_personalimage_default)
                    .into(iv);
        }
    }

    public void setInviteCode(final Context context, final TextView codeView, View layout) {
        final Account account = XSBCoreApplication.getInstance().getAccount();
        if (account == null) {
            return;
        }

      // A non-null account is not enough: when not logged in, the code is not shown and no click
      // listener is attached.
      if (XSBCoreApplication.getInstance().isLogin()){
          codeView.setText(account.ref_code);
          layout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (!TextUtils.isEmpty(account.ref_code)) {
                      ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                      if (null != cm) {
                          // Copies the TextView's current text rather than ref_code itself; when
                          // ref_code is empty a tap does nothing and no toast appears.
                          cm.setText(codeView.getText().toString());
                          ToastUtils.showCornerText(context, "邀请码复制成功");
                      }
                  }
              }
          });
      }
    }

    public void setQRImage(final InviteFriendsActivity activity) {
        final Account account = XSBCoreApplication.getInstance().getAccount();
        if (account == null) {
            return;
        }

        final String downloadLink = account.download_link;
        if (TextUtils.isEmpty(downloadLink)) {
            return;
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                //生成二维码
                Bitmap bitmap = null;
                // getDimension returns pixels for the current density and the casts below
                // truncate, so 331.5f gives a 331 by 331 code.
                float rect = activity.getResources().getDimension(R.dimen.member_221_DP);
                // MemberPresenter writes the same qrcode.bin; AsyncTask.execute runs tasks one at
                // a time on the serial executor, so the two never write at once, though each
                // overwrites the other's file.
                String path = activity.getCacheDir().getAbsolutePath() + File.separator + "qrcode.bin";
                boolean b = QrCodeUtils.generateQrCode(downloadLink, (int) rect, (int) rect, null, path);
                // A failed generation or decode leaves bitmap null, and the activity is then never
                // called.
                if (b) {
                    bitmap = BitmapFactory.decodeFile(path);
                }

                if (bitmap != null) {
                    final Bitmap bitmap1 = bitmap;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setQrCode(bitmap1);
                        }
                    });
                }
            }
        });
    }
}
