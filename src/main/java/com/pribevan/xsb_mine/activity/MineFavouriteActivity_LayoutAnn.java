/*
 * Sets MineFavouriteActivity's content view to the list layout, wrapped by the activity's
 * swipe-back view when one is returned, and configures its title bar by reflection. The
 * one-argument constructor passes root id 0, which gives initTitleView a null view, so no title is
 * set. The three-argument constructor only builds the view into the view field without setting
 * content.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/** 自动生成 */
public class MineFavouriteActivity_LayoutAnn {
  public View view;

  public MineFavouriteActivity_LayoutAnn(MineFavouriteActivity ann){
    this(ann, 0);
  }

  private void initTitleView(MineFavouriteActivity ann,View view, String title, int titleRId, int lefOneImgId, int[] rightImgIds, int[] rightTextIds){
    // Only views whose class name ends in TitleView are configured. getDeclaredMethod finds
    // methods declared on that exact class, and any reflection failure is printed and ignored,
    // leaving the later settings unapplied.
    if(view == null || !view.getClass().getName().endsWith("TitleView")){return;}
    ann.setTitleView(view);
    try{
      if(titleRId != 0){
        view.getClass().getDeclaredMethod("setTitle",int.class).invoke(view, titleRId);
      }else{
        view.getClass().getDeclaredMethod("setTitle",String.class).invoke(view, title);
      }

      if(lefOneImgId != 0){
          // A positive id sets that image and a negative one passes 0, so -1 calls
          // setLeftOneImge(0); an id of 0 leaves the image as it is.
          if(lefOneImgId > 0){
            view.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(view, lefOneImgId);
          }else if(lefOneImgId < 0){
            view.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(view, 0);
          }
      }
      if(rightImgIds != null) {
        // Arrays of length 1 or 2 are applied; any other length is ignored.
        if (rightImgIds.length == 1) {
          view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, rightImgIds[0]);
        } else if (rightImgIds.length == 2) {
          view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, rightImgIds[0]);
          view.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(view, rightImgIds[1]);
        }
      }
      if(rightTextIds != null) {
        if (rightTextIds.length == 1) {
          // A text id of 0 sets null text instead of looking up a string.
          view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, rightTextIds[0] == 0 ? null : ann.getString(rightTextIds[0]));
        } else if (rightTextIds.length == 2) {
          view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, rightTextIds[0] == 0 ? null : ann.getString(rightTextIds[0]));
          view.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(view, rightTextIds[1] == 0 ? null : ann.getString(rightTextIds[1]));
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  public View getView(){return view;}

  public MineFavouriteActivity_LayoutAnn(MineFavouriteActivity ann, int rootId){

    int layoutRid = R.layout.xsb_mine_activity_list;
    if(layoutRid == 0)layoutRid = ann.layoutId();
    View layoutView = ann.createSwipeBackView(layoutRid);
    if(layoutView != null){
        ann.setContentView(layoutView);
    }else{
        ann.setContentView(layoutRid);
    }
    initTitleView(ann, rootId == 0?null:ann.findViewById(rootId), null, R.string.xsb_mine_favourite, 0, null, null);
  }

  public MineFavouriteActivity_LayoutAnn(MineFavouriteActivity ann, int rootId, ViewGroup parent){
    view = ann.createSwipeBackView(R.layout.xsb_mine_activity_list);
    initTitleView(ann, rootId == 0?null:view.findViewById(rootId), null, R.string.xsb_mine_favourite, 0, null, null);
  }
}
