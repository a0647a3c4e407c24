/*
 * Connects a TVScaleLabelImageButton to the icon and label views found under a source view, and
 * clears those references on unbind. Each lookup throws if its id is missing or if the view has
 * another type.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class TVScaleLabelImageButton_ViewBinding implements Unbinder {
  private TVScaleLabelImageButton target;

  @UiThread
  public TVScaleLabelImageButton_ViewBinding(TVScaleLabelImageButton target) {
    // The button is its own source, since its init inflates the layout into itself before binding.
    this(target, target);
  }

  @UiThread
  public TVScaleLabelImageButton_ViewBinding(TVScaleLabelImageButton target, View source) {
    this.target = target;

    target.mIconButton = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconButton'", ImageButton.class);
    target.mLabelText = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabelText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVScaleLabelImageButton target = this.target;
    // unbind works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconButton = null;
    target.mLabelText = null;
  }
}
