/*
 * Inflates a row layout chosen by getLayoutId into this frame and keeps its title, subtitle, right
 * icon and container views. fillData copies a SettingItem into those views. It applies sizes and
 * colours only when they are set, and hides the subtitle and right icon when they are empty.
 * Subclasses swap the layout by overriding getLayoutId, which runs inside this constructor before
 * their own fields are assigned.
 */
package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb.settingview.R;
import com.pribevan.xsb.settingview.bean.SettingItem;

/**
 * A settings row: title on the left, then the subtitle and the right icon.
 */
public class BasicItemViewH extends FrameLayout {
    protected TextView mTitle;
    protected TextView mSubTitle;
    protected ImageView mRightIcon;
    protected View mContainer;

    public BasicItemViewH(Context context) {
        super(context);
        // With attachToRoot false, inflate returns the row itself, which is then added, so the
        // lookups below search only that row.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(view);
        mContainer = view.findViewById(R.id.setting_view_item_container);
        mTitle = view.findViewById(R.id.setting_view_item_title);
        mSubTitle = view.findViewById(R.id.setting_view_item_subtitle);
        // A layout may lack the right icon, which is why fillData checks it for null.
        mRightIcon = view.findViewById(R.id.setting_view_item_right_icon);
    }

    /**
     * Overrides must not read subclass fields, because the base constructor calls this before
     * those fields are assigned.
     */
    protected int getLayoutId() {
        return R.layout.setting_view_basic_item;
    }

    /**
     * The clickable part of the row.
     */
    public View getContainer() {
        return mContainer;
    }

    public void fillData(SettingItem item) {
        if (item == null) {
            return;
        }
        mTitle.setText(item.getTitle());
        // COMPLEX_UNIT_PX takes the value as raw pixels, so 42 gives 42 pixels on every screen
        // density.
        if (item.getTitleSize() > 0) mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
        if (item.getTitleColor() != 0) mTitle.setTextColor(item.getTitleColor());
        if (item.getSubTitleSize() > 0) mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getSubTitleSize());
        if (item.getSubTitleColor() != 0) mSubTitle.setTextColor(item.getSubTitleColor());
        // Goes through setSubTitle so that an empty subtitle also hides its view.
        setSubTitle(item.getSubTitle());
        if (mRightIcon != null) {
            mRightIcon.setImageDrawable(item.getRightIcon());
            mRightIcon.setVisibility(item.getRightIcon() == null ? GONE : VISIBLE);
        }
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
        // A null or empty subtitle is set to GONE, so it takes no space in the row.
        mSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }
}
