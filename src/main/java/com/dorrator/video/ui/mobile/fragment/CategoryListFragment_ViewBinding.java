/*
 * Looks up the four views CategoryListFragment uses by id in the given root view and assigns them
 * to its fields; a missing view or a wrong type makes the lookup fail. The view-all button also
 * gets a debouncing click listener that calls onViewAllClicked and drops rapid repeat taps. The
 * button view is kept so unbind can detach that listener. unbind clears everything once and throws
 * if called again.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class CategoryListFragment_ViewBinding implements Unbinder {
  private CategoryListFragment target;

  private View mViewAllButtonView;

  @UiThread
  public CategoryListFragment_ViewBinding(final CategoryListFragment target, View source) {
    this.target = target;

    View view;
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.category_list_container, "field 'mListContainer'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_all, "field 'mViewAllButton' and method 'onViewAllClicked'");
    target.mViewAllButton = Utils.castView(view, R.id.btn_view_all, "field 'mViewAllButton'", Button.class);
    // This reference is kept so unbind can remove the listener after the fragment field has been
    // nulled.
    mViewAllButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAllClicked(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListContainer = null;
    target.mRecyclerView = null;
    target.mViewAllButton = null;
    target.mProgressBar = null;

    // Removing the listener stops further clicks from reaching a fragment whose views have been
    // released.
    mViewAllButtonView.setOnClickListener(null);
    mViewAllButtonView = null;
  }
}
