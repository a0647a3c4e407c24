/*
 * Connects a TVScaleLiveButton to the live-flag and label views found under a source view, and
 * clears those references on unbind. Each lookup throws if its id is missing or if the view has
 * another type.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class TVScaleLiveButton_ViewBinding implements Unbinder {
  private TVScaleLiveButton target;

  @UiThread
  public TVScaleLiveButton_ViewBinding(TVScaleLiveButton target) {
    // The button is its own source, since its init inflates the layout into itself before binding.
    this(target, target);
  }

  @UiThread
  public TVScaleLiveButton_ViewBinding(TVScaleLiveButton target, View source) {
    this.target = target;

    target.mLiveFlagView = Utils.findRequiredViewAsType(source, R.id.live_flag, "field 'mLiveFlagView'", LiveCardFlagView.class);
    target.mLabelText = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabelText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVScaleLiveButton target = this.target;
    // unbind works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveFlagView = null;
    target.mLabelText = null;
  }
}
