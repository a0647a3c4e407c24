/*
 * Binds the view with id progress_bar under the source into the target's mProgressBar field and
 * clears it on unbind. The one-argument constructor searches inside the target. A second unbind
 * finds target null and throws.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

/**
 * Fills and clears the progress bar field of a TVLoadingCardView.
 */
public class TVLoadingCardView_ViewBinding implements Unbinder {
  private TVLoadingCardView target;

  @UiThread
  public TVLoadingCardView_ViewBinding(TVLoadingCardView target) {
    this(target, target);
  }

  @UiThread
  public TVLoadingCardView_ViewBinding(TVLoadingCardView target, View source) {
    this.target = target;

    // Fails when no ProgressBar with that id exists under source; the quoted field name goes into
    // the message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVLoadingCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
