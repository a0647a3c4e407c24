/*
 * Connects PlayerMediaDescriptionView's five view fields to the child views with matching ids, and
 * clears them on unbind. Binding must happen after the layout is inflated, and unbind may be
 * called only once.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class PlayerMediaDescriptionView_ViewBinding implements Unbinder {
  private PlayerMediaDescriptionView target;

  @UiThread
  public PlayerMediaDescriptionView_ViewBinding(PlayerMediaDescriptionView target) {
    // With no separate source view, the target view itself is searched for its children.
    this(target, target);
  }

  @UiThread
  public PlayerMediaDescriptionView_ViewBinding(PlayerMediaDescriptionView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the found view has a different
    // type, so a broken layout fails at bind time.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'mDescriptionText'", ExpandableTextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.item_duration, "field 'mDurationText'", TextView.class);
    target.mOfflineToggle = Utils.findRequiredViewAsType(source, R.id.view_offline_toggle, "field 'mOfflineToggle'", OfflineToggleView.class);
    target.mFavoriteToggle = Utils.findRequiredViewAsType(source, R.id.view_favorite_toggle, "field 'mFavoriteToggle'", FavoriteToggleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PlayerMediaDescriptionView target = this.target;
    // The target is dropped first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mDescriptionText = null;
    target.mDurationText = null;
    target.mOfflineToggle = null;
    target.mFavoriteToggle = null;
  }
}
