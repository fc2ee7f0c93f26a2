/*
 * Renders a blurred snapshot of what the window draws behind this view and sets it as the view's
 * background. Attaching to the window, or a call to the public render(), posts a RenderTask. That
 * task draws the decor view into a bitmap the size of this view, shifted so the covered region
 * lands at the origin. blur() then shrinks that bitmap by bitmapScale and blurs it with a
 * RenderScript intrinsic. The RenderScript context and script are created lazily and released on
 * detach, so a later render builds them again.
 */
package com.telnetro.blur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import pribevan.com.realtimeblurview.R;

/**
 *
 * 实时模糊View
 */

public class BlurView extends View {

    /**
     * Default shrink factor applied before blurring, used when the layout attribute is absent.
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * Default radius, and also the upper bound that blurRadius() clamps to, matching the largest
     * radius the intrinsic blur accepts.
     */
    private static final float BLUR_RADIUS = 25.0f;

    /**
     * Size of the last downscaled bitmap; blur() compares against it to decide whether the cached
     * bitmaps can be reused.
     */
    private int preWidth;
    private int preHeight;
    /**
     * Set by render() so blur() rebuilds the downscaled input and output bitmaps even when the
     * size is unchanged; cleared once they are rebuilt.
     */
    private boolean grantRender;
    private Bitmap processedInput;
    private RenderTask processor;
    private RenderListener renderListener;
    private float blurRadius;
    private float bitmapScale;
    /**
     * Bitmap the blur result is copied into; it is wrapped as the background drawable.
     */
    private Bitmap outputBitmap;
    /**
     * Full-size capture buffer, allocated on the first run of the task.
     */
    private Bitmap inputBitmap;
    private RenderScript rs;
    private ScriptIntrinsicBlur blurScript;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private Bitmap blur(Bitmap bitmap) {
        initRs();
        // Worked size: a 500x300 capture with bitmapScale 0.4 gives 200x120, so the blur processes
        // 16% of the original pixels.
        int scaledWidth = Math.round(bitmap.getWidth() * bitmapScale);
        int scaledHeight = Math.round(bitmap.getHeight() * bitmapScale);
        // The downscaled copy is redrawn only when forced or when the scaled size differs from the
        // previous one; otherwise the existing processedInput is blurred again.
        if (grantRender || processedInput== null || scaledWidth != preWidth || scaledHeight!=preHeight) {
            preWidth = scaledWidth;
            preHeight = scaledHeight;
            processedInput = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            Canvas inputCanvas = new Canvas(processedInput);
            inputCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, 0, scaledWidth, scaledHeight),
                    null);
            outputBitmap=Bitmap.createBitmap(processedInput);
            grantRender = false;
        }
        // Allocations are made per call and destroyed once the result is copied out, so only the
        // bitmaps persist between passes.
        Allocation input = Allocation
                .createFromBitmap(rs, processedInput, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        blurScript.setRadius(blurRadius);
        blurScript.setInput(input);
        blurScript.forEach(output);
        output.copyTo(outputBitmap);
        input.destroy();
        output.destroy();

        return outputBitmap;
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // The scale and blurRadius attributes override the defaults and go through the setters, so
        // the same clamping applies to them.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BlurView);
        bitmapScale = attributes.getFloat(R.styleable.BlurView_scale, BITMAP_SCALE);
        blurRadius = attributes.getFloat(R.styleable.BlurView_blurRadius, BLUR_RADIUS);
        scale(bitmapScale).blurRadius(blurRadius);
        attributes.recycle();

        // While the view is shown the listener returns true and consumes every touch on it.
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return isShown();
            }
        });
    }

    private void initRs() {
        // Rebuilt whenever either handle is null, which is the case after onDetachedFromWindow
        // releases them.
        if (null == rs || null == blurScript) {
            rs = RenderScript.create(getContext());
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        }
    }

    private void render(View view) {
        if (view == null) {
            return;
        }
        // The task is built once and keeps the view it was first given; later calls only post it
        // again.
        if (processor == null) {
            processor = new RenderTask(view);
        }

        post(processor);
    }

    /**
     * 设置监听器
     *
     * @param renderListener 渲染完成监听器
     * @return BlurView
     */
    public BlurView addRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
        return this;
    }


    /**
     * Values above 25 are clamped to 25; for example 40 becomes 25, while 10 is kept.
     */
    public BlurView blurRadius(float blurRadius) {
        this.blurRadius = blurRadius > BLUR_RADIUS ? BLUR_RADIUS : blurRadius;
        return this;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        render();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing here pairs with initRs(), which recreates both handles on the next blur.
        if (rs != null) {
            rs.destroy();
            rs = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        // This also drops any pending 100 ms retry queued by the task.
        removeCallbacks(processor);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 缩放尺寸(0,1)~(0,~)
     */
    public BlurView scale(float scale) {
        // Any scale of 1 or more becomes 0.99, so the input is always shrunk; for example 1.5
        // gives 0.99 and 0.4 stays 0.4.
        bitmapScale = scale >= 1 ? 0.99f : scale;
        return this;
    }

    /**
     * 显示BlurView 并触发渲染
     */
    public void visible() {
        // Visibility is set first because render() does nothing unless the view is shown.
        setVisibility(VISIBLE);
        render();
    }

    public void render() {
        if(!isShown()) return;
        grantRender = true;
        // The context must be an Activity, or the cast throws ClassCastException; the capture
        // source is that activity's decor view.
        View root = ((Activity) getContext()).getWindow().getDecorView();
        render(root);
    }

    private class RenderTask implements Runnable {
        private View view;

        private RenderTask(View targetView) {
            view = targetView;
        }

        @Override
        public void run() {
            Log.e("BlurDev","realTimeBlurView run");
            // A view hidden between posting and running skips the pass.
            if (!isShown()) {
                return;
            }

            if (!ViewCompat.isLaidOut(view) || !ViewCompat.isLaidOut(BlurView.this)) {
                // The root or this view is not laid out yet, so another attempt is queued 100 ms
                // later and this pass stops.
                postDelayed(this, 100);
                return;
            }

            if (inputBitmap == null) {
                // Sized to this view, not to the root, so only the region the view covers is
                // captured.
                inputBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(inputBitmap);
            //location
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            getLocationInWindow(location);
            // The root's on-screen position minus this view's window position shifts the drawing
            // so the covered area lands at the origin; with the root at (0,0) and this view at
            // (0,200), the root is drawn 200 px higher.
            canvas.translate(x - location[0], y - location[1]);
            view.draw(canvas);

            Bitmap output = blur(inputBitmap);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), output);
            // The blurred bitmap replaces the background, and only then is the listener, if any,
            // told that the pass finished.
            ViewCompat.setBackground(BlurView.this, drawable);
            if (renderListener != null) {
                renderListener.onRendered();
            }
        }
    }


    public interface RenderListener {
        void onRendered();
    }
}
