/*
 * Draws itself from one int: a pill-shaped track across the whole view, a bar over it sized to the
 * percentage, and white text centred on both. setProgress clamps the value and invalidates, so
 * onDraw never sees a value outside 0..100.
 */
package com.pribevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pribevan.view.R;

/**
 * Progress of a download or upload: a bar filled to the percentage, the percentage written on
 * it. Values are clamped to 0..100.
 */
public class DownloadProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.xsb_view_progress_track));
        barPaint.setColor(ContextCompat.getColor(context, R.color.xsb_view_progress_bar));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the text follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A corner radius of half the height gives fully round ends to both track and bar.
        float r = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        // The bar width is a share of the full width: at 200px wide and 37 percent, it ends at
        // 74px.
        rect.set(0, 0, w * progress / 100f, h);
        canvas.drawRoundRect(rect, r, r, barPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs, since ascent is
        // negative. Example: ascent -30 and descent 8 put the baseline 11px below the middle.
        canvas.drawText(progress + "%", w / 2, h / 2 - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
