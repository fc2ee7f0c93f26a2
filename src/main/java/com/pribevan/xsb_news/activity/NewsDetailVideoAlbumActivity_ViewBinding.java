/*
 * Fills this activity's bound views by looking up each id under the given root view after the base
 * binding runs, and clears them again on unbind. Each lookup is required, and cast to the declared
 * field type.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsDetailVideoAlbumActivity_ViewBinding extends NewsDetailVideoActivity_ViewBinding {
  private NewsDetailVideoAlbumActivity target;

  @UiThread
  public NewsDetailVideoAlbumActivity_ViewBinding(NewsDetailVideoAlbumActivity target) {
    // With no root given, the activity window's decor view is searched, covering the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailVideoAlbumActivity_ViewBinding(NewsDetailVideoAlbumActivity target, View source
    ) {
    super(target, source);

    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_videoAlbum = Utils.findRequiredViewAsType(source, R.id.ll_videoAlbum, "field 'll_videoAlbum'", LinearLayout.class);
    target.xrv_VideoAlbumGrid = Utils.findRequiredViewAsType(source, R.id.xrv_VideoAlbumGrid, "field 'xrv_VideoAlbumGrid'", RecyclerView.class);
    target.img_VideoAlbumClose = Utils.findRequiredViewAsType(source, R.id.img_VideoAlbumClose, "field 'img_VideoAlbumClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsDetailVideoAlbumActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.ll_videoAlbum = null;
    target.xrv_VideoAlbumGrid = null;
    target.img_VideoAlbumClose = null;

    // Own fields are cleared before the base binding clears its fields.
    super.unbind();
  }
}
