/*
 * Draws a rounded rectangle, filled or outlined, with a short text centred inside, for use as an
 * inline badge. The constructor prepares a 10 dp text paint and a background paint. setTextSize
 * derives a smaller drawing size from the host's text size, and setBounds(int height) measures the
 * text at that size to build rectF. draw() renders nothing until rectF exists, and the intrinsic
 * sizes fall back to 100 by 60 until then. The FontUtils typeface is reapplied before each measure
 * and draw.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextPaint;

import com.pribevan.utils.FontUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;

/**
 * 圆角带文字矩形
 */

public class RoundTextDrawable extends Drawable {
    /**
     * Read from a resource in the constructor; setNews_isListTagSameRadio can override it
     * afterwards.
     */
    private boolean news_isListTagSameRadio;
    private final Path mPath = new Path();
    private Paint mPaint;
    private Paint mBg_Paint;

    float radio = 3;//矩形角半径
    private String text;
    private RectF rectF;
    /**
     * Replaced by 10 dp in the constructor and again by setTextSize.
     */
    private float nowTextSize = 40;
    private Context context;

    public RoundTextDrawable(Context context, String text, int backgroundColor, int textColor, float radio, boolean stroke) {
        news_isListTagSameRadio = context.getResources().getBoolean(R.bool.news_isListTagSameRadio);
        this.context = context;
        this.radio = radio;
        this.text = text;
        nowTextSize = ScreenUtils2.dipToPx(context, 10f);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(textColor);
        mPaint.setTextSize(nowTextSize);
        Typeface typeface = FontUtils.getInstance(context.getApplicationContext()).getTypeface();
        if (typeface != null) {
            mPaint.setTypeface(typeface);
        }

        mBg_Paint = new Paint();
        mBg_Paint.setAntiAlias(true);
        mBg_Paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        mBg_Paint.setColor(backgroundColor);
        mBg_Paint.setStrokeWidth(1.5f);
    }

    private float getTextWidth() {
        Typeface typeface = FontUtils.getInstance(context.getApplicationContext()).getTypeface();
        if (typeface != null) {
            mPaint.setTypeface(typeface);
        }
        return mPaint.measureText(text);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (rectF != null) {
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Unless the same-radius flag is set, the top-right corner uses
            // three times the radius, so a radius of 4 gives 12 there.
            float[] radioFloat = new float[8];
            radioFloat[0] = radio;
            radioFloat[1] = radio;
            radioFloat[2] = news_isListTagSameRadio ? radio : radio * 3;
            radioFloat[3] = news_isListTagSameRadio ? radio : radio * 3;
            radioFloat[4] = radio;
            radioFloat[5] = radio;
            radioFloat[6] = radio;
            radioFloat[7] = radio;
            // The path is reset, so each draw holds only the current rounded rect.
            mPath.reset();
            mPath.addRoundRect(rectF, radioFloat, Path.Direction.CW);
            canvas.drawPath(mPath, mBg_Paint);
            // Centres on the rect's width measured from zero rather than from its left edge, then
            // shifts 3 px right. The baseline sits half the text size below the rect's middle, so
            // a rect 44 high with 20 px text gives 22 + 10 = 32.
            float startX = (rectF.right - rectF.left) / 2 - getTextWidth() / 2;
            float startY = (rectF.bottom - rectF.top) / 2 + nowTextSize / 2;
            Typeface typeface = FontUtils.getInstance(context.getApplicationContext()).getTypeface();
            if (typeface != null) {
                mPaint.setTypeface(typeface);
            }

            canvas.drawText(text, startX + 3f, startY, mPaint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        if (rectF == null) return 60;
        return (int) (rectF.bottom - rectF.top);
    }

    @Override
    public int getIntrinsicWidth() {
        if (rectF == null) return 100;
        return (int) (rectF.right - rectF.left);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    //有间距的text_tag
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Uses only left from the arguments. The rect runs from y 8 to 25 px below the text size
        // and ends 30 px past the text width.
        rectF = new RectF(left, 8, getTextWidth() + 30, nowTextSize + 25);
        super.setBounds(0, 8, (int) (getTextWidth() + 50 - left), 0);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public RoundTextDrawable setNews_isListTagSameRadio(boolean news_isListTagSameRadio) {
        this.news_isListTagSameRadio = news_isListTagSameRadio;
        return this;
    }

    /**
     * Null becomes empty, and invalidation happens only on a real change. rectF is not rebuilt
     * here, so the badge keeps its old width until setBounds runs again.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        if (!text.equals(this.text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    /**
     * The host size is reduced by 15 px when it is at or under the banner-title dimension and by
     * 22 px above it. If that dimension were 48, a 45 px host would give 30 px text and a 60 px
     * host 38 px.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        if (textSize <= XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.news_homeHeaderBannerTitleTextSize)) {
            nowTextSize = textSize - 15;
        } else {
            nowTextSize = textSize - 22;
        }
        mPaint.setTextSize(nowTextSize);
    }

    float textSize;

    /**
     * The rect spans (1.5, 5) to (text width + 30, height - 1.5). The drawable bounds, whose right
     * edge an ImageSpan reserves as its width, go 20 px further. For example, 40 px of text gives
     * a rect ending at 70 and a span 90 wide, leaving a gap before the following text.
     */
    public void setBounds(int height) {
        float width = getTextWidth();
        rectF = new RectF(1.5f, 5, width + 30, height - 1.5f);
        super.setBounds(0, 0, (int) (width + 50), 0);
    }

}
