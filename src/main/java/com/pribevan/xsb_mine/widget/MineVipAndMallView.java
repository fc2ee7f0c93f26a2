/*
 * Compound view that inflates an icon-and-title row into itself, fills it from the mineTopText and
 * mineImage XML attributes, and lets code change the title, alignment or icon afterwards.
 * Construction inflates first, so the two child fields are set before any attribute or setter
 * touches them.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;

/**
 * One of the two entries under the Mine header (member center, mall): an icon and a title, either
 * centred in its half or at its start.
 */
public class MineVipAndMallView extends LinearLayout {
    private final ImageView civ_image;
    private final TextView tv_top;

    public MineVipAndMallView(Context context) {
        this(context, null);
    }

    public MineVipAndMallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attaching to this (true) makes the layout's views children of this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.xsb_mine_view_vip_and_mall, this, true);
        civ_image = findViewById(R.id.civ_vipMall_image);
        tv_top = findViewById(R.id.tv_vipMall_top);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineVipAndMallView);
            // Only attributes present in the XML are applied; missing ones leave the layout's
            // defaults in place.
            if (a.hasValue(R.styleable.MineVipAndMallView_mineTopText)) {
                tv_top.setText(a.getString(R.styleable.MineVipAndMallView_mineTopText));
            }
            if (a.hasValue(R.styleable.MineVipAndMallView_mineImage)) {
                civ_image.setImageDrawable(a.getDrawable(R.styleable.MineVipAndMallView_mineImage));
            }
            a.recycle();
        }
        // Every instance starts centred; setCenter(false) switches it to start alignment.
        setCenter(true);
    }

    /**
     * Centres the icon and title, or puts them at the start.
     */
    public void setCenter(boolean center) {
        setGravity(center ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
    }

    public void setTopText(String text) {
        tv_top.setText(text);
    }

    public ImageView getCiv_image() {
        return civ_image;
    }
}
