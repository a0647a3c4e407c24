/*
 * Extends the parent card's binding. The parent constructor binds its fields first, and then the
 * remove icon is looked up by id and assigned. unbind clears the icon field before calling the
 * parent's unbind, and throws if it is called a second time.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dorrator.video.R;

public class FullWidthImageListCardView_ViewBinding extends ListCardView_ViewBinding {
  private FullWidthImageListCardView target;

  @UiThread
  public FullWidthImageListCardView_ViewBinding(FullWidthImageListCardView target) {
    this(target, target);
  }

  @UiThread
  public FullWidthImageListCardView_ViewBinding(FullWidthImageListCardView target, View source) {
    super(target, source);

    this.target = target;

    target.mOfflineRemoveIcon = Utils.findRequiredViewAsType(source, R.id.item_offline_remove_icon, "field 'mOfflineRemoveIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FullWidthImageListCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfflineRemoveIcon = null;

    super.unbind();
  }
}
