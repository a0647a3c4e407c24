/*
 * Connects a HomeFragment to its inflated layout by looking up four required views in the source
 * view and storing them in the fragment's fields. The constructor does the binding; unbind clears
 * the same fields. Each instance binds once, and a second unbind call throws.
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
import com.dorrator.video.ui.widget.NoContentView;
import com.dorrator.video.ui.widget.OfflineView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is absent or has another type,
    // so the layout must contain all four ids.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mOfflineView = Utils.findRequiredViewAsType(source, R.id.offline_view, "field 'mOfflineView'", OfflineView.class);
    target.mNoContentView = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'mNoContentView'", NoContentView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind call sees null and throws.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mOfflineView = null;
    target.mNoContentView = null;
    target.mRecyclerView = null;
  }
}
