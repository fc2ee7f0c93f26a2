/*
 * Binds views in the style of Butter Knife. The constructor looks up each view by id in the source
 * view and writes it straight into MemberActivity's package-visible fields, and unbind clears the
 * same fields. The one-argument constructor takes the window's decor view as the source, so the
 * activity's content view must already be set when it runs. Every lookup is required: a missing id
 * or a view of the wrong class fails at binding time rather than when the field is first used.
 */
package pribevan.com.xsb_vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.telnetro.blur.BlurView;
import pribevan.com.xsb_vip.R;

/**
 * Binds the member center's list, loading view, pinned task header and the sign-in card.
 */
public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; it is set to null by unbind, which is how a second
   * unbind is caught.
   */
  private MemberActivity target;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    // The description string only names the field in the exception raised when the id is absent or
    // the view has another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.myTaskLayout = Utils.findRequiredViewAsType(source, R.id.myTaskLayout, "field 'myTaskLayout'", ConstraintLayout.class);
    // signLayout, close, v1 and v2 are looked up as plain View with no class check, so any view
    // type is accepted for these ids.
    target.signLayout = Utils.findRequiredView(source, R.id.signLayout, "field 'signLayout'");
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'blurView'", BlurView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", ConstraintLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", RoundTextView.class);
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.day_signExperience = Utils.findRequiredViewAsType(source, R.id.day_signExperience, "field 'day_signExperience'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.tv_signIntegral = Utils.findRequiredViewAsType(source, R.id.tv_signIntegral, "field 'tv_signIntegral'", TextView.class);
    target.dayTime = Utils.findRequiredViewAsType(source, R.id.dayTime, "field 'dayTime'", TextView.class);
    target.dayTime2 = Utils.findRequiredViewAsType(source, R.id.dayTime2, "field 'dayTime2'", TextView.class);
    target.allow = Utils.findRequiredViewAsType(source, R.id.allow, "field 'allow'", TextView.class);
    target.disallow = Utils.findRequiredViewAsType(source, R.id.disallow, "field 'disallow'", TextView.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity even if a later line
    // fails.
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.myTaskLayout = null;
    target.signLayout = null;
    target.blurView = null;
    target.sign = null;
    target.share = null;
    target.close = null;
    target.qrcode = null;
    target.day = null;
    target.day_signExperience = null;
    target.dateTv = null;
    target.tv_signIntegral = null;
    target.dayTime = null;
    target.dayTime2 = null;
    target.allow = null;
    target.disallow = null;
    target.v1 = null;
    target.v2 = null;

  }
}
