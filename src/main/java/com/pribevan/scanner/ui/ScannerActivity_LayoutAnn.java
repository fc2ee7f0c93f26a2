/*
 * Inflates the scanner layout into the view field and leaves it to the caller to attach getView().
 */
package com.pribevan.scanner.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.scanner.R;

/**
 * Sets the scanner's layout (full screen camera preview with its own close button, no title bar).
 */
public class ScannerActivity_LayoutAnn {
    public View view;

    public ScannerActivity_LayoutAnn(ScannerActivity context, int titleViewId, ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup only supplies layout params and the view is not
        // added to it.
        view = context.getLayoutInflater().inflate(R.layout.module_scaner_activity_scanner, viewGroup, false);
    }

    public View getView() {
        return view;
    }
}
