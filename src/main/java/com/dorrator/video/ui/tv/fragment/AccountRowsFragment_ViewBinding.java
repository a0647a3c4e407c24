/*
 * Finds container_list in the source view and stores it as the fragment's mVerticalGridView,
 * failing if it is absent or of another type. unbind clears that field.
 */
package com.dorrator.video.ui.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class AccountRowsFragment_ViewBinding implements Unbinder {
  private AccountRowsFragment target;

  @UiThread
  public AccountRowsFragment_ViewBinding(AccountRowsFragment target, View source) {
    this.target = target;

    target.mVerticalGridView = Utils.findRequiredViewAsType(source, R.id.container_list, "field 'mVerticalGridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRowsFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalGridView = null;
  }
}
