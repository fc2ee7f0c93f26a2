/*
 * Adds the rcv_service list to the search screen's binding. The superclass constructor binds the
 * inherited views and listeners first, and then this class looks up the extra list under the same
 * root. unbind clears its own field and target before it hands off to the superclass.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsSearch_NewActivity_ViewBinding extends NewsSearchActivity_ViewBinding {
  /**
   * Kept separately from the superclass's target, so each level detects a repeated unbind
   * independently.
   */
  private NewsSearch_NewActivity target;

  @UiThread
  public NewsSearch_NewActivity_ViewBinding(NewsSearch_NewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSearch_NewActivity_ViewBinding(NewsSearch_NewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rcv_service = Utils.findRequiredViewAsType(source, R.id.rcv_service, "field 'rcv_service'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsSearch_NewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the subclass field is cleared here; super.unbind then clears the inherited fields and
    // listeners.
    target.rcv_service = null;

    super.unbind();
  }
}
