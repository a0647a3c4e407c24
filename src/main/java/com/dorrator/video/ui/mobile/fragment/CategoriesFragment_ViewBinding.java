/*
 * Looks up, by id in the given root view, the five views CategoriesFragment uses and assigns them
 * to its fields. A view that is missing or has the wrong type makes the lookup fail. unbind clears
 * those fields and the stored target, so the binding can be released only once.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.BreadcrumbView;
import com.dorrator.video.ui.widget.OfflineView;

public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  @UiThread
  public CategoriesFragment_ViewBinding(CategoriesFragment target, View source) {
    this.target = target;

    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mCategoryListContainer = Utils.findRequiredViewAsType(source, R.id.category_list_container, "field 'mCategoryListContainer'", ViewGroup.class);
    target.mOfflineView = Utils.findRequiredViewAsType(source, R.id.offline_view, "field 'mOfflineView'", OfflineView.class);
    target.mBreadcrumbView = Utils.findRequiredViewAsType(source, R.id.breadcrumb_view, "field 'mBreadcrumbView'", BreadcrumbView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds it null and throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentContainer = null;
    target.mCategoryListContainer = null;
    target.mOfflineView = null;
    target.mBreadcrumbView = null;
    target.mProgressBar = null;
  }
}
