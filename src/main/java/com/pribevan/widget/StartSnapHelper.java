/*
 * Replaces LinearSnapHelper's centre alignment with start alignment for horizontal layout
 * managers. findSnapView picks the child whose start is nearest the padded start, and
 * calculateDistanceToFinalSnap returns the x scroll that brings it there. Vertical managers get no
 * snap view and a zero distance.
 */
package com.pribevan.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a horizontal list so that an item's start lines up with the list's start (album strips).
 */
public class StartSnapHelper extends LinearSnapHelper {
    private OrientationHelper horizontalHelper;

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // A cached helper, rebuilt only when a different layout manager is passed in.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper h = helper(layoutManager);
            // Positive when the item starts to the right of the padding, so the list scrolls
            // forward; y stays 0.
            out[0] = h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollHorizontally() || layoutManager.getChildCount() == 0) {
            return null;
        }
        OrientationHelper h = helper(layoutManager);
        View closest = null;
        int best = Integer.MAX_VALUE;
        int start = h.getStartAfterPadding();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // Example: padding 20 and children starting at -150 and 90 give distances 170 and 70,
            // so the second child wins. Ties keep the earlier child because the comparison is
            // strict.
            int distance = Math.abs(h.getDecoratedStart(child) - start);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
