/*
 * Finds the toggle's icon, progress ring, spinner and text views by id and writes them into its
 * protected fields, then clears them on unbind. The fields are usable only between construction
 * and unbind.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class OfflineToggleView_ViewBinding implements Unbinder {
  private OfflineToggleView target;

  @UiThread
  public OfflineToggleView_ViewBinding(OfflineToggleView target) {
    this(target, target);
  }

  @UiThread
  public OfflineToggleView_ViewBinding(OfflineToggleView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field name, so the
    // source hierarchy must contain all four ids.
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'mIconView'", ImageView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", DonutProgressView.class);
    target.mIndeterminateProgressView = Utils.findRequiredViewAsType(source, R.id.indeterminate_progress_view, "field 'mIndeterminateProgressView'", ProgressBar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineToggleView target = this.target;
    // Unbinding twice throws. The first call drops the target so the toggle can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mProgressView = null;
    target.mIndeterminateProgressView = null;
    target.mTextView = null;
  }
}
