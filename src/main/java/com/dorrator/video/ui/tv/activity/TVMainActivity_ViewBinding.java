/*
 * Binds the progress bar and browse fragment container of a TVMainActivity and nulls them on
 * unbind. The one-argument constructor searches the activity's window decor view, so it must run
 * after the content view is set; the other searches the root it is given. A missing id or a view
 * of another type throws, and the message names the field.
 */
package com.dorrator.video.ui.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

/**
 * Binds TVMainActivity's progress bar and browse fragment container; unbind() clears them.
 */
public class TVMainActivity_ViewBinding implements Unbinder {
  private TVMainActivity target;

  @UiThread
  public TVMainActivity_ViewBinding(TVMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVMainActivity_ViewBinding(TVMainActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBrowseFragmentLayout = Utils.findRequiredViewAsType(source, R.id.browse_fragment_layout, "field 'mBrowseFragmentLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw.
    this.target = null;

    target.mProgressBar = null;
    target.mBrowseFragmentLayout = null;
  }
}
