/*
 * Floats a heart image from the centre of any anchor view across this frame. The start point is
 * mapped from window coordinates into this layout. Each heart is a new ImageView driven by its own
 * ViewPropertyAnimator, and the end listener removes it.
 */
package com.pribevan.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.view.R;

/**
 * Overlay for the live page's likes: each onClick(anchor) sends a heart up from the anchor's
 * centre that drifts sideways, fades and is removed.
 */
public class ChristmasView extends FrameLayout {
    private static final long DURATION = 1500;
    private int count;

    public ChristmasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onClick(View anchor) {
        // 28dp in pixels; at density 3 a heart is 84px square.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.xsb_view_like_heart);
        int[] mine = new int[2];
        int[] his = new int[2];
        getLocationInWindow(mine);
        anchor.getLocationInWindow(his);
        // The difference of the two window positions gives the anchor's offset inside this view,
        // and the half sizes centre the heart. Example: anchor at window x 300, this view at 0,
        // anchor 100px wide, heart 84px gives 300 + 50 - 42 = 308.
        float x = his[0] - mine[0] + anchor.getWidth() / 2f - size / 2f;
        float y = his[1] - mine[1] + anchor.getHeight() / 2f - size / 2f;
        addView(heart, new LayoutParams(size, size));
        heart.setX(x);
        heart.setY(y);
        // count cycles through 0, 1, 2, so drift is -size, 0, +size: hearts go left, straight and
        // right in turn.
        float drift = ((count++ % 3) - 1) * size;
        heart.animate()
                .translationYBy(-size * 6f)
                .translationXBy(drift)
                .alpha(0f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing each heart on end keeps repeated taps from piling finished
                        // hearts into the layout.
                        removeView(heart);
                    }
                })
                .start();
    }
}
