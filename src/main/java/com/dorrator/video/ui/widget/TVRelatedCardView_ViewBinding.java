/*
 * Binds TVRelatedCardView's child views to its fields by id and clears them again. The constructor
 * looks up each id in source and casts it to the field's type; Utils.findRequiredViewAsType throws
 * when an id is missing or of the wrong type, so any layout given to the card must contain all
 * seven ids.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class TVRelatedCardView_ViewBinding implements Unbinder {
  private TVRelatedCardView target;

  /**
   * Uses the card itself as the lookup root, matching the card's constructor inflating its layout
   * into itself.
   */
  @UiThread
  public TVRelatedCardView_ViewBinding(TVRelatedCardView target) {
    this(target, target);
  }

  @UiThread
  public TVRelatedCardView_ViewBinding(TVRelatedCardView target, View source) {
    this.target = target;

    // The string names the field in the exception raised when the id cannot be found or cast.
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'mCardLayout'", ViewGroup.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mImageView'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mTitleText'", TextView.class);
    target.mLiveFlagView = Utils.findRequiredViewAsType(source, R.id.card_live_flag, "field 'mLiveFlagView'", LiveCardFlagView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.card_description, "field 'mDescriptionText'", TextView.class);
    target.mViewedProgressView = Utils.findRequiredViewAsType(source, R.id.card_item_viewed_progress, "field 'mViewedProgressView'", SimpleHorizontalProgressBarView.class);
  }

  /**
   * Nulls every bound field; afterwards the card's setters would hit null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TVRelatedCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // running twice.
    this.target = null;

    target.mCardLayout = null;
    target.mContentContainer = null;
    target.mImageView = null;
    target.mTitleText = null;
    target.mLiveFlagView = null;
    target.mDescriptionText = null;
    target.mViewedProgressView = null;
  }
}
