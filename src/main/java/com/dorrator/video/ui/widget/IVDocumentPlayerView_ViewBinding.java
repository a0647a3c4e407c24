/*
 * Connects the image_view and download_button children of an IVDocumentPlayerView to its fields,
 * and clears them again on unbind. The one-argument constructor searches the target itself for
 * both views. Each lookup fails when the layout lacks that id as an ImageView.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class IVDocumentPlayerView_ViewBinding implements Unbinder {
  private IVDocumentPlayerView target;

  @UiThread
  public IVDocumentPlayerView_ViewBinding(IVDocumentPlayerView target) {
    this(target, target);
  }

  @UiThread
  public IVDocumentPlayerView_ViewBinding(IVDocumentPlayerView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mDownloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'mDownloadButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IVDocumentPlayerView target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mDownloadButton = null;
  }
}
