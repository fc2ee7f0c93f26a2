/*
 * Reads the integer limitMode from the preferences file named by SpUtil.NAME. Returns 0 when
 * nothing has been stored.
 */
package com.welbelio;

import android.content.Context;

/**
 * The device's limit mode, kept in the count rules' preferences; mode 1 switches the limits off.
 */
final class DeviceConfig {
    private DeviceConfig() {
    }

    static int getLimitMode(Context context) {
        return context.getSharedPreferences(SpUtil.NAME, Context.MODE_PRIVATE).getInt("limitMode", 0);
    }
}
