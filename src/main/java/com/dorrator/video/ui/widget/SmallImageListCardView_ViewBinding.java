/*
 * Binds mNowPlayingText on top of the fields that the ListCardView binding sets up.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorrator.video.R;

public class SmallImageListCardView_ViewBinding extends ListCardView_ViewBinding {
  private SmallImageListCardView target;

  @UiThread
  public SmallImageListCardView_ViewBinding(SmallImageListCardView target) {
    this(target, target);
  }

  @UiThread
  public SmallImageListCardView_ViewBinding(SmallImageListCardView target, View source) {
    // The parent binding runs first and keeps its own target, so each class guards against a
    // second unbind on its own.
    super(target, source);

    this.target = target;

    target.mNowPlayingText = Utils.findRequiredViewAsType(source, R.id.card_now_playing, "field 'mNowPlayingText'", TextView.class);
  }

  @Override
  public void unbind() {
    SmallImageListCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNowPlayingText = null;

    // This class's field is cleared before the parent clears its own.
    super.unbind();
  }
}
