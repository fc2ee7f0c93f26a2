/*
 * A dialog with a title, a subtitle and left and right buttons. The setters store the texts, and
 * onCreate applies them once. createDialog fills up to four of these texts from positional
 * strings, and show also displays the dialog. onCreate picks the content view, finds the four text
 * views by id, and hides each one whose text is null. Both buttons go to the
 * OnDialogClickListener, with false for left and true for right; neither dismisses the dialog.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * 带标题、副标题和左右按钮的dialog
 */
public class XSBDialog extends AppCompatDialog implements View.OnClickListener {

    public XSBDialog(Context context) {
        this(context, R.style.xsb_view_dialog);
    }

    public XSBDialog(Context context, int theme) {
        super(context, theme);
    }

    public static XSBDialog createDialog(Context context,String... strings){
        XSBDialog dialog = new XSBDialog(context);
        if(strings==null||strings.length==0)
            return dialog;
        int length = strings.length;
        // The cases fall through with no break, so the strings fill title, subtitle, left and
        // right in that order. For example, 3 strings set left, subtitle and title. More than four
        // strings match no case and set nothing.
        switch (length){
            case 4:
                dialog.setDialogRight(strings[3]);
            case 3:
                dialog.setDialogLeft(strings[2]);
            case 2:
                dialog.setDialogSubTitle(strings[1]);
            case 1:
                dialog.setDialogTitle(strings[0]);
        }
        return dialog;
    }

    public static XSBDialog show(Context context,String... strings){
        XSBDialog dialog = createDialog(context, strings);
        dialog.show();
        return dialog;
    }

    /**
     * These texts are read only in onCreate, so setting them after the first show does not change
     * the views; use the view getters instead.
     */
    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence left;
    private CharSequence right;
    /**
     * 0 means no layout resource was set.
     */
    private int contentLayout;
    private View layoutView;
    private TextView tv_title;
    private TextView tv_subTitle;
    private TextView tv_left;
    private TextView tv_right;

    /**
     * 设置标题
     */
    public XSBDialog setDialogTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * 设置副标题
     */
    public XSBDialog setDialogSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * 设置左边按钮
     */
    public XSBDialog setDialogLeft(CharSequence left) {
        this.left = left;
        return this;
    }

    /**
     * 设置右边按钮
     */
    public XSBDialog setDialogRight(CharSequence right) {
        this.right = right;
        return this;
    }

    /**
     * 设置xml布局文件
     */
    public XSBDialog setContentLayout(int layoutResID) {
        this.contentLayout = layoutResID;
        return this;
    }

    /**
     * 设置view布局
     */
    public XSBDialog setContentLayoutView(View view) {
        this.layoutView = view;
        return this;
    }

    OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener {
        void onDialogClick(XSBDialog dialog, boolean yesClick);
    }

    public XSBDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A given view wins over a layout id, which wins over the default layout. A custom layout
        // may lack any of the ids, which is why the lookups below are null-checked.
        if (layoutView != null) {
            setContentView(layoutView);
        } else if (contentLayout != 0) {
            setContentView(contentLayout);
        } else {
            setContentView(R.layout.xsb_view_dialog_layout);
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subTitle = (TextView) findViewById(R.id.tv_subTitle);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        View middleLine = findViewById(R.id.v_middleLine);
        setText(tv_title, title);
        setText(tv_subTitle, subTitle);
        setText(tv_left, left);
        setText(tv_right, right);
        if (middleLine != null) {
            // The divider shows only when both buttons have text.
            middleLine.setVisibility(left == null || right == null ? View.GONE : View.VISIBLE);
        }
        if (tv_left != null) {
            tv_left.setOnClickListener(this);
        }
        if (tv_right != null) {
            tv_right.setOnClickListener(this);
        }
    }

    private void setText(TextView target, CharSequence text) {
        if (target == null)
            return;
        if (text == null) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            target.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        if (onDialogClickListener == null)
            return;
        int id = v.getId();
        // The ids differ, so at most one of the two branches fires.
        if (id == R.id.tv_left) {
            onDialogClickListener.onDialogClick(this, false);
        }
        if (id == R.id.tv_right) {
            onDialogClickListener.onDialogClick(this, true);
        }

    }

    public void setFullScreen() {
        if (getWindow() != null) {
            // -1 is MATCH_PARENT, for both width and height.
            getWindow().setLayout(-1, -1);
        }

    }

    public XSBDialog show(boolean fullScreen) {
        show();
        if (fullScreen)
            setFullScreen();
        return this;
    }


    /**
     * These getters return null until onCreate has run, and for ids missing from a custom layout.
     */
    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_subTitle() {
        return tv_subTitle;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public TextView getTv_right() {
        return tv_right;
    }
}
