/*
 * Connects the image_view child of an IVCoverArtView to its mImageView field, and unbind clears
 * that field again. When only a target is given, the target itself is searched for the view.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class IVCoverArtView_ViewBinding implements Unbinder {
  private IVCoverArtView target;

  @UiThread
  public IVCoverArtView_ViewBinding(IVCoverArtView target) {
    this(target, target);
  }

  @UiThread
  public IVCoverArtView_ViewBinding(IVCoverArtView target, View source) {
    this.target = target;

    // Fails when the layout has no image_view of type ImageView; the quoted field name appears in
    // that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IVCoverArtView target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
