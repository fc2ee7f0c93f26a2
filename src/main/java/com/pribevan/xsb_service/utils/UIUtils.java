/*
 * String helper for the service screens.
 */
package com.pribevan.xsb_service.utils;

public class UIUtils {

    /**
     * Breaks str into lines of at most length characters, e.g. ("城市公共服务", 4) gives
     * "城市公共\n服务".
     */
    public static String splitStr(String str, int length) {
        // Null, a non-positive length or a string that already fits comes back unchanged; a
        // non-positive length would otherwise make the loop never advance.
        if (str == null || length <= 0 || str.length() <= length) return str;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i += length) {
            if (i > 0) builder.append('\n');
            builder.append(str, i, Math.min(str.length(), i + length));
        }
        return builder.toString();
    }
}
