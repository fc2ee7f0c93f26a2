/*
 * Prefixes a TextView's text with a rounded tag badge drawn inline. The two-argument constructor
 * reads styled attributes for the badge colours, corner radius, stroke mode and corner rule.
 * setText(text, tag) builds a RoundTextDrawable from those values and sizes it to the view's text
 * size and line height. It then wraps the drawable in VerticalImageSpan over the tag's characters,
 * so the badge replaces those letters. With an empty or null tag the text is set plainly.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;

/**
 * 垂直居中rectF
 */

public class AlignCornerTextView extends RoundTextView {
    public AlignCornerTextView(Context context) {
        super(context);
    }

    /**
     * A new badge is built on each call from the styled fields. The one-argument constructor reads
     * no attributes, so there the fields keep Java defaults: colour 0, radius 0 and false flags.
     */
    public RoundTextDrawable getRoundDrawable(String tag) {
        RoundTextDrawable drawable = new RoundTextDrawable(getContext(), tag, tag_bgColor, tag_textColor, radio, stroke)
                .setNews_isListTagSameRadio(tag_same_radio);
        return drawable;
    }

    public void setText(CharSequence text, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            Paint paint = getPaint();
            // getLineHeight is an int, so adding 0.5 and rounding gives one more than the line
            // height. For example, 48 becomes Math.round(48.5) = 49, which is used as the badge
            // height.
            int b = Math.round(getLineHeight()+ 0.5f);
            final RoundTextDrawable roundDrawable = getRoundDrawable(tag);

            // Text size must be set before setBounds, because setBounds(int) measures the tag with
            // the paint size that setTextSize derives.
            roundDrawable.setTextSize(getTextSize());
            roundDrawable.setBounds(b);
            // The tag characters stay in the string and the span over its first tag.length()
            // characters draws the badge in their place.
            SpannableString spanText = new SpannableString(tag + text);
            ImageSpan span = new VerticalImageSpan(roundDrawable);
            spanText.setSpan(span, 0, tag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            super.setText(spanText);
        } else {
            super.setText(text);
        }
    }

    /**
     * 直接在drawable自身的bounds内绘制，不按基线偏移
     */
    public class VerticalImageSpan extends ImageSpan {

        VerticalImageSpan(Drawable drawable) {
            super(drawable);
        }

        /**
         * Ignores x, top, y and bottom and draws at the drawable's own bounds. The span is only
         * ever set at index 0, which keeps the badge at the start of the line.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                         int y, int bottom, Paint paint) {
            getDrawable().draw(canvas);
        }
    }

    boolean stroke;//是否空心矩形
    private float radio;//矩形角半径
    private int tag_bgColor;
    private int tag_textColor;
    /**
     * Passed to the drawable, where it overrides the drawable's own resource default for the
     * top-right corner.
     */
    boolean tag_same_radio;

    public AlignCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignCornerTextView);
        tag_bgColor = typedArray.getColor(R.styleable.AlignCornerTextView_tag_bgColor, 0);
        tag_textColor = typedArray.getColor(R.styleable.AlignCornerTextView_tag_textColor, Color.WHITE);
        stroke = typedArray.getBoolean(R.styleable.AlignCornerTextView_tag_bgIsStroke, false);
        // When the attribute is absent, the radius falls back to a dimension resource and the
        // same-radius flag to a boolean resource.
        radio = typedArray.getDimension(R.styleable.AlignCornerTextView_tag_radio, context.getResources().getDimension(R.dimen.news_news_list_tag_radios));
        tag_same_radio = typedArray.getBoolean(R.styleable.AlignCornerTextView_tag_same_radio, context.getResources().getBoolean(R.bool.news_isListTagSameRadio));
        typedArray.recycle();
    }

}
