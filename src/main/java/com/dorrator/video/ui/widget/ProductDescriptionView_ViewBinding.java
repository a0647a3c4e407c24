/*
 * Connects ProductDescriptionView's six view fields, image included, to the child views with
 * matching ids, and clears them on unbind. Binding must follow layout inflation, and unbind may be
 * called only once.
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

public class ProductDescriptionView_ViewBinding implements Unbinder {
  private ProductDescriptionView target;

  @UiThread
  public ProductDescriptionView_ViewBinding(ProductDescriptionView target) {
    // With no separate source view, the target view itself is searched for its children.
    this(target, target);
  }

  @UiThread
  public ProductDescriptionView_ViewBinding(ProductDescriptionView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the found view has a different
    // type, so a layout mismatch surfaces at bind time rather than later.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mImageView'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'mDescriptionText'", ExpandableTextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.item_duration, "field 'mDurationText'", TextView.class);
    target.mOfflineToggle = Utils.findRequiredViewAsType(source, R.id.view_offline_toggle, "field 'mOfflineToggle'", OfflineToggleView.class);
    target.mFavoriteToggle = Utils.findRequiredViewAsType(source, R.id.view_favorite_toggle, "field 'mFavoriteToggle'", FavoriteToggleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProductDescriptionView target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleText = null;
    target.mDescriptionText = null;
    target.mDurationText = null;
    target.mOfflineToggle = null;
    target.mFavoriteToggle = null;
  }
}
