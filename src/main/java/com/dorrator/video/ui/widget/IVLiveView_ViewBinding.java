/*
 * Connects the live_flag and live_status_flag children of an IVLiveView to its mLiveFlag and
 * mStatusFlag fields. With no source view given, the target itself is the search root. unbind
 * nulls both fields and lets go of the target.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class IVLiveView_ViewBinding implements Unbinder {
  private IVLiveView target;

  @UiThread
  public IVLiveView_ViewBinding(IVLiveView target) {
    this(target, target);
  }

  @UiThread
  public IVLiveView_ViewBinding(IVLiveView target, View source) {
    this.target = target;

    target.mLiveFlag = Utils.findRequiredViewAsType(source, R.id.live_flag, "field 'mLiveFlag'", LiveCardFlagView.class);
    target.mStatusFlag = Utils.findRequiredViewAsType(source, R.id.live_status_flag, "field 'mStatusFlag'", LiveStatusFlagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IVLiveView target = this.target;
    // Throws on a second unbind, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveFlag = null;
    target.mStatusFlag = null;
  }
}
