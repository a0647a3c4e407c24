/*
 * Binds four views into an activity's fields and clears those fields again on unbind. Each view is
 * found by id in a root view and cast to its class. The one-argument constructor uses the window's
 * decor view as that root, so it must run after the activity's content view is set. Every lookup
 * is required: a missing id or a view of the wrong class throws during binding instead of leaving
 * a null field.
 */
package com.dorrator.video.ui.mobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.NoContentView;

public class UserSpecificListActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private UserSpecificListActivity target;

  @UiThread
  public UserSpecificListActivity_ViewBinding(UserSpecificListActivity target) {
    // getDecorView covers the whole window, so views anywhere in the layout, including the
    // toolbar, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSpecificListActivity_ViewBinding(UserSpecificListActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoContentView = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'mNoContentView'", NoContentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSpecificListActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this adapter no longer holds the activity.
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNoContentView = null;
  }
}
