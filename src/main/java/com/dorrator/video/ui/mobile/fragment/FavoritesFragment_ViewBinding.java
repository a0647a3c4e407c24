/*
 * Finds three views in a FavoritesFragment's root view and stores them in the fragment's fields,
 * then clears them on unbind. Each lookup throws if the id is missing or the view has another
 * type, and the message names the field. unbind works only once.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.OfflineView;

/**
 * Binds FavoritesFragment's list, refresh layout and offline view from fragment_favorites.
 */
public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mOfflineView = Utils.findRequiredViewAsType(source, R.id.offline_view, "field 'mOfflineView'", OfflineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mOfflineView = null;
  }
}
