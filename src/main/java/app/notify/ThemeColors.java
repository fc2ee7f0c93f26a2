/*
 * Lazily reads the text colors the platform uses for notification titles and info lines and caches
 * them in statics. Either getter loads both colors when its own cached value is 0, so 0 means not
 * loaded yet. If reading fails, fixed light colors fill whichever value is still missing.
 */
package app.notify;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.Log;
import android.widget.TextView;

public class ThemeColors {
    @ColorInt
    private static int textColorTitle;
    @ColorInt
    private static int textColorInfo;

    public static int getTextColorInfo(Context context) {
        // A real color of 0 (fully transparent) would look unloaded and trigger a reload on every
        // call.
        if (textColorInfo == 0) {
            loadTextColors(context);
        }
        return textColorInfo;
    }

    public static int getTextColorTitle(Context context) {
        if (textColorTitle == 0) {
            loadTextColors(context);
        }
        return textColorTitle;
    }

    private static void loadTextColors(Context context) {
        // 通过 TextView 读取系统通知栏文字样式的颜色，失败时使用默认颜色
        try {
            TextView textView = new TextView(context);
            // Lollipop and later use the Material notification text styles; older releases use the
            // status bar event styles.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textView.setTextAppearance(context, android.R.style.TextAppearance_Material_Notification_Title);
                textColorTitle = textView.getCurrentTextColor();
                textView.setTextAppearance(context, android.R.style.TextAppearance_Material_Notification_Info);
                textColorInfo = textView.getCurrentTextColor();
            } else {
                textView.setTextAppearance(context, android.R.style.TextAppearance_StatusBar_EventContent_Title);
                textColorTitle = textView.getCurrentTextColor();
                textView.setTextAppearance(context, android.R.style.TextAppearance_StatusBar_EventContent);
                textColorInfo = textView.getCurrentTextColor();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("mandy", "崩溃");
            // Only values still at 0 get the fallback, so a title color read before the failure is
            // kept.
            if (textColorTitle == 0) {
                textColorTitle = Color.parseColor("#ebebeb");
            }
            if (textColorInfo == 0) {
                textColorInfo = Color.parseColor("#f8f8f8");
            }
        }
    }
}
