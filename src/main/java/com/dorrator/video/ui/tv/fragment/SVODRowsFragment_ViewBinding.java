/*
 * Binds the no-content text view and the vertical grid of SVODRowsFragment from an inflated view,
 * and clears both on unbind.
 */
package com.dorrator.video.ui.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class SVODRowsFragment_ViewBinding implements Unbinder {
  private SVODRowsFragment target;

  @UiThread
  public SVODRowsFragment_ViewBinding(SVODRowsFragment target, View source) {
    this.target = target;

    // Both ids are required; if either is missing or has the wrong type, the constructor throws
    // instead of binding a null field.
    target.mNoContentView = Utils.findRequiredViewAsType(source, R.id.text_no_content_view, "field 'mNoContentView'", TextView.class);
    target.mVerticalGridView = Utils.findRequiredViewAsType(source, R.id.container_list, "field 'mVerticalGridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SVODRowsFragment target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoContentView = null;
    target.mVerticalGridView = null;
  }
}
