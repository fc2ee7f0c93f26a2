/*
 * Uses setting_view_switch_item as its row layout and adds the switch. fillData sets the switch's
 * checked state from the item after the base fields are filled.
 */
package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.widget.CompoundButton;

import com.pribevan.xsb.settingview.R;
import com.pribevan.xsb.settingview.bean.SettingItem;

/**
 * A settings row with a switch on the right; the subtitle sits under the title.
 */
public class SwitchItemView extends BasicItemViewH {
    private final CompoundButton mSwitch;

    public SwitchItemView(Context context) {
        super(context);
        // Looked up after super returns, because the base constructor already inflated this
        // class's layout through getLayoutId.
        mSwitch = findViewById(R.id.setting_view_item_switch);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_view_switch_item;
    }

    public CompoundButton getSwitch() {
        return mSwitch;
    }

    @Override
    public void fillData(SettingItem item) {
        // A null item changes neither the texts nor the switch.
        super.fillData(item);
        if (item != null) {
            mSwitch.setChecked(item.isSwitchChecked());
        }
    }
}
