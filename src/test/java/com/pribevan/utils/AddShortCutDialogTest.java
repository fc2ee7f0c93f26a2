/*
 * Checks the dialog shown by NewsShareUtils.showAddShortcutDialog: its title, and that its
 * right-hand button starts BaseWebActivity on a shortcut help page and dismisses the dialog.
 */
package com.pribevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.pribevan.view.dialog.XSBDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * After asking for a home-screen shortcut the dialog says it was tried; "了解详情" opens the help
 * page beside the API address and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AddShortCutDialogTest {

    @Test
    public void detailsOpensTheShortcutHelpPage() {
        // A bare AppCompatActivity is enough to host the dialog.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsShareUtils.showAddShortcutDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddShortCutDialog);
        assertEquals("已尝试添加到桌面", ((XSBDialog) dialog).getTv_title().getText().toString());

        ((XSBDialog) dialog).getTv_right().performClick();
        // The started intent is read from the application's shadow, so the page is caught without
        // being launched.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.pribevan.web.BaseWebActivity", page.getComponent().getClassName());
        // Only the end of the address is checked, since its start is the API address; the data
        // string is the failure message.
        assertTrue(page.getDataString(), page.getDataString().endsWith("/webapp/shortcut.html"));
        assertFalse(dialog.isShowing());
    }
}
