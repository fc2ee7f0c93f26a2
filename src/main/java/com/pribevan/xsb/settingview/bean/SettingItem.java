/*
 * Holds one row's text, style, icons and states. BasicItemViewH.fillData reads it, and SettingView
 * writes to it when a switch flips or a subtitle changes. drawable, background and checked have no
 * setter here, so they keep their defaults of null and false.
 */
package com.pribevan.xsb.settingview.bean;

import android.graphics.drawable.Drawable;

/**
 * What one settings row shows. Sizes are in pixels; a size or colour of 0 keeps the layout's own.
 */
public class SettingItem {
    private String title;
    private String subTitle;
    /**
     * For example, 42 sets a 42-pixel title, while 0 or a negative value keeps the layout's size.
     */
    private int titleSize;
    /**
     * An ARGB colour int. Because 0 means "keep the layout's colour", fully transparent black
     * cannot be chosen.
     */
    private int titleColor;
    private int subTitleSize;
    private int subTitleColor;
    private Drawable drawable;
    /**
     * A null right icon hides the icon view.
     */
    private Drawable rightIcon;
    private Drawable background;
    private boolean checked;
    /**
     * Separate from checked: only this flag drives a SwitchItemView, and SettingView writes it
     * back when the switch is flipped.
     */
    private boolean switchChecked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    public void setSubTitleSize(int subTitleSize) {
        this.subTitleSize = subTitleSize;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
    }

    public Drawable getBackground() {
        return background;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSwitchChecked() {
        return switchChecked;
    }

    public void setSwitchChecked(boolean switchChecked) {
        this.switchChecked = switchChecked;
    }
}
