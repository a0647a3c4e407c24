/*
 * Looks up the result list and offline view in a SearchFragment's root view and writes them into
 * its fields, and unbind nulls both. A lookup throws, naming the field, when the id is missing or
 * the view has a different type.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.OfflineView;

/**
 * Binds the mobile SearchFragment's result list and offline view from fragment_search.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mOfflineView = Utils.findRequiredViewAsType(source, R.id.offline_view, "field 'mOfflineView'", OfflineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Clearing target here makes a second unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mOfflineView = null;
  }
}
