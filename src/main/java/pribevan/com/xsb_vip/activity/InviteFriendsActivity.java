/*
 * Builds the invite page around FriendPresenter. initView hands the avatar view, the invite-code
 * views and this activity to the presenter, and starts the invite-count request. The count comes
 * back through the two MvpNetResult methods for request code 1. setQrCode stores the bitmap the
 * invite button depends on. Permission results are passed on to the dialog the button opens.
 */
package pribevan.com.xsb_vip.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.dialog.InviteFriendsDialog;
import com.tormenix.presenter.FriendPresenter;

import pribevan.com.xsb_vip.R;

/**
 * Invite friends: the account's avatar, invite code (tap to copy), how many it invited, and the
 * QR code of its download link; the invite button shares the card or the link.
 */
public class InviteFriendsActivity extends BaseActivity<FriendPresenter> {
    private ImageView mQrCode;
    private TextView mInviteCount;
    private View mCard;
    /**
     * Null until setQrCode runs; while it is null the invite button only shows a toast.
     */
    private Bitmap mQrBitmap;
    /**
     * Kept so permission results can reach the dialog; each tap on the invite button replaces it.
     */
    private InviteFriendsDialog mDialog;

    @Override
    public int layoutId() {
        return R.layout.member_activity_invite_friends;
    }

    @Override
    public void initView(FriendPresenter presenter) {
        titleView.setTitle(R.string.member_invite_title);
        mQrCode = findViewById(R.id.qrcode);
        mInviteCount = findViewById(R.id.tv_invite_count);
        mCard = findViewById(R.id.ll_invite_card);
        presenter.setIcon(this, (ImageView) findViewById(R.id.iv_avatar));
        presenter.setInviteCode(this, (TextView) findViewById(R.id.tv_invite_code), findViewById(R.id.ll_invite_code));
        presenter.setQRImage(this);
        presenter.getInviteCount();
        findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQrBitmap == null) {
                    ToastUtils.showCornerText(InviteFriendsActivity.this, "二维码尚未生成");
                    return;
                }
                mDialog = new InviteFriendsDialog(InviteFriendsActivity.this, mQrBitmap, drawCard());
                mDialog.show();
            }
        });
    }

    /**
     * The invite card as it shows, for sharing and saving.
     */
    private Bitmap drawCard() {
        // Before layout the card measures 0, and Bitmap.createBitmap rejects a zero width or
        // height, so the QR bitmap alone is shared instead.
        if (mCard.getWidth() == 0 || mCard.getHeight() == 0) return mQrBitmap;
        // The snapshot matches the card's current pixel size: a card laid out at 720 by 960 gives
        // a 720x960 ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(mCard.getWidth(), mCard.getHeight(), Bitmap.Config.ARGB_8888);
        mCard.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void setQrCode(Bitmap qrBitmap) {
        mQrBitmap = qrBitmap;
        mQrCode.setImageBitmap(qrBitmap);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onInviteCountSuccess(InviteCountBean bean) {
        // A null bean shows a count of 0 rather than failing.
        mInviteCount.setText(getString(R.string.member_invite_count, bean == null ? 0 : bean.count));
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onInviteCountFail(String message, int code) {
        // A failed request shows the same text with 0, so the label is always filled in either
        // way.
        mInviteCount.setText(getString(R.string.member_invite_count, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dialog exists only after a tap, so earlier results reach only the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mDialog != null) {
            mDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
