/*
 * Binds the collections screen's title text view by id and clears it on unbind. A missing id or a
 * view that is not a TextView makes the constructor throw.
 */
package com.dorrator.video.ui.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class TVUserCollectionsGridActivity_ViewBinding implements Unbinder {
  private TVUserCollectionsGridActivity target;

  @UiThread
  public TVUserCollectionsGridActivity_ViewBinding(TVUserCollectionsGridActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVUserCollectionsGridActivity_ViewBinding(TVUserCollectionsGridActivity target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVUserCollectionsGridActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated unbind throws instead of resetting the field
    // again.
    this.target = null;

    target.mTitleText = null;
  }
}
