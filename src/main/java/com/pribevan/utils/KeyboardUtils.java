/*
 * Hides the soft keyboard shown for a dialog's window, using the focused view or else the decor
 * view for its token.
 */
package com.pribevan.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard of a dialog.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog that has no window has no keyboard to hide, so the method returns at once.
        if (window == null) return;
        View view = dialog.getCurrentFocus();
        if (view == null) {
            view = window.getDecorView();
        }
        // The input method service is taken from the dialog's own context.
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
