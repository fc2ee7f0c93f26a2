/*
 * Inflates a fixed layout holding an image and a text into this group and keeps both children for
 * the setters. Attributes set the icon, text colour, text size and initial text. setText ties the
 * text view's visibility to whether it has text, and setChoose toggles the selected state that the
 * icon's drawable and the text colours can react to. The setters return this so calls can be
 * chained.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * An icon with a small count beside it (like, comment, favourite buttons). The icon comes from
 * itl_img, usually a selector whose state_selected look is the "chosen" one that setChoose turns
 * on; the count text is hidden while empty.
 */
public class ImgTextLayout extends LinearLayout {
    private final ImageView civ_img;
    private final TextView tv_point;

    public ImgTextLayout(Context context) {
        this(context, null);
    }

    public ImgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout is horizontal by default, so the icon and count sit side by side, centred.
        setGravity(android.view.Gravity.CENTER);
        // attachToRoot true puts the inflated children directly into this group, where the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_img_text, this, true);
        civ_img = findViewById(R.id.civ_img);
        tv_point = findViewById(R.id.tv_point);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImgTextLayout);
            // 0 means no icon attribute, and the layout's own image stays.
            int img = a.getResourceId(R.styleable.ImgTextLayout_itl_img, 0);
            if (img != 0) civ_img.setImageResource(img);
            // The hasValue checks keep the layout's own colour and size when an attribute is
            // absent. A colour state list lets the count change colour with the selected state
            // too.
            if (a.hasValue(R.styleable.ImgTextLayout_itl_textColor)) {
                tv_point.setTextColor(a.getColorStateList(R.styleable.ImgTextLayout_itl_textColor));
            }
            if (a.hasValue(R.styleable.ImgTextLayout_itl_textSize)) {
                tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ImgTextLayout_itl_textSize, 0));
            }
            // getText returns null when itl_text is absent, and setText turns that into a hidden
            // count.
            setText(a.getText(R.styleable.ImgTextLayout_itl_text));
            a.recycle();
        } else {
            setText(null);
        }
    }

    /**
     * Selects the icon (and text) for the chosen look, e.g. liked; returns this for chaining.
     */
    public ImgTextLayout setChoose(boolean choose) {
        // ViewGroup.setSelected passes the state down to the children, so both the icon and the
        // count switch look.
        setSelected(choose);
        return this;
    }

    public ImgTextLayout setText(CharSequence text) {
        tv_point.setText(text);
        // Null or "" hides the count with GONE, so it takes no room and the icon stays centred
        // alone.
        tv_point.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public ImgTextLayout setLeftImg(int resId) {
        civ_img.setImageResource(resId);
        return this;
    }

    /**
     * Colour (resource id) of the count text.
     */
    public ImgTextLayout setPointColor(int colorRes) {
        // Takes a colour resource id, not a colour value, and replaces any state list set from
        // itl_textColor.
        tv_point.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public ImageView getCiv_img() {
        return civ_img;
    }

    public TextView getTv_point() {
        return tv_point;
    }
}
