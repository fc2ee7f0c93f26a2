/*
 * Pairs a row's SettingItem with the BasicItemViewH that shows it. SettingView requires the view
 * to be set, while a null item leaves the row unfilled.
 */
package com.pribevan.xsb.settingview.bean;

import com.pribevan.xsb.settingview.item.BasicItemViewH;

/**
 * One row of a SettingView: its data and the view that shows it.
 */
public class SettingData {
    private SettingItem settingItem;
    private BasicItemViewH itemView;

    public SettingItem getSettingItem() {
        return settingItem;
    }

    public void setSettingItem(SettingItem settingItem) {
        this.settingItem = settingItem;
    }

    public BasicItemViewH getItemView() {
        return itemView;
    }

    public void setItemView(BasicItemViewH itemView) {
        this.itemView = itemView;
    }
}
