/*
 * Clips an ImageView's drawing to a path built from the view's size: either a circle whose
 * diameter is the shorter side, centred in the view, or a rectangle with corners of radius
 * civ_radius. The path is rebuilt in onSizeChanged and applied in onDraw, and the circle wins over
 * the radius.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that clips its picture to a circle (attribute civ_isCircle) or to corners rounded by
 * civ_radius; with neither it draws like a plain ImageView.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private boolean circle;
    private float radius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            circle = a.getBoolean(R.styleable.CircleImageView_civ_isCircle, false);
            radius = a.getDimension(R.styleable.CircleImageView_civ_radius, 0);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset first so that an empty path means no clipping. With circle false and radius 0 it
        // stays empty, and onDraw draws unclipped.
        clipPath.reset();
        rect.set(0, 0, w, h);
        if (circle) {
            // Example: a 200x120 view gets a circle centred at (100, 60) with radius 60, so the
            // left and right sides are cut off.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else if (radius > 0) {
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // Restoring to the count returned by save removes the clip, so it does not affect drawing
        // after this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
