/*
 * Sets up the reply-comment screen and its title bar. The two-argument constructor puts the reply
 * layout on the activity, using the activity's swipe-back view when it returns one and the plain
 * layout id otherwise. The three-argument constructor only builds that view and keeps it in view
 * for getView. Both then look up an optional title view by id and configure it by reflection
 * through initTitleView, with a fixed title and a close icon on the left.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsReplyCommentActivity_LayoutAnn{
            /**
             * Set only by the three-argument constructor; after the other constructors it stays
             * null, so getView returns null.
             */
            public View view;
    public NewsReplyCommentActivity_LayoutAnn(NewsReplyCommentActivity activity) {
        // A title view id of 0 means no title view is looked up, so initTitleView returns without
        // touching the activity.
        this(activity,0);
    }

    /**
     * Configures a title bar by looking each setter up by name and invoking it. A titlesResId of 0
     * selects the String title. An imgerResId above 0 sets that left image, below 0 passes 0, and
     * 0 leaves it alone. The image and text arrays apply only at length 1 or 2.
     */
    private void initTitleView(NewsReplyCommentActivity activity, View titleImpView, String title, int titlesResId, int imgerResId,
        int[] imgsResId, int[] textResId){
        // A null view, or one whose class name does not end in TitleView, is ignored entirely, so
        // setTitleView is not called either. getDeclaredMethod sees only methods declared on that
        // exact class, not inherited ones.
        if (titleImpView != null && titleImpView.getClass().getName().endsWith("TitleView")){
            activity.setTitleView(titleImpView);
            try {
                if (titlesResId !=0) {
                    titleImpView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleImpView,titlesResId);
                }else {
                    titleImpView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleImpView,title);
                }
                if (imgerResId != 0){
                    if (imgerResId >0) {
                        titleImpView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleImpView,imgerResId);
                    }else if (imgerResId<0){
                        titleImpView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleImpView,0);
                    }
                }
                if (imgsResId !=null){
                    if (imgsResId.length == 1){
                        titleImpView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleImpView,imgsResId[0]);
                        }else if (imgsResId.length == 2){
                        titleImpView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleImpView,imgsResId[0]);
                        titleImpView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleImpView,imgsResId[1]);
                        }
                }
                if (textResId !=null){
                    if (textResId.length == 1){
                        // A text id of 0 passes null instead of a looked-up string; for example
                        // {0, id} passes null to the first right text and the string to the
                        // second.
                        titleImpView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleImpView,textResId[0]==0?null:activity.getString(textResId[0]));
                        }else if (textResId.length == 2){
                        titleImpView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleImpView,textResId[0]==0?null:activity.getString(textResId[0]));
                        titleImpView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleImpView,textResId[1]==0?null:activity.getString(textResId[1]));
                        }
                }
            } catch (Exception e) {
                // A failed lookup or invocation skips every later setter; those already invoked
                // stay applied.
                e.printStackTrace();
            }
        }
    }

    public View getView() {
        return view;
    }

    public NewsReplyCommentActivity_LayoutAnn(NewsReplyCommentActivity activity, int titleViewId) {
      int layoutId =  R.layout.news_activity_replay_comment;
      if (layoutId == 0){
          final int layout = activity.layoutId();
          layoutId = layout;
      }
        View _view = activity.createSwipeBackView(layoutId);
        if (_view != null){
            activity.setContentView(_view);
        }else {
            activity.setContentView(layoutId);
        }
      View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
      // titlesResId is 0, so the String setTitle branch runs; the positive icon id goes to
      // setLeftOneImge, and no right images or texts are set.
      initTitleView(activity,titleView,"回复评论",0, R.mipmap.app_navigation_icon_close_dark,null,null);
    }
    public NewsReplyCommentActivity_LayoutAnn(NewsReplyCommentActivity activity, int titleViewId, ViewGroup containerView) {
      int layoutId =  R.layout.news_activity_replay_comment;
      view = activity.createSwipeBackView(layoutId);
      View titleView = titleViewId == 0 ? null : view.findViewById(titleViewId);
      initTitleView(activity,titleView,"回复评论",0, R.mipmap.app_navigation_icon_close_dark,null,null);
    }
}
