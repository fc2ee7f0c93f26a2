/*
 * Static helpers for the clipboard and the soft keyboard. Hiding takes the window token of a view:
 * the focused view or decor view for an activity, or the decor view for a dialog.
 * hideKeyboardIfOutside hides the keyboard when a press lands outside a given EditText.
 * showKeyboardDelayed posts a 300 ms task that moves the cursor to the end of the focused EditText
 * and shows the keyboard.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Only static members; the private constructor blocks instances.
 */
public class InputUtils {

    /**
     * Private constructor
     */
    private InputUtils() {
    }

    /**
     * Copy the content in clipboard
     *
     * @param src
     */

    public static void copyToClipboard(Context context, String src) {
        final ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "content" is the clip label; the text replaces the current primary clip.
            clipboard.setPrimaryClip(ClipData.newPlainText("content", src));
        }
    }

    /**
     * 关闭当前 activity 的键盘
     *
     * @param activity this
     */
    public static void hideKeyboardForActivity(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view when nothing has focus; if neither exists, nothing is
            // hidden.
            view = activity.getWindow().peekDecorView();
        }
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param dialog 当前输入项所在的 dialog
     */
    public static void hideKeyboardForDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog without a window has no token to hide from.
        if (null == window) {
            return;
        }
        View view = window.peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 在点击在 EditText 的其余区域时，隐藏键盘
     *
     * @param dialog 当前输入项所在的 dialog
     */
    public static void hideKeyboardOnTouch(View view, MotionEvent ev, Object dialog) {
        // Same as hideKeyboardIfOutside with the check always enabled.
        hideKeyboardIfOutside(true, view, ev, dialog);

    }

    /**
     * 在点击在 EditText 的其余区域时，隐藏键盘
     *
     * @param host 当前输入项所在的 dialog 或 activity
     */
    public static void hideKeyboardIfOutside(boolean hideKeyboardOnTouch, View view, MotionEvent ev, Object host) {
        // Acts only on a press (ACTION_DOWN), only when the view is an EditText and a host is
        // given.
        if (hideKeyboardOnTouch && ev.getAction() == MotionEvent.ACTION_DOWN && view instanceof EditText && host != null) {
            int[] l = {0, 0};
            // Bounds are in window coordinates, so ev must carry coordinates in that same window
            // space.
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // Comparisons are strict, so an edge counts as outside: with left 100 and width 200, x
            // 150 is inside but x 300 hides the keyboard.
            if (!(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom)) {
                // 点击的不为当前的输入项，关闭键盘
                if (host instanceof Dialog) {
                    hideKeyboardForDialog((Dialog) host);
                } else if (host instanceof Activity) {
                    // Hosts that are neither Dialog nor Activity are ignored.
                    hideKeyboardForActivity((Activity) host);
                }
            }
        }
    }

    /**
     * 延迟唤起当前 activity 上的键盘
     *
     * @param activity this
     */
    public static void showKeyboardDelayed(final Activity activity) {
        // new Handler() uses the calling thread's looper, so call this on a thread with a looper;
        // the task runs after 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    Log.e("InputUtils", "over!!");
                    return;
                }
                View focusView = activity.getCurrentFocus();
                // Does nothing unless focus is already on an EditText when the task runs.
                if (!(focusView instanceof EditText)) {
                    return;
                }
                EditText editText = (EditText) focusView;
                if (!editText.isFocused()) {
                    editText.requestFocus();
                }
                // Puts the cursor after the existing text.
                editText.setSelection(editText.getText().toString().length());
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(editText, 0);
                }
            }
        }, 300);
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // Runs only while the input method manager reports active; HIDE_NOT_ALWAYS keeps a
            // keyboard shown with SHOW_FORCED from being hidden by the toggle.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
