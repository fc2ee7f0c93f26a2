/*
 * Sets up the comment list layout for MineCommentActivity and fills in a title view by reflection.
 * The two-argument constructor sets the activity's content view, preferring the swipe-back wrapper
 * from createSwipeBackView and falling back to the bare layout when that returns null. The
 * three-argument constructor only builds the view and keeps it in view for getView, leaving the
 * content view alone. Both then look up the title view by id and apply the fixed title string; the
 * one-argument constructor passes id 0, so no title view is found and the title step does nothing.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

public class MineCommentActivity_LayoutAnn{
    public View view;

    public MineCommentActivity_LayoutAnn(MineCommentActivity context) {
        this(context, 0);
    }
    private void initTitleView(MineCommentActivity context,View titleView, String title, int titleId,
                               int leftImage, int[] rightImages, int[] rightTexts) {
        // Only views whose class name ends in TitleView are touched; null and other views are
        // skipped, and setTitleView is then not called.
        if (titleView != null&&titleView.getClass().getName().endsWith("TitleView")){
            context.setTitleView(titleView);

            try {
                if (titleId != 0) {
                    // getDeclaredMethod finds only methods declared on the view's own class, not
                    // inherited ones; any lookup or call failure goes to the catch below and skips
                    // every later setter.
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
                }

                // leftImage 0 leaves the left image as it is, a positive value sets that resource,
                // and a negative one calls setLeftOneImge(0).
                if (leftImage != 0) {
                    if (leftImage > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImage);
                    } else if (leftImage < 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                    }
                }

                // Arrays of length 1 or 2 are applied and other lengths are ignored; a text id of
                // 0 is passed on as null.
                if (rightImages != null) {
                    if (rightImages.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImages[0]);
                    } else if (rightImages.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImages[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImages[1]);
                    }
                }
                if (rightTexts != null) {
                    if (rightTexts.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTexts[0] == 0 ? null : context.getString(rightTexts[0]));
                    } else if (rightTexts.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTexts[0] == 0 ? null : context.getString(rightTexts[0]));
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTexts[1] == 0 ? null : context.getString(rightTexts[1]));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public View getView() {        return view;    }

    public MineCommentActivity_LayoutAnn(MineCommentActivity context, int titleViewId) {
        int layoutId = R.layout.xsb_mine_comment_activity_list;
        // Falls back to the activity's own layoutId() when the resource id is 0.
        if(layoutId==0)
            layoutId=context.layoutId();
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null){
            context.setContentView(contentView);
        }else{
            context.setContentView(layoutId);
        }
        View titleView =titleViewId==0?null: context.findViewById(titleViewId);
        initTitleView(context,titleView, null, R.string.xsb_mine_comment,0, null, null);
    }

    public MineCommentActivity_LayoutAnn(MineCommentActivity context, int titleViewId,ViewGroup viewGroup) {
        int layoutId = R.layout.xsb_mine_comment_activity_list;
            // Unlike the two-argument constructor, this never calls setContentView; the built view
            // is only kept in the view field.
            view = context.createSwipeBackView(layoutId);
        View titleView =titleViewId==0?null: view.findViewById(titleViewId);
        initTitleView(context,titleView, null, R.string.xsb_mine_comment,0, null, null);
    }

}
