/*
 * Finds the five views ProductDetailsActivity needs by id and writes them into its fields. The
 * one-argument constructor searches the window's decor view, so the layout must be set first. A
 * missing or wrongly typed view throws during the lookup.
 */
package com.dorrator.video.ui.mobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.NoContentView;

/**
 * Binds the product screen's toolbar, image, list, progress bar and empty view; unbind() clears
 * them once.
 */
public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception if the id is absent or the view has another
    // class.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoContentView = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'mNoContentView'", NoContentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // target is null only after an earlier unbind(), so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may read them past unbind().
    target.mToolBar = null;
    target.mProductImage = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNoContentView = null;
  }
}
