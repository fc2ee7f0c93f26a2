/*
 * Shows a phone number grouped as you type. A watcher reformats the whole text after every change
 * and uses a flag to ignore the change its own rewrite causes. format removes all spaces and puts
 * them back after the third and seventh digits. The 13-character limit fits 11 digits plus the two
 * spaces.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A phone field that shows the number in groups, "138 1234 5678"; getNoSpaceText gives the
 * digits.
 */
public class PhoneEditText extends AppCompatEditText {
    /**
     * True only while the watcher rewrites the text; without it, s.replace would call the watcher
     * again from inside itself.
     */
    private boolean mFormatting;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                String formatted = format(s.toString());
                // Rewriting only when the text differs avoids extra edits when it is already
                // grouped.
                if (!formatted.equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), formatted);
                    mFormatting = false;
                }
            }
        });
    }

    /**
     * Digits in groups of 3, 4 and 4, e.g. "13812345678" gives "138 1234 5678".
     */
    static String format(String text) {
        // Spaces are stripped first, so typed or pasted spaces in the wrong place are ignored. For
        // example, "1381 234" becomes "138 1234". Any other non-digit characters are kept.
        String digits = text.replace(" ", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /**
     * Gives "" for no text, else the text without spaces; for example "138 1234 5678" becomes
     * "13812345678".
     */
    public String getNoSpaceText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
