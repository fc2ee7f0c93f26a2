/*
 * Shows InviteFriendsDialog on a plain AppCompatActivity, taps its main view and inspects the
 * newest dialog Robolectric tracked. HeadLineDialog must show the very bitmap passed in and close
 * when its own main view is tapped.
 */
package com.tormenix.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pribevan.com.xsb_vip.R;

/**
 * The invite dialog's card, tapped, opens HeadLineDialog with the invite QR code large; a tap on
 * it closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsDialogTest {

    @Test
    public void tappedCardShowsTheQrCodeLargeAndATapClosesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A blank 40 by 40 bitmap is enough because only its identity is checked. It is passed for
        // both bitmap arguments.
        Bitmap qr = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        InviteFriendsDialog invite = new InviteFriendsDialog(activity, qr, qr);
        invite.show();
        invite.findViewById(R.id.main).performClick();

        Dialog headLine = ShadowDialog.getLatestDialog();
        assertTrue(headLine instanceof HeadLineDialog);
        assertTrue(headLine.isShowing());
        // assertSame requires the displayed drawable to hold the same Bitmap instance that was
        // passed in.
        assertSame(qr, ((BitmapDrawable) ((ImageView) headLine.findViewById(R.id.qrcode)).getDrawable()).getBitmap());
        headLine.findViewById(R.id.main).performClick();
        assertFalse(headLine.isShowing());
    }
}
