/*
 * Builds the news fragment's layout and, when a title view id is given, looks up that view. Two
 * constructors set the fragment's content view from the layout resource; a third inflates the
 * layout into a parent without attaching it and keeps it for getView. initTitleView hands the
 * title view to the fragment and applies title, icons and texts by reflection, but only when the
 * view's class name ends with "TitleView". Every constructor passes a null title and zero or null
 * for the rest, so only setTitle(String) with null is actually invoked.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsFragment_LayoutAnn {
    public View view;

    public NewsFragment_LayoutAnn(NewsFragment viewHolder) {
        // With a title view id of 0, no title view is looked up, and initTitleView receives null
        // and does nothing.
        this(viewHolder, 0);
    }

    public NewsFragment_LayoutAnn(NewsFragment viewHolder, int titleViewId) {
        int layoutId = R.layout.news_fragment_news;
        // Falls back to the fragment's own layoutId() when the resource id is 0.
        layoutId = layoutId != 0 ? layoutId : viewHolder.layoutId();
        viewHolder.setContentView(layoutId);
        View contentView = titleViewId != 0 ? viewHolder.findViewById(titleViewId) : null;
        initTitleView(viewHolder, contentView, null, 0, 0, null, null);
    }

    public NewsFragment_LayoutAnn(NewsFragment viewHolder, int titleViewId, ViewGroup rootView) {
        // Inflates with attachToRoot set to false and keeps the view for getView; the other
        // constructors leave the field null.
        view = viewHolder.getLayoutInflater().inflate(R.layout.news_fragment_news, rootView, false);
        View contentView = titleViewId != 0 ? view.findViewById(titleViewId) : null;
        initTitleView(viewHolder, contentView, null, 0, 0, null, null);
    }

    public View getView() {
        return view;
    }

    private void initTitleView(NewsFragment layoutHolder, View contentView, String title, int titleResId, int leftImageResId, int[] rightImageResId, int[] rightTextResId) {
        // Exceptions are printed and swallowed, so if one method is missing, the steps after it
        // are skipped.
        if (contentView != null && contentView.getClass().getName().endsWith("TitleView")) {
            layoutHolder.setTitleView(contentView);
            try {
                //设置title名
                if (titleResId != 0) {
                    contentView.getClass().getDeclaredMethod("setTitle", int.class).invoke(contentView, titleResId);
                } else {
                    contentView.getClass().getDeclaredMethod("setTitle", String.class).invoke(contentView, title);
                }
                //设置左边的图标，负数删除图标
                if (leftImageResId != 0) {
                    if (leftImageResId > 0) {
                        contentView.getClass().getDeclaredMethod("setLeftOneImge", int.class)
                                .invoke(contentView, leftImageResId);
                    } else if (leftImageResId < 0) {
                        contentView.getClass().getDeclaredMethod("setLeftOneImge", int.class)
                                .invoke(contentView, 0);
                    }

                }
                //设置右边图标
                if (rightImageResId != null) {
                    // Only arrays of length 1 or 2 are used; any other length is ignored.
                    if (rightImageResId.length == 1) {
                        contentView.getClass().getDeclaredMethod("setRightOneImge", int.class)
                                .invoke(contentView, rightImageResId[0]);
                    } else if (rightImageResId.length == 2) {
                        contentView.getClass().getDeclaredMethod("setRightOneImge", int.class)
                                .invoke(contentView, rightImageResId[0]);
                        contentView.getClass().getDeclaredMethod("setRightTwoImge", int.class)
                                .invoke(contentView, rightImageResId[1]);
                    }
                }
                //设置右边的文字
                if (rightTextResId != null) {
                    if (rightTextResId.length == 1) {
                        // A 0 entry passes null as the text; any other entry is resolved through
                        // getString.
                        contentView.getClass().getDeclaredMethod("setRightOneText", String.class)
                                .invoke(contentView, rightTextResId[0] == 0 ? null : layoutHolder.getString(rightTextResId[0]));
                    } else if (rightTextResId.length == 2) {
                        contentView.getClass().getDeclaredMethod("setRightOneText", String.class)
                                .invoke(contentView, rightTextResId[0] == 0 ? null : layoutHolder.getString(rightTextResId[0]));
                        contentView.getClass().getDeclaredMethod("setRightTwoText", String.class)
                                .invoke(contentView, rightTextResId[1] == 0 ? null : layoutHolder.getString(rightTextResId[1]));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
