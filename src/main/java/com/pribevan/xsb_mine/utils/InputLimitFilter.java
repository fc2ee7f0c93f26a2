/*
 * An InputFilter that removes disallowed characters from each insertion and leaves the text
 * already in the field alone.
 */
package com.pribevan.xsb_mine.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops typed characters that the limit does not allow.
 */
public class InputLimitFilter implements InputFilter {
    public enum LimitType {
        /**
         * No spaces, tabs or line breaks.
         */
        NO_BLANK,
        /**
         * Latin letters and digits only.
         */
        ENGLISH_AND_NUMBER
    }

    /**
     * Fixed at construction, so each filter applies one limit.
     */
    private final LimitType limitType;

    public InputLimitFilter(LimitType limitType) {
        this.limitType = limitType;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // kept stays null while every character passes, so nothing is built in the usual case. At
        // the first rejected character it is seeded with the characters before it. Example: typing
        // "a b" under NO_BLANK seeds "a" at the space, then appends "b" and returns "ab".
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (allowed(c)) {
                if (kept != null) kept.append(c);
            } else if (kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            }
        }
        // null keeps the input as typed
        return kept == null ? null : kept.toString();
    }

    private boolean allowed(char c) {
        switch (limitType) {
            case NO_BLANK:
                return !Character.isWhitespace(c) && c != '\u3000';
            case ENGLISH_AND_NUMBER:
                // Only ASCII ranges are accepted, so accented or full-width letters and digits are
                // dropped.
                return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
            // A limit not listed here allows every character.
            default:
                return true;
        }
    }
}
