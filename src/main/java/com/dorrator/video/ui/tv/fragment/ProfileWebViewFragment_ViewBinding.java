/*
 * Binds the title and description text views of ProfileWebViewFragment from an inflated view and
 * clears them again on unbind.
 */
package com.dorrator.video.ui.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class ProfileWebViewFragment_ViewBinding implements Unbinder {
  private ProfileWebViewFragment target;

  @UiThread
  public ProfileWebViewFragment_ViewBinding(ProfileWebViewFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type makes the constructor
    // throw instead of leaving the field null.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mDescriptionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileWebViewFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mDescriptionText = null;
  }
}
