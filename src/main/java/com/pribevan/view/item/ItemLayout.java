/*
 * Inflates a fixed row layout into this horizontal, vertically centred group. It then fills the
 * left icon and the title from the il_leftImg and il_title attributes. Afterwards the title can be
 * changed through setTextLeft, and both children are handed out by getters.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * A row with an optional left icon, a title and an arrow at the right end; title and icon come
 * from the attributes il_title and il_leftImg.
 */
public class ItemLayout extends LinearLayout {
    private final ImageView imgLeft;
    private final TextView textLeft;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        // attachToRoot true, so findViewById below finds the inflated children in this group.
        LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_item, this, true);
        imgLeft = findViewById(R.id.civ_itemLayout_left);
        textLeft = findViewById(R.id.rtv_itemLayout_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        int img = a.getResourceId(R.styleable.ItemLayout_il_leftImg, 0);
        // The icon is made visible only when an icon attribute is given; otherwise its visibility
        // comes from the layout.
        if (img != 0) {
            imgLeft.setImageResource(img);
            imgLeft.setVisibility(View.VISIBLE);
        }
        // An absent il_title gives null, which clears the title.
        textLeft.setText(a.getText(R.styleable.ItemLayout_il_title));
        a.recycle();
    }

    public void setTextLeft(String text) {
        textLeft.setText(text);
    }

    public TextView getTextLeft() {
        return textLeft;
    }

    public ImageView getImgLeft() {
        return imgLeft;
    }
}
