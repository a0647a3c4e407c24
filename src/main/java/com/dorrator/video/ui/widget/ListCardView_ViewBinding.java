/*
 * Looks up the card's child views by id and stores them in the ListCardView's fields, then clears
 * them again on unbind. The constructor fills all eight fields at once from the given source view.
 * unbind nulls the same eight fields and drops the target, so a binding can be unbound only once.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class ListCardView_ViewBinding implements Unbinder {
  private ListCardView target;

  @UiThread
  public ListCardView_ViewBinding(ListCardView target) {
    // Uses the card itself as the source, so the ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public ListCardView_ViewBinding(ListCardView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the source must contain all eight ids.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mBlurImageView = Utils.findRequiredViewAsType(source, R.id.blur_card_image, "field 'mBlurImageView'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mImageView'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.card_description, "field 'mDescriptionText'", TextView.class);
    target.mFavoriteFlag = Utils.findRequiredViewAsType(source, R.id.card_favorite_flag, "field 'mFavoriteFlag'", FavoriteCardFlagView.class);
    target.mNewFlag = Utils.findRequiredViewAsType(source, R.id.card_new_flag, "field 'mNewFlag'", NewCardFlagView.class);
    target.mLiveFlag = Utils.findRequiredViewAsType(source, R.id.card_live_flag, "field 'mLiveFlag'", LiveCardFlagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCardView target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mBlurImageView = null;
    target.mImageView = null;
    target.mTitleText = null;
    target.mDescriptionText = null;
    target.mFavoriteFlag = null;
    target.mNewFlag = null;
    target.mLiveFlag = null;
  }
}
