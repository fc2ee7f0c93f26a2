/*
 * A black FrameLayout whose onTouchEvent always returns true, so touches its children leave
 * unhandled end here.
 */
package com.pribevan.view.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black full-screen layer over the activity that holds a web page's full-screen video view;
 * touches do not fall through to the page beneath.
 */
public class WebFullScreenContainer extends FrameLayout {

    public WebFullScreenContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this layer, including those no child handles.
        return true;
    }
}
