/*
 * Draws thin lines on the canvas beneath the list's children, only for rows whose view type is
 * ServiceAdapter.TYPE_ITEM, so header rows get no lines.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.ServiceAdapter;

/**
 * Grid lines of the three-column service list: a line right of and below each service cell.
 */
public class ServiceGridDecoration extends RecyclerView.ItemDecoration {
    final Paint paint = new Paint();
    final int lineWidth;

    public ServiceGridDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.xsb_view_line));
        paint.setStyle(Paint.Style.FILL);
        // Density is cast to int before halving, e.g. 1.5 gives 1 / 2 = 0, raised to 1 by the
        // minimum, and 4.0 gives 2.
        lineWidth = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Children that are being removed can report NO_POSITION; they are skipped.
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != ServiceAdapter.TYPE_ITEM) {
                continue;
            }
            // Both lines lie inside the cell's own right and bottom edges, because no item offsets
            // are added to make gaps for them.
            c.drawRect(child.getRight() - lineWidth, child.getTop(), child.getRight(), child.getBottom(), paint);
            c.drawRect(child.getLeft(), child.getBottom() - lineWidth, child.getRight(), child.getBottom(), paint);
        }
    }
}
