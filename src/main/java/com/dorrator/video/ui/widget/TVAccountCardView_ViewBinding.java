/*
 * Binds the six views of a TVAccountCardView by id when the card calls ButterKnife.bind in its
 * constructor, and clears them all on unbind.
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

public class TVAccountCardView_ViewBinding implements Unbinder {
  private TVAccountCardView target;

  @UiThread
  public TVAccountCardView_ViewBinding(TVAccountCardView target) {
    this(target, target);
  }

  @UiThread
  public TVAccountCardView_ViewBinding(TVAccountCardView target, View source) {
    // target is kept so unbind can reach the fields and can tell whether it already ran.
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes the binding throw, naming
    // the field in the message.
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'mCardLayout'", ViewGroup.class);
    target.mCardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mCardImage'", ImageView.class);
    target.mCardNoImageTitle = Utils.findRequiredViewAsType(source, R.id.card_no_image_title, "field 'mCardNoImageTitle'", TextView.class);
    target.mCardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mCardTitle'", TextView.class);
    target.mCardDescription = Utils.findRequiredViewAsType(source, R.id.card_description, "field 'mCardDescription'", TextView.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.card_add_layout, "field 'mAddLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVAccountCardView target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The card's fields are nulled so they no longer hold the inflated views.
    target.mCardLayout = null;
    target.mCardImage = null;
    target.mCardNoImageTitle = null;
    target.mCardTitle = null;
    target.mCardDescription = null;
    target.mAddLayout = null;
  }
}
