/*
 * Sets up the comment-writing screen and its title bar, using the same layout as the reply screen.
 * The two-argument constructor puts that layout on the activity, through the activity's swipe-back
 * view when it returns one and by layout id otherwise. The three-argument constructor only builds
 * the view and keeps it in view for getView. Both then configure an optional title view by
 * reflection in initTitleView, with a fixed title and a close icon on the left.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsReplyNewsDetailActivity_LayoutAnn{
            /**
             * Set only by the three-argument constructor; after the other constructors getView
             * returns null.
             */
            public View view;
    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity activity) {
        // Passing 0 as the title view id skips the lookup, so no title bar is configured.
        this(activity,0);
    }

    /**
     * Calls the title bar's setters by name through reflection. A titlesResId of 0 chooses the
     * String setTitle. A positive imgerResId sets the left image, a negative one passes 0, and 0
     * changes nothing. The right image and text arrays are used only when their length is 1 or 2.
     */
    private void initTitleView(NewsReplyNewsDetailActivity activity, View titleImpView, String title, int titlesResId, int imgerResId,
        int[] imgsResId, int[] textResId){
        // A view is configured only when its class name ends in TitleView; otherwise setTitleView
        // is not called. getDeclaredMethod looks only at methods declared on the runtime class
        // itself.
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
                        // A text id of 0 is passed on as null rather than looked up with
                        // getString.
                        titleImpView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleImpView,textResId[0]==0?null:activity.getString(textResId[0]));
                        }else if (textResId.length == 2){
                        titleImpView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleImpView,textResId[0]==0?null:activity.getString(textResId[0]));
                        titleImpView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleImpView,textResId[1]==0?null:activity.getString(textResId[1]));
                        }
                }
            } catch (Exception e) {
                // The first failing call ends the block; setters already invoked keep their
                // effect.
                e.printStackTrace();
            }
        }
    }

    public View getView() {
        return view;
    }

    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity activity, int titleViewId) {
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
      // With titlesResId 0 the String title is used, the close icon goes to the left, and nothing
      // is set on the right.
      initTitleView(activity,titleView,"写评论",0, R.mipmap.app_navigation_icon_close_dark,null,null);
    }
    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity activity, int titleViewId, ViewGroup containerView) {
      int layoutId =  R.layout.news_activity_replay_comment;
      view = activity.createSwipeBackView(layoutId);
      View titleView = titleViewId == 0 ? null : view.findViewById(titleViewId);
      initTitleView(activity,titleView,"写评论",0, R.mipmap.app_navigation_icon_close_dark,null,null);
    }
}
