/*
 * Binds CategoriesFragment's six view fields by id from its inflated root view, and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws if the view is
 * absent or has another type, so the fragment never holds a missing view. unbind nulls the same
 * six fields.
 */
package com.dorrator.video.ui.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.BrowseFrameLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  @UiThread
  public CategoriesFragment_ViewBinding(CategoriesFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mCategoryTitle'", TextView.class);
    target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.category_list_view, "field 'mCategoryListView'", ListView.class);
    target.mBrowseFrameLayout = Utils.findRequiredViewAsType(source, R.id.categories_browse_frame, "field 'mBrowseFrameLayout'", BrowseFrameLayout.class);
    target.mCategoryItemsPanel = Utils.findRequiredViewAsType(source, R.id.category_items_container, "field 'mCategoryItemsPanel'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mContentContainer = null;
    target.mCategoryTitle = null;
    target.mCategoryListView = null;
    target.mBrowseFrameLayout = null;
    target.mCategoryItemsPanel = null;
  }
}
