/*
 * Fills the activity's three view fields by id from a source view and clears them again on unbind.
 * Each lookup fails if the view is missing or has the wrong type.
 */
package pribevan.com.xsb_vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import pribevan.com.xsb_vip.R;

public class PointDetailActivity_ViewBinding implements Unbinder {
    private PointDetailActivity activity;

    @UiThread
    public PointDetailActivity_ViewBinding(PointDetailActivity target) {
        // The default source is the window's decor view, so the activity's layout must already be
        // set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PointDetailActivity_ViewBinding(PointDetailActivity target, View source) {
        activity = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointDetailActivity target = activity;
        // A second unbind throws, because the first one sets activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Nulling the fields drops the activity's references to these views.
        target.recyclerView = null;
        target.loadingView = null;
        target.xsb_view_title = null;
    }
}
