/*
 * Spaces video items in a RecyclerView through item offsets alone: the divider drawable is a
 * transparent color, so nothing visible is drawn and every gap comes from getItemOffsets.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.xsb_news.R;

public class NewsVideoDividerItemDecoration extends DividerItemDecoration {
    //专辑间隔
    private int videoAlbumSpace;

    private boolean isGrid;

    public NewsVideoDividerItemDecoration(Context context, int orientation, int videoAlbumSpace, boolean isGrid) {
        super(context, orientation);
        this.isGrid = isGrid;
        this.videoAlbumSpace = videoAlbumSpace;
        setDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // In grid mode even positions (0, 2, 4…) get the gap on their right and every item gets it
        // below; in list mode each item but the last gets a right gap, e.g. with 5 items positions
        // 0–3 get it and 4 does not.
        if (isGrid) {
            if (position % 2 == 0) {
                outRect.right = outRect.right + videoAlbumSpace;
            }
            outRect.bottom = outRect.bottom + videoAlbumSpace;
        } else {
            if (position != parent.getAdapter().getItemCount() - 1) {
                outRect.right = outRect.right + videoAlbumSpace;
            }
        }
    }
}
