/*
 * Keeps one button's enabled state tied to a set of text fields. Each bound field reports changes
 * back to this watcher, and every change rechecks all fields. The button is enabled only when the
 * set is not empty and no field is blank after trimming.
 */
package com.pribevan.xsb.loginregister.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a button only while every bound input holds text.
 */
public class InputHelper implements TextWatcher {
    private final View mButton;
    private final List<EditText> mInputs = new ArrayList<>();

    public InputHelper(View button) {
        mButton = button;
    }

    /**
     * Null inputs and inputs already bound are skipped, so one field never gets this watcher
     * twice. The final update makes the button match text the fields already hold.
     */
    public void bindInputs(EditText... inputs) {
        for (EditText input : inputs) {
            if (input != null && !mInputs.contains(input)) {
                mInputs.add(input);
                input.addTextChangedListener(this);
            }
        }
        update();
    }

    /**
     * Another name for bindInputs.
     */
    public void watch(EditText... inputs) {
        bindInputs(inputs);
    }

    /**
     * Stops watching the inputs.
     */
    public void release() {
        // Detaches the watcher and empties the set, but leaves the button in whatever state it
        // last had.
        for (EditText input : mInputs) {
            input.removeTextChangedListener(this);
        }
        mInputs.clear();
    }

    private void update() {
        // Starting from "not empty" keeps the button disabled when no input was bound.
        boolean enabled = !mInputs.isEmpty();
        for (EditText input : mInputs) {
            // Whitespace counts as blank, so a field holding only "  " keeps the button disabled.
            if (input.getText() == null || input.getText().toString().trim().length() == 0) {
                enabled = false;
                break;
            }
        }
        if (mButton != null) {
            mButton.setEnabled(enabled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}
