/*
 * Draws the whole skeleton in onDraw from dp-scaled constants, using one paint and one reused
 * RectF, so nothing is allocated per frame. The number of rows follows the view's height, not any
 * data.
 */
package com.pribevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pribevan.view.R;

/**
 * Skeleton of a news list shown while a channel loads: rows of grey blocks (two title lines, a
 * short source line and a picture at the right) repeated down the view.
 */
public class NewsListPlaceholderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dp;

    public NewsListPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setColor(ContextCompat.getColor(context, R.color.xsb_view_placeholder_block));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float margin = 15 * dp;
        float rowHeight = 105 * dp;
        float picWidth = 113 * dp;
        float picHeight = 75 * dp;
        float lineHeight = 14 * dp;
        float radius = 3 * dp;
        float w = getWidth();
        // Text blocks end one margin before the picture. At density 2 and 720px wide, textRight is
        // 720 - 60 - 226 = 434 and the picture starts at 464.
        float textRight = w - margin * 2 - picWidth;
        // Rows repeat while their top is inside the view, so the last row may be cut off: 1000px
        // high at density 2, with 210px rows, draws five rows.
        for (float top = 0; top < getHeight(); top += rowHeight) {
            float y = top + margin;
            rect.set(margin, y, textRight, y + lineHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Skips one line height, leaving a line-sized gap before the shorter second line.
            y += lineHeight * 2;
            rect.set(margin, y, margin + (textRight - margin) * 0.6f, y + lineHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Places the source line so its bottom lines up with the picture's bottom.
            y = top + margin + picHeight - lineHeight * 0.8f;
            rect.set(margin, y, margin + (textRight - margin) * 0.35f, y + lineHeight * 0.8f);
            canvas.drawRoundRect(rect, radius, radius, paint);
            rect.set(w - margin - picWidth, top + margin, w - margin, top + margin + picHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
