/*
 * Shows the picture-captcha dialog and hands its events to a callback. The constructor inflates
 * the layout and wires the image tap to onRefresh, confirm to onConfirm and close to onCancel. All
 * of these read the callback from the current builder, which applyBuilder swaps in. onStart asks
 * for an image each time the dialog is shown. A wrong code is reported with showErrorTip(true),
 * which clears the input and asks for a fresh image.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;

/**
 * The picture-captcha dialog: shows the captcha image (a tap loads a new one), takes the typed
 * code and hands confirm, refresh and close to its callback. The first image is asked for when
 * the dialog shows.
 */
public class XSBGraphicDialog extends AppCompatDialog {
    /**
     * Starts as an empty builder so every click handler can read callback without a null check
     * before applyBuilder is called.
     */
    private GraphicDialogBuilder mBuilder = new GraphicDialogBuilder();
    private TextView mTitle;
    private ImageView mImage;
    private EditText mInput;
    private TextView mErrorTip;
    private TextView mConfirm;

    public interface GraphicDialogCallback {
        void onConfirm();

        void onRefresh();

        /**
         * The close button was tapped.
         */
        default void onCancel() {
            onDismiss();
        }

        default void onDismiss() {
        }
    }

    public static class GraphicDialogBuilder {
        String title;
        String buttonText;
        GraphicDialogCallback callback;

        public GraphicDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GraphicDialogBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public GraphicDialogBuilder setConfirmText(String confirmText) {
            return setButtonText(confirmText);
        }

        public GraphicDialogBuilder setCallback(GraphicDialogCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public XSBGraphicDialog(Context context) {
        super(context, R.style.loginregister_graphic_dialog);
        setContentView(R.layout.loginregister_dialog_graphic);
        mTitle = findViewById(R.id.tv_graphic_title);
        mImage = findViewById(R.id.iv_graphic);
        mInput = findViewById(R.id.et_graphic);
        mErrorTip = findViewById(R.id.tv_graphic_error);
        mConfirm = findViewById(R.id.tv_graphic_confirm);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.callback != null) mBuilder.callback.onRefresh();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error line is hidden before confirming, so a stale "wrong code" is gone
                // while the new code is checked.
                showErrorTip(false);
                if (mBuilder.callback != null) mBuilder.callback.onConfirm();
            }
        });
        findViewById(R.id.iv_graphic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback nobody would close the dialog, so it dismisses itself.
                if (mBuilder.callback != null) mBuilder.callback.onCancel();
                else dismiss();
            }
        });
        // Outside taps are ignored, so the close button, or the callback, decides when the dialog
        // goes away.
        setCanceledOnTouchOutside(false);
    }

    public void applyBuilder(GraphicDialogBuilder builder) {
        // A null builder becomes an empty one. Title and button text are set only when non-empty,
        // so the layout's own texts stay otherwise.
        mBuilder = builder == null ? new GraphicDialogBuilder() : builder;
        if (!TextUtils.isEmpty(mBuilder.title)) mTitle.setText(mBuilder.title);
        if (!TextUtils.isEmpty(mBuilder.buttonText)) mConfirm.setText(mBuilder.buttonText);
    }

    /**
     * Another name for applyBuilder.
     */
    public void configure(GraphicDialogBuilder builder) {
        applyBuilder(builder);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so reopening the dialog also loads a new image.
        if (mBuilder.callback != null) mBuilder.callback.onRefresh();
    }

    public EditText getInputView() {
        return mInput;
    }

    /**
     * This and getImageView return the same view.
     */
    public ImageView getCaptchaImageView() {
        return mImage;
    }

    public ImageView getImageView() {
        return mImage;
    }

    /**
     * Shows or hides the "wrong code" line; showing it also clears the input.
     */
    public void showErrorTip(boolean show) {
        // INVISIBLE rather than GONE keeps the line's space, so the dialog does not change size
        // when the tip appears.
        mErrorTip.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            mInput.setText("");
            // A wrong code also asks for a new image.
            if (mBuilder.callback != null) mBuilder.callback.onRefresh();
        }
    }
}
