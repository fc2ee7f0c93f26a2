/*
 * Builds the screen content for a NewsDetailLiveDoubleListFragment. It picks a layout resource and
 * asks the fragment to wrap it in a swipe-back container. It then installs either that container
 * or the bare layout, and optionally hands a title view back to the fragment. The two-argument
 * constructor sets the fragment's content itself, and the one-argument form delegates to it with
 * no title view. The three-argument constructor only builds the wrapped view and keeps it in the
 * view field, which getView returns.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

public class NewsDetailLiveDoubleListFragment_LayoutAnn {
    public View view;


    public NewsDetailLiveDoubleListFragment_LayoutAnn(NewsDetailLiveDoubleListFragment fragment) {
        this(fragment, 0);
    }

    public NewsDetailLiveDoubleListFragment_LayoutAnn(NewsDetailLiveDoubleListFragment fragment, int titleViewId) {
        View contentview;
        // The live single-list layout is used whenever its resource id is nonzero;
        // fragment.layoutId() is only the fallback when that id is 0.
        int layoutId = 0;
        if (com.pribevan.xsb_news.R.layout.news_fragment_news_detail_live_single_list != 0) {
            layoutId = com.pribevan.xsb_news.R.layout.news_fragment_news_detail_live_single_list;
        } else {
            layoutId = fragment.layoutId();
        }
        // If the fragment returns no swipe-back container, the raw layout id is set as content
        // instead.
        contentview = fragment.createSwipeBackView(layoutId);// 需要添加滑动返回容器
        if (contentview != null)
            fragment.setContentView(contentview);
        else
            fragment.setContentView(layoutId);
        // A titleViewId of 0 means no title view, and initTitleView then does nothing.
        initTitleView(fragment, titleViewId == 0 ? null : fragment.findViewById(titleViewId), null, 0, 0, null, null);

    }

    public NewsDetailLiveDoubleListFragment_LayoutAnn(NewsDetailLiveDoubleListFragment fragment, int titleViewId, ViewGroup view) {
        // Unlike the two-argument constructor, setContentView is not called here, so the caller
        // must attach the returned view; the title view is looked up inside that view, not in the
        // fragment.
        this.view = fragment.createSwipeBackView(com.pribevan.xsb_news.R.layout.news_fragment_news_detail_live_single_list);
        initTitleView(fragment, titleViewId == 0 ? null : this.view.findViewById(titleViewId), null, 0, 0, null, null);
    }

    /**
     * @param leftcount 左侧图片资源，小于0时清除
     * @param rightImgId 右侧最多两个图片控件
     * @param rightTextId 右侧最多两个文字控件
     */
    private void initTitleView(NewsDetailLiveDoubleListFragment fragment, View titleView, String title, int titleId, int leftcount, int[] rightImgId, int[] rightTextId) {
        // Every caller in this class passes a null title, a titleId of 0, a leftcount of 0 and
        // null arrays. In practice this registers the title view and calls setTitle(String) with
        // null. The getDeclaredMethod lookups only see methods declared on the runtime class
        // itself, not inherited ones. Any missing method or invocation error is caught below and
        // aborts the remaining setter calls.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            fragment.setTitleView(titleView);
            try {
                if (titleId != 0)
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);
                else
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);

                // A positive leftcount is passed as the image id, a negative one becomes 0 to
                // clear the image, and 0 leaves it untouched.
                if (leftcount != 0)
                    if (leftcount > 0)
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftcount);
                    else if (leftcount < 0)
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);

                if (rightImgId != null) {
                    // Only arrays of length 1 or 2 are applied; an empty array or one with three
                    // or more entries is ignored.
                    if (rightImgId.length == 1)
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgId[0]);
                    else if (rightImgId.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgId[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImgId[1]);
                    }
                }
                if (rightTextId != null) {
                    if (rightTextId.length == 1)
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextId[0] != 0 ? fragment.getString(rightTextId[0]) : null);
                    else if (rightTextId.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextId[0] != 0 ? fragment.getString(rightTextId[0]) : null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextId[1] != 0 ? fragment.getString(rightTextId[1]) : null);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Null unless the three-argument constructor was used.
     */
    public View getView() {
        return view;
    }
}
