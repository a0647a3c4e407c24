/*
 * Looks up the two child views by id in the given source view and assigns them to the target's
 * fields, failing if either view is missing or has the wrong type. unbind clears both fields. The
 * one-argument constructor uses the target itself as the source.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class FavoriteToggleView_ViewBinding implements Unbinder {

  @UiThread
  public FavoriteToggleView_ViewBinding(FavoriteToggleView target) {
    this(target, target);
  }

  @UiThread
  public FavoriteToggleView_ViewBinding(FavoriteToggleView target, View source) {
    this.target = target;

    target.mFavoriteIcon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'mFavoriteIcon'", ImageView.class);
    target.mFavoriteLabel = Utils.findRequiredViewAsType(source, R.id.favorite_label, "field 'mFavoriteLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteToggleView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavoriteIcon = null;
    target.mFavoriteLabel = null;
  }

  private FavoriteToggleView target;
}
