/*
 * Shows the picture through three matrices. baseMatrix fits it, centred, into the padded view;
 * suppMatrix holds the user's zoom and pan; drawMatrix is their product and is handed to
 * setImageMatrix. Pinch and double tap go through zoomBy, drags move suppMatrix directly, and
 * every change ends in applyMatrix. applyMatrix pulls the picture back against the view edges and
 * stores its shown bounds in rect. resetMatrix drops zoom and pan whenever the image or the view's
 * frame changes, and onTouchEvent uses rect and the scale to decide whether the parent may take
 * the touch.
 */
package com.pribevan.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * Image view for browsing pictures: the picture is fitted into the view, two fingers zoom it
 * between 1x and MAX_SCALE, a double tap toggles DOUBLE_TAP_SCALE, a zoomed picture can be
 * dragged, a single tap goes to the OnViewTapListener and a long press to the long-click listener.
 * While the picture is zoomed and not at an edge, the parent (a pager) does not take the touch.
 */
public class PhotoView extends AppCompatImageView {
    static final float MAX_SCALE = 3f;
    static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * The fit of the drawable into the view; only resetMatrix sets it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of the fit. Its x scale is the zoom level that getScale
     * reads.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * The picture's bounds in view coordinates after the last applyMatrix; atHorizontalEdge reads
     * it.
     */
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix passed to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector receiving the rest of the gesture, so
                // taps, scrolls and long presses are recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                    return true;
                }
                // Without a tap listener the tap becomes a normal click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 leaves room for float error around 1. Example: at scale 1 the factor is 2/1
                // = 2; at scale 2.5 it is 1/2.5 = 0.4, back to the fit.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fit size there is nothing to pan, and during a pinch the scale detector
                // moves the picture, so the scroll returns false in both cases.
                if (getScale() <= 1.01f || scaleDetector.isInProgress()) return false;
                // The distances are the old position minus the new one, so they are negated to
                // follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets the image before the matrices exist.
        if (baseMatrix != null) resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) resetMatrix();
        return changed;
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        // The room inside the padding. It is zero before the first layout, and then the fit stays
        // the identity.
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // A drawable with no intrinsic size also keeps the identity fit.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Only uniform scales and translations reach suppMatrix, so its x scale is the zoom level.
     */
    float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: at scale 2.5 a pinch factor of 1.5 would reach 3.75. That is clamped to 3, so
        // the factor applied becomes 3/2.5 = 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the picture covering the view where it is larger than the view and centred where it
     * is smaller, then shows it.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float vw = getWidth(), vh = getHeight();
            float dx = 0, dy = 0;
            // Example: in a view 1000 px wide, a picture 800 px wide at left 50 gets dx =
            // (1000-800)/2 - 50 = 50, which centres it. A picture 2000 px wide at left 30 gets dx
            // = -30, so no gap opens at the left.
            if (rect.width() <= vw) dx = (vw - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < vw) dx = vw - rect.right;
            if (rect.height() <= vh) dy = (vh - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < vh) dy = vh - rect.bottom;
            // The correction goes into suppMatrix so the next gesture starts from the corrected
            // place. drawMatrix and rect are then updated to match without mapping again.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.offset(dx, dy);
        }
        // Runs even without a drawable, so the view still gets drawMatrix as its matrix.
        setImageMatrix(drawMatrix);
    }

    private boolean atHorizontalEdge() {
        // 1 px of tolerance covers float rounding. The result is true when either side of the
        // picture reaches its view edge.
        return rect.left >= -1 || rect.right <= getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            // Two fingers always keep the touch here for pinching. One finger keeps it only while
            // the picture is zoomed and neither side is at an edge; otherwise the parent may take
            // it, for example to swipe pages.
            boolean keep = event.getPointerCount() > 1 || (getScale() > 1.01f && !atHorizontalEdge());
            parent.requestDisallowInterceptTouchEvent(keep);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always true, so this view keeps receiving the whole gesture.
        return true;
    }
}
