/*
 * Installs the vertical video fragment's layout and optionally wires a title view found by id. The
 * two-argument constructor makes the layout the fragment's content view, using the container from
 * createSwipeBackView when it returns one and the bare layout id otherwise. The three-argument
 * constructor does not set the content view: it keeps the created view in the public field for the
 * caller to read through getView. Both then pass the looked-up title view to initTitleView.
 * initTitleView configures the title view by calling its methods reflectively, by name.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsDetailVerticalVideoFragment_LayoutAnn {


    /**
     * Set only by the three-argument constructor. It stays null after the other constructors.
     */
    public View view;

    public View getView() {
        return view;
    }

    /**
     * Acts only on a non-null view whose runtime class name ends in "TitleView". getDeclaredMethod
     * finds only methods declared on that exact class, not inherited ones. A missing method is
     * caught and printed. Because setTitleView runs before the try, the fragment keeps the view
     * even when reflection fails. Every call shown here passes a null title, zeros and null
     * arrays. The result is setTitleView plus setTitle(String) with null, since titleResId 0
     * selects the String overload.
     */
    private void initTitleView(NewsDetailVerticalVideoFragment fragment,View view, String titleStr, int titleResId, int leftRes, int rightResArr[], int rightTextResArr[]) {
        if (view != null && view.getClass().getName().endsWith("TitleView")) {
            fragment.setTitleView(view);
            try {
                if (titleResId != 0) {
                    java.lang.reflect.Method mh = view.getClass().getDeclaredMethod("setTitle", int.class);
                    mh.invoke(view, titleResId);
                } else {
                    java.lang.reflect.Method mh = view.getClass().getDeclaredMethod("setTitle", String.class);
                    mh.invoke(view, titleStr);
                }
                if (leftRes != 0) {
                    // A positive leftRes is passed through, and a negative one is sent as 0. Zero
                    // skips the call altogether. For example, leftRes -1 calls setLeftOneImge(0).
                    if (leftRes > 0) {
                        java.lang.reflect.Method mh = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        mh.invoke(view, leftRes);
                    } else if (leftRes < 0) {
                        java.lang.reflect.Method mh = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        mh.invoke(view, 0);
                    }
                }
                if (rightResArr != null) {
                    // Only arrays of length 1 or 2 are applied. Any other length, including empty,
                    // is silently ignored.
                    if (rightResArr.length == 1) {
                        java.lang.reflect.Method mh = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        mh.invoke(view, rightResArr[0]);
                    } else if (rightResArr.length == 2) {
                        java.lang.reflect.Method rightOneMethod = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        rightOneMethod.invoke(view, rightResArr[0]);
                        java.lang.reflect.Method mh = view.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                        mh.invoke(view, rightResArr[1]);
                    }
                }

                if (rightTextResArr != null) {
                    if (rightTextResArr.length == 1) {
                        java.lang.reflect.Method mh = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                        // A 0 entry becomes a null text. Any other entry is resolved through
                        // fragment.getString, so it must be a valid string resource id.
                        mh.invoke(view, rightTextResArr[0] == 0 ? null : fragment.getString(rightTextResArr[0]));
                    } else if (rightTextResArr.length == 2) {
                        java.lang.reflect.Method rightOneMethod = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                        rightOneMethod.invoke(view, rightTextResArr[0] == 0 ? null : fragment.getString(rightTextResArr[0]));
                        java.lang.reflect.Method mh = view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                        mh.invoke(view, rightTextResArr[1] == 0 ? null : fragment.getString(rightTextResArr[1]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NewsDetailVerticalVideoFragment_LayoutAnn(NewsDetailVerticalVideoFragment fragment) {
        this(fragment, 0);
    }

    public NewsDetailVerticalVideoFragment_LayoutAnn(NewsDetailVerticalVideoFragment fragment, int titleViewId){
        // Falls back to fragment.layoutId() only if the resource constant resolves to 0.
        int layoutId =R.layout.news_fragment_news_detail_vertical_video;
        if(layoutId == 0){
            layoutId = fragment.layoutId();
        }
        View container = fragment.createSwipeBackView(layoutId);
        if (container != null) {
            fragment.setContentView(container);
        } else {
            fragment.setContentView(layoutId);
        }
        // A titleViewId of 0 skips the lookup, and initTitleView then does nothing with the null
        // view.
        initTitleView(fragment,titleViewId==0 ? null : fragment.findViewById(titleViewId),null,0,0,null,null);
    }

    public NewsDetailVerticalVideoFragment_LayoutAnn(NewsDetailVerticalVideoFragment fragment, int titleViewId, ViewGroup parent) {
        // The created view is stored for getView, and the fragment's content view is left
        // untouched. The title view is looked up inside this view rather than through the
        // fragment.
        view = fragment.createSwipeBackView(R.layout.news_fragment_news_detail_vertical_video);
        initTitleView(fragment,titleViewId==0 ? null : view.findViewById(titleViewId),null,0,0,null,null);
    }


}
