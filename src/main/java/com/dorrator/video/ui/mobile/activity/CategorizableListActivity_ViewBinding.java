/*
 * Connects the activity's toolbar, recycler view and progress bar fields to the views with those
 * ids, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view. Each lookup fails if the id is missing or the view has a different type.
 * unbind nulls the three fields and clears the stored target first, so a second call throws
 * IllegalStateException.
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

public class CategorizableListActivity_ViewBinding implements Unbinder {
  private CategorizableListActivity target;

  @UiThread
  public CategorizableListActivity_ViewBinding(CategorizableListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorizableListActivity_ViewBinding(CategorizableListActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorizableListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
