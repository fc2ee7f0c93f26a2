/*
 * Spacing for a two-column RecyclerView grid whose first adapter item is a header. Each column
 * gets half of the gap on its inner side.
 */
package com.pribevan.community.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoItemDecoration extends RecyclerView.ItemDecoration {
    //分割线宽度
    int space;


    /**
     * space is the whole gap between the two columns; an odd value loses one pixel through integer
     * halving.
     */
    public VideoItemDecoration(int space){
        this.space = space;
    }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //头部有增加一个view 所以减1
            int position = parent.getChildAdapterPosition(view)-1;
            // The header at adapter position 0 gets no offset, and neither does a view with no
            // adapter position (-1 minus 1 is -2). Example with space 20: adapter position 1
            // becomes 0, which is even, so right=10 and left=0; position 2 becomes 1, so left=10
            // and right=0.
            if(position<0)return;
            //两列：偶数位靠左，奇数位靠右
            if (position%2==0){
                outRect.right=space/2;
                outRect.left=0;
            }else {
                outRect.right=0;
                outRect.left=space/2;
            }
        }
}
