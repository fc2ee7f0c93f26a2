/*
 * Builds a horizontal choice row with an optional icon, a title and a check image on the right,
 * all inside one container that toggles the checked state when clicked. State comes from XML
 * attributes through readAttrs, which only the attribute constructor runs, or from a SettingItem
 * through fillData. Both paths end in setChecked, which keeps mChecked and the check image in
 * step. isChecked, setChecked and toggle serve the ChoiceItem interface, so a parent can read and
 * drive the state.
 */
package com.pribevan.xsb.choiceview.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb.choiceview.ChoiceItem;
import com.pribevan.xsb.settingview.R;
import com.pribevan.xsb.settingview.bean.SettingItem;

/**
 * 多选框时用的Item，左边文字，右边选中框
 */
public class MultiChoiceItemViewH extends FrameLayout implements ChoiceItem {
    private ImageView mDrawable;
    private TextView mTitle;
    private ImageView mCheck;
    private LinearLayout mItemViewContainer;
    /**
     * Sole record of the checked state; the check image only pictures it and is changed in
     * setChecked.
     */
    private boolean mChecked;

    public MultiChoiceItemViewH(Context context) {
        super(context);
        init(context);
    }

    public MultiChoiceItemViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before readAttrs, because readAttrs writes to the child views that init
        // looks up.
        init(context);
        readAttrs(context, attrs);
    }

    /**
     * 初始化Item布局
     *
     * @param context
     */
    private void init(Context context) {
        // With a null root the inflated view gets no layout params from the layout file, so
        // addView gives it this FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.choice_view_item_h, null);
        this.addView(view);
        mTitle = (TextView) view.findViewById(R.id.setting_view_check_item_title);
        mDrawable = (ImageView) view.findViewById(R.id.setting_view_check_item_icon);
        mCheck = (ImageView) view.findViewById(R.id.setting_view_check_item_check);
        mItemViewContainer = (LinearLayout) view.findViewById(R.id.setting_view_check_item_container);

        //整个item的点击事件
        mItemViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });
    }

    /**
     * 读取了XML中的属性，并将其设置给Item
     *
     * @param context
     * @param attrs
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingViewItem);
            boolean hasCheckedCustomProperty = a.hasValue(R.styleable.SettingViewItem_check);
            //背景
            if (a.hasValue(R.styleable.SettingViewItem_background)) {
                Drawable d = a.getDrawable(R.styleable.SettingViewItem_background);
                if (d != null) mItemViewContainer.setBackgroundDrawable(d);
                else {
                    mItemViewContainer.setBackgroundResource(R.drawable.setting_view_item_selector);
                }
            }
            // The icon is shown only when a drawable attribute resolves to one; otherwise GONE
            // removes it from layout.
            if (a.hasValue(R.styleable.SettingViewItem_drawable)) {
                Drawable d = a.getDrawable(R.styleable.SettingViewItem_drawable);
                if (d != null) mDrawable.setImageDrawable(d);
                else {
                    mDrawable.setVisibility(GONE);
                }
            } else mDrawable.setVisibility(GONE);

            if (a.hasValue(R.styleable.SettingViewItem_title)) {
                String t = a.getString(R.styleable.SettingViewItem_title);
                if (!TextUtils.isEmpty(t)) mTitle.setText(t);
            }
            if (a.hasValue(R.styleable.SettingViewItem_titleColor)) {
                ColorStateList c = a.getColorStateList(R.styleable.SettingViewItem_titleColor);
                if (c != null) mTitle.setTextColor(c);
            }
            if (a.hasValue(R.styleable.SettingViewItem_titleSize)) {
                // getDimensionPixelSize already yields pixels, and applyDimension with
                // COMPLEX_UNIT_PX passes the value through, so a 48px attribute gives 48px text.
                int size = a.getDimensionPixelSize(R.styleable.SettingViewItem_titleSize, 16);
                int titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, getResources().getDisplayMetrics());
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            // Without a clickable attribute the container is forced clickable, so an XML row
            // toggles on touch by default.
            if (a.hasValue(R.styleable.SettingViewItem_clickable)) {
                mItemViewContainer.setClickable(a.getBoolean(R.styleable.SettingViewItem_clickable, true));
            } else mItemViewContainer.setClickable(true);

            if (a.hasValue(R.styleable.SettingViewItem_checked)) {
                setChecked(a.getBoolean(R.styleable.SettingViewItem_checked, false));
            }

            // recycle comes after every read from the TypedArray.
            a.recycle();
        }
    }

    /**
     * 给item装载数据
     *
     * @param setting
     */
    public void fillData(SettingItem setting) {
        // A null setting leaves the row untouched; otherwise an empty title hides the title view,
        // a null drawable hides the icon and a null background restores the selector.
        if (setting != null) {
            if (!TextUtils.isEmpty(setting.getTitle())) mTitle.setText(setting.getTitle());
            else mTitle.setVisibility(GONE);

            if (setting.getDrawable() != null) mDrawable.setImageDrawable(setting.getDrawable());
            else {
                mDrawable.setVisibility(GONE);
            }

            if (setting.getBackground() != null) mItemViewContainer.setBackgroundDrawable(setting.getBackground());
            else {
                mItemViewContainer.setBackgroundResource(R.drawable.setting_view_item_selector);
            }

            // Colors with the alpha high bit set are negative ints, so any non-zero value is
            // applied; zero is treated as unset.
            if (setting.getTitleColor() != 0) mTitle.setTextColor(setting.getTitleColor());
            // Sizes of zero or below keep the current text size; positive sizes are taken as
            // pixels, so 40 gives 40px text.
            if (setting.getTitleSize() > 0) {
                int titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, setting.getTitleSize(), getResources().getDisplayMetrics());
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            // The checked state is applied on every call, so a refilled row drops any earlier
            // toggle.
            setChecked(setting.isChecked());
        }
    }

    public ImageView getCheck() {
        return mCheck;
    }

    public ImageView getDrawable() {
        return mDrawable;
    }

    public TextView getTitle() {
        return mTitle;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        if (checked){
            //选中图标
            mCheck.setImageResource(R.drawable.setting_item_select_btn);
        }else {
            //未选中图标资源文件
            mCheck.setImageResource(R.drawable.setting_item_unselect_btn);
        }
    }

    @Override
    public void toggle() {
        // Flips the state through setChecked so the icon follows; the container's click listener
        // calls this.
        setChecked(!mChecked);
    }
}
