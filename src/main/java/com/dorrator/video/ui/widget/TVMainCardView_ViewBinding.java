/*
 * Binds the child views of a TVMainCardView to its fields by id, and clears them again. The
 * two-argument constructor looks up each id under source, and a view that is missing or of the
 * wrong type makes it throw with the field name in the message. The one-argument form uses the
 * card itself as the source. unbind nulls every field and the stored target, so a second call
 * throws.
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

public class TVMainCardView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as used up.
   */
  private TVMainCardView target;

  @UiThread
  public TVMainCardView_ViewBinding(TVMainCardView target) {
    this(target, target);
  }

  @UiThread
  public TVMainCardView_ViewBinding(TVMainCardView target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing id throws with the earlier fields already
    // set.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", ViewGroup.class);
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'mCardLayout'", ViewGroup.class);
    target.mViewAllLayout = Utils.findRequiredViewAsType(source, R.id.card_view_all_layout, "field 'mViewAllLayout'", ViewGroup.class);
    target.mBlurImageView = Utils.findRequiredViewAsType(source, R.id.blur_card_image, "field 'mBlurImageView'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mImageView'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.card_description, "field 'mDescriptionText'", TextView.class);
    target.mFavoritesFlagView = Utils.findRequiredViewAsType(source, R.id.card_favorite_flag, "field 'mFavoritesFlagView'", FavoriteCardFlagView.class);
    target.mNewFlagView = Utils.findRequiredViewAsType(source, R.id.card_new_flag, "field 'mNewFlagView'", NewCardFlagView.class);
    target.mLiveFlagView = Utils.findRequiredViewAsType(source, R.id.card_live_flag, "field 'mLiveFlagView'", LiveCardFlagView.class);
    target.mItemProgressView = Utils.findRequiredViewAsType(source, R.id.card_item_viewed_progress, "field 'mItemProgressView'", SimpleHorizontalProgressBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so the check above stops any repeat call;
    // @CallSuper makes subclasses call this too.
    TVMainCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mCardLayout = null;
    target.mViewAllLayout = null;
    target.mBlurImageView = null;
    target.mImageView = null;
    target.mTitleText = null;
    target.mDescriptionText = null;
    target.mFavoritesFlagView = null;
    target.mNewFlagView = null;
    target.mLiveFlagView = null;
    target.mItemProgressView = null;
  }
}
