/*
 * Stacks rows vertically from a list of SettingData. Each row is the view its SettingData carries,
 * filled from its SettingItem. Plain rows forward taps on their container to the click listener.
 * Switch rows turn a container tap into a toggle, store the new state in the item and forward it
 * to the switch listener. Positions are indexes into the copied list, which modifySubTitle also
 * uses to reach a row's item and view.
 */
package com.pribevan.xsb.settingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.pribevan.xsb.settingview.bean.SettingData;
import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb.settingview.item.SwitchItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of settings rows, one per SettingData, reporting taps and switch changes by position.
 */
public class SettingView extends LinearLayout {
    /**
     * Holds the last list given to setAdapter; every position passed to a listener indexes into
     * it.
     */
    private final List<SettingData> mData = new ArrayList<>();
    /**
     * Both listeners are read when an event happens, not when rows are built, so they may be set
     * before or after setAdapter.
     */
    private OnSettingViewItemClickListener mClickListener;
    private OnSettingViewItemSwitchListener mSwitchListener;

    public interface OnSettingViewItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSettingViewItemSwitchListener {
        void onItemSwitch(int position, boolean checked);
    }

    public SettingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSettingViewItemClickListener(OnSettingViewItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnSettingViewItemSwitchListener(OnSettingViewItemSwitchListener listener) {
        mSwitchListener = listener;
    }

    /**
     * Shows the rows; the list is copied, so the caller may reuse it.
     */
    public void setAdapter(List<SettingData> data) {
        // A null list leaves mData empty, so every row is removed and none is added.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Removing the old rows first detaches their views, so the same SettingData views can be
        // passed again. Android's addView throws for a child that already has a parent.
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            // Copied to a final local for the listeners, which report this index later.
            final int position = i;
            SettingData settingData = mData.get(i);
            BasicItemViewH itemView = settingData.getItemView();
            // fillData returns at once for a null item, leaving the layout's own texts.
            itemView.fillData(settingData.getSettingItem());
            // Switch rows report only through the switch listener and never the click listener.
            if (itemView instanceof SwitchItemView) {
                final SwitchItemView switchItem = (SwitchItemView) itemView;
                // The listener is attached after fillData, so the initial setChecked from the item
                // is not reported as a change.
                switchItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writing the state back keeps the item in step, so a later setAdapter
                        // with the same list shows the switch as the user left it.
                        if (mData.get(position).getSettingItem() != null) {
                            mData.get(position).getSettingItem().setSwitchChecked(isChecked);
                        }
                        if (mSwitchListener != null) {
                            mSwitchListener.onItemSwitch(position, isChecked);
                        }
                    }
                });
                switchItem.getContainer().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggle() fires the switch listener above, so a tap on the row and a tap
                        // on the switch take the same path.
                        switchItem.getSwitch().toggle();
                    }
                });
            } else {
                itemView.getContainer().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(position);
                        }
                    }
                });
            }
            // Each row fills the width and is as tall as its content.
            addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Changes the subtitle of the row at position.
     */
    public void modifySubTitle(String subTitle, int position) {
        // Out-of-range positions are ignored; for example, 3 in a three-row list does nothing.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        SettingData data = mData.get(position);
        // The item is updated too, so rebuilding from it keeps the new subtitle; the view is
        // updated even when there is no item.
        if (data.getSettingItem() != null) {
            data.getSettingItem().setSubTitle(subTitle);
        }
        data.getItemView().setSubTitle(subTitle);
    }
}
