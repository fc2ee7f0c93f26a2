/*
 * Full-screen dialog that shows one image loaded from a URL, with a close button; tapping outside
 * also dismisses it. The URL is stored by showCard and read in initView, so it must be set before
 * the views are built.
 */
package com.pribevan.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pribevan.utils.MediaUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;

/**
 * 图片预览显示层
 */

public class PreviewImgDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {
    /**
     * Set by showCard and read only in initView, so a change made after the views are built is not
     * shown.
     */
    String imgUrl;

    ImageView img_preview;

    public PreviewImgDialog(Context context) {
        this(context, R.style.share_dialog_bottom);
    }

    public PreviewImgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_dialog_preview_img_layout;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);

        ImageView img_close = (ImageView) findViewById(R.id.img_close);
        if (img_close != null) {
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        img_preview = (ImageView) findViewById(R.id.img_preview);

        // With an empty URL nothing is loaded, and the preview keeps whatever visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(imgUrl)) {
            MediaUtils.setVisible(img_preview,View.VISIBLE);
            // Integer.MIN_VALUE is Glide's original-size value, so the image is requested at full
            // size and then scaled to fit the view.
            com.bumptech.glide.Glide.with(img_preview).load(imgUrl).apply(new com.bumptech.glide.request.RequestOptions().override(Integer.MIN_VALUE).fitCenter()).into(img_preview);
        }
        initWindow(getWindow());
    }


    @Override
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Unlike ShareDialog, which wraps its height, this window fills the whole screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Only stores the URL; ShareDialog calls this before show() so that initView finds it.
     */
    public void showCard(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
