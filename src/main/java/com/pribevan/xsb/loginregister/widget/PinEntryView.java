/*
 * Takes the SMS code as a numeric field capped at PIN_LENGTH characters. Its single watcher passes
 * the whole current text to the listener after every change, so a listener that wants the finished
 * code must check for six characters itself.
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
 * Entry of the 6-digit SMS code; the listener hears the code each time it changes.
 */
public class PinEntryView extends AppCompatEditText {
    /**
     * The filter in init rejects input past this length, so the listener never sees more than six
     * characters.
     */
    public static final int PIN_LENGTH = 6;
    private OnPinEnteredListener mListener;

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    public PinEntryView(Context context) {
        super(context);
        init();
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires for partial and empty text too, including the "" that clearText
                // produces.
                if (mListener != null) {
                    mListener.onPinEntered(s.toString());
                }
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the reports.
     */
    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        mListener = listener;
    }

    public void clearText() {
        setText("");
    }
}
