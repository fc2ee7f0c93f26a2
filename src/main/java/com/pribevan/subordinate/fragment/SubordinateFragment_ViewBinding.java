/*
 * Finds the required imb_editTab view and routes its clicks to target.onClick. unbind detaches the
 * listener and drops both references, and a second call throws IllegalStateException.
 */
package com.pribevan.subordinate.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsFragment_ViewBinding;

public class SubordinateFragment_ViewBinding extends NewsFragment_ViewBinding {
  private SubordinateFragment target;

  private View editTabView;

  @UiThread
  public SubordinateFragment_ViewBinding(final SubordinateFragment target, View source) {
    super(target, source);
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.imb_editTab, "method 'onClick'");
    editTabView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, in addition
    // to the target's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    editTabView.setOnClickListener(null);
    editTabView = null;
    super.unbind();
  }
}
