/*
 * Drives the member-center screen: getData sends the app-switch and member-center requests through
 * the inherited getHttpData, getSignData fetches sign-in status, setQRImage renders the account's
 * download link as a QR bitmap, and transformPoint formats point totals. The three requests pass
 * distinct second arguments (3, 1, 2) to getHttpData. setQRImage follows the FriendPresenter
 * version but sizes the code from a different dimension resource.
 */
package com.tormenix.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormenix.utils.QrCodeUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import app.member.MemberApiProvider;

import java.io.File;
import java.text.DecimalFormat;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.MemberActivity;

public class MemberPresenter extends IBasePresenter<IBaseView> {
    private void getAppSwitch() {
        getHttpData(MemberApiProvider.getApi().getAppSwitches(), 3);
    }

    private void getMemberData() {
        getHttpData(MemberApiProvider.getApi().getMemberCenter(), 1);
    }

    public void getData() {
        getAppSwitch();
        getMemberData();
    }

    public void getSignData() {
        getHttpData(MemberApiProvider.getApi().getSignStatus(), 2);
    }

    public void setQRImage(final MemberActivity activity) {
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
                float rect = activity.getResources().getDimension(R.dimen.member_58_DP);
                // Same cache path as FriendPresenter's QR file; the serial AsyncTask executor
                // keeps the two writes from overlapping, but whichever runs last wins on disk.
                String path = activity.getCacheDir().getAbsolutePath() + File.separator + "qrcode.bin";
                boolean b = QrCodeUtils.generateQrCode(downloadLink, (int) rect, (int) rect, null, path);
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

    public String transformPoint(int point) {
        // Groups thousands with the default locale's separator: 1234567 becomes "1,234,567", 999
        // stays "999" and -1500 becomes "-1,500".
        DecimalFormat decimalFormat = new DecimalFormat("#,###");//格式化设置
        return decimalFormat.format(point);//返回的是String类型的
    }
}
