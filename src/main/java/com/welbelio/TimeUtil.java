/*
 * Formats epoch milliseconds with the given pattern, using the Chinese locale and the device's
 * default time zone.
 */
package com.welbelio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class TimeUtil {
    private TimeUtil() {
    }

    static String formatTime(long millis, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
