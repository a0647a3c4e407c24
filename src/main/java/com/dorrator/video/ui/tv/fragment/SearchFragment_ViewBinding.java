/*
 * Fills SearchFragment's progress bar and no-results fields from the given root view, and unbind
 * nulls them again so the fragment keeps no views after teardown; a second unbind throws.
 */
package com.dorrator.video.ui.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

/**
 * Binds the TV SearchFragment's progress bar and no-results text from its root view.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or of another type, naming the field in the message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoResultsView = Utils.findRequiredViewAsType(source, R.id.text_no_results_view, "field 'mNoResultsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mProgressBar = null;
    target.mNoResultsView = null;
  }
}
