/*
 * Binds mSearchText of a SearchFieldView to the view with id edit_text_search found under a source
 * view, and clears that field again on unbind.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class SearchFieldView_ViewBinding implements Unbinder {
  private SearchFieldView target;

  @UiThread
  public SearchFieldView_ViewBinding(SearchFieldView target) {
    this(target, target);
  }

  @UiThread
  public SearchFieldView_ViewBinding(SearchFieldView target, View source) {
    this.target = target;

    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'mSearchText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFieldView target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchText = null;
  }
}
