/*
 * Draws a group header bar above each item that starts a group, and keeps the current group's
 * header pinned at the top of the list. GroupNameProvider maps each adapter position to a group
 * name, and an item starts a group when its name differs from the one before it. getItemOffsets
 * leaves itemDecorationHeight pixels above each group start. onDraw paints the bar and the name
 * into that gap beneath the items. onDrawOver then paints the sticky header over the items,
 * pushing it upward as the next group's header comes in.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_news.R;

/**
 * des: recyclerview分组
 */
public class NewsTabLiveItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must give a non-null name for any position that isFirstInGroup compares, because equals is
     * called on the previous position's name.
     */
    private GroupNameProvider callback;// 分组回调
    private int itemDecorationHeight;// 高度
    private Paint paint;// 画笔
    private TextPaint textPaint;// 文本画笔
    /**
     * Screen width in pixels, used as the right edge of every header bar.
     */
    private int wight;// 宽度
    private float itemDecorationPadding;// padding
    private Paint.FontMetrics fontMetrics;// 文本度量
    private Rect text_rect = new Rect();// 文本边界

    public NewsTabLiveItemDecoration(Context context, GroupNameProvider callback) {
        wight = context.getResources().getDisplayMetrics().widthPixels;
        /* 背景画笔 */
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color_img_bg_line));
        /* 高度、边界、文本 */
        itemDecorationHeight = ScreenUtils2.dp2px(context, 30);
        itemDecorationPadding = ScreenUtils2.dp2px(context, 10);
        this.callback = callback;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(ScreenUtils2.dp2px(context, 25));
        // The metrics are read once here; descent is later subtracted from a bar's bottom to get
        // the text baseline, which keeps descenders inside the bar.
        this.fontMetrics = new Paint.FontMetrics();// 文本度量
        textPaint.getFontMetrics(fontMetrics);
    }

    /**
     * 判断item是否是分组中的第一个
     */
    private boolean isFirstInGroup(int position) {
        // The first position always starts a group.
        if (position == 0) {
            return true;
        } else {
            String prevGroupId = callback.getGroupName(position - 1);
            String groupId = callback.getGroupName(position);
            return !prevGroupId.equals(groupId);
        }
    }

    /**
     * 分组的第一个条目顶部留出分组标题的区域
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (isFirstInGroup(pos)) {
            // Only group starts get the top gap, so items inside a group sit directly one after
            // another.
            outRect.top = itemDecorationHeight;
        }
    }

    /**
     * 在item绘制之前绘制分组标题的背景和文本
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        /* 遍历子view，在此处绘制背景 */
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);
            // The bar occupies the gap above the item; for example, with the item top at 500 and a
            // 90 px header, the bar spans 410 to 500.
            int top = view.getTop() - itemDecorationHeight;// 当前条目top,判断背景的边界区域
            int bottom = top + itemDecorationHeight;
            /* 获取分组绑定的文本 */
            String groupName = callback.getGroupName(index);
            // An empty name skips drawing, though the gap reserved in getItemOffsets still
            // applies.
            if (TextUtils.isEmpty(groupName)) {
                continue;
            }
            textPaint.getTextBounds(groupName, 0, groupName.length(), text_rect);
            if (isFirstInGroup(index)) {
                c.drawRect(0, top, wight, bottom, paint);// 画布绘制背景
                // Example: a bar bottom of 500 with a descent of 8 puts the baseline at 492.
                c.drawText(groupName, itemDecorationPadding, bottom - fontMetrics.descent, textPaint);
            }
        }
    }

    /**
     * 在item之上绘制顶部悬浮的分组标题
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The adapter position of the first child on screen decides which group's name is pinned.
        int topPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        View view = parent.getChildAt(0);
        String groupName = callback.getGroupName(topPosition);
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        // When the top child's bottom has scrolled to within one header height and the next
        // position starts a new group, the sticky bar ends at that bottom. For example, with a 90
        // px header and a bottom at 40, the bar spans 0 to 40 and the text moves up with it.
        if (view.getBottom() <= itemDecorationHeight && isFirstInGroup(topPosition + 1)) {
            /* 下一分组顶上来时，标题随当前条目底部上移 */
            c.drawRect(0, 0, wight, view.getBottom(), paint);
            c.drawText(groupName, itemDecorationPadding, view.getBottom() - fontMetrics.descent, textPaint);
        } else {
            /* 绘制顶部悬浮控件 */
            c.drawRect(0, 0, wight, itemDecorationHeight, paint);
            c.drawText(groupName, itemDecorationPadding, itemDecorationHeight - fontMetrics.descent, textPaint);
        }
    }

    /**
     * 分组提供回调
     */
    public interface GroupNameProvider {
        /**
         * Returns the group name for an adapter position; an empty name means no header is drawn
         * for that position.
         */
        String getGroupName(int position);
    }
}
