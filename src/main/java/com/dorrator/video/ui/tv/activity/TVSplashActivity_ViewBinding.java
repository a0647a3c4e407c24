/*
 * Binds the splash activity's background video view by id and clears it on unbind. The lookup
 * throws if the id is missing or the view is not a BackgroundVideoView.
 */
package com.dorrator.video.ui.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.BackgroundVideoView;

public class TVSplashActivity_ViewBinding implements Unbinder {
  private TVSplashActivity target;

  @UiThread
  public TVSplashActivity_ViewBinding(TVSplashActivity target) {
    // The decor view is the root here, so the layout must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVSplashActivity_ViewBinding(TVSplashActivity target, View source) {
    this.target = target;

    target.mBackgroundVideoView = Utils.findRequiredViewAsType(source, R.id.background_video_view, "field 'mBackgroundVideoView'", BackgroundVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVSplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the field, so a second unbind throws rather than silently doing
    // nothing.
    this.target = null;

    target.mBackgroundVideoView = null;
  }
}
