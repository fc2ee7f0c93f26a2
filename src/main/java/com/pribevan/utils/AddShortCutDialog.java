/*
 * Package-private XSBDialog subclass that only forwards the context and adds nothing of its own.
 */
package com.pribevan.utils;

import android.content.Context;

import com.pribevan.view.dialog.XSBDialog;

/**
 * The dialog shown after asking the launcher for a home-screen shortcut.
 */
class AddShortCutDialog extends XSBDialog {

    AddShortCutDialog(Context context) {
        super(context);
    }
}
