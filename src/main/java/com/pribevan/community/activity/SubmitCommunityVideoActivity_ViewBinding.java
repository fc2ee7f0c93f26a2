/*
 * Wires SubmitCommunityVideoActivity's fields to views found by id and sends clicks on four of
 * those views to its onClick. Any required view missing from the layout throws at construction.
 * The four clickable views are kept in fields so unbind can detach their listeners. unbind can run
 * once; a second call throws.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.widget.DownloadProgressView;
import com.pribevan.xsb_news.R;

public class SubmitCommunityVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private SubmitCommunityVideoActivity target;

  /**
   * Holds a clickable view so unbind can remove its listener; the next three view fields serve the
   * same purpose.
   */
  private View view2131492969;

  private View view2131493086;

  private View view2131492931;

  private View view2131493093;

  @UiThread
  public SubmitCommunityVideoActivity_ViewBinding(SubmitCommunityVideoActivity target) {
    // The window's decor view is the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitCommunityVideoActivity_ViewBinding(final SubmitCommunityVideoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.civ_videoImg, "field 'civ_videoImg' and method 'onClick'");
    target.civ_videoImg = Utils.castView(view, R.id.civ_videoImg, "field 'civ_videoImg'", ImageView.class);
    view2131492969 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, on top of the ClickTracker check inside
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.il_chooseLocation, "field 'il_chooseLocation' and method 'onClick'");
    target.il_chooseLocation = Utils.castView(view, R.id.il_chooseLocation, "field 'il_chooseLocation'", ItemLayout.class);
    view2131493086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_AddVideoIcon, "field 'civ_AddVideoIcon' and method 'onClick'");
    target.civ_AddVideoIcon = Utils.castView(view, R.id.civ_AddVideoIcon, "field 'civ_AddVideoIcon'", ImageView.class);
    view2131492931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ret_videoTitle = Utils.findRequiredViewAsType(source, R.id.ret_videoTitle, "field 'ret_videoTitle'", RoundEditTextView.class);
    target.rtv_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_textCount, "field 'rtv_textCount'", RoundTextView.class);
    target.rtv_textTotal = Utils.findRequiredViewAsType(source, R.id.rtv_textTotal, "field 'rtv_textTotal'", TextView.class);
    target.pb_buffering = Utils.findRequiredViewAsType(source, R.id.pb_buffering, "field 'pb_buffering'", ProgressBar.class);
    target.downloadProgressView = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressView'", DownloadProgressView.class);
    // view_BG is declared as a plain View, so no cast is needed.
    target.view_BG = Utils.findRequiredView(source, R.id.view_BG, "field 'view_BG'");
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    // The submit button gets no field, only the click route; keeping it here lets unbind detach
    // it.
    view = Utils.findRequiredView(source, R.id.imb_right_one, "method 'onClick'");
    view2131493093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitCommunityVideoActivity target = this.target;
    // Clearing target first turns any later call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no view references afterwards.
    target.civ_videoImg = null;
    target.il_chooseLocation = null;
    target.civ_AddVideoIcon = null;
    target.ret_videoTitle = null;
    target.rtv_textCount = null;
    target.rtv_textTotal = null;
    target.pb_buffering = null;
    target.downloadProgressView = null;
    target.view_BG = null;
    target.tv_progress = null;

    // Removes each click listener before dropping the view, so no click can reach the unbound
    // activity.
    view2131492969.setOnClickListener(null);
    view2131492969 = null;
    view2131493086.setOnClickListener(null);
    view2131493086 = null;
    view2131492931.setOnClickListener(null);
    view2131492931 = null;
    view2131493093.setOnClickListener(null);
    view2131493093 = null;
  }
}
