/*
 * Finds the product-details screen's views by resource id, stores them in the activity's fields,
 * and wires five of them to the activity's click handlers. The constructor does every lookup at
 * once, in layout order. Each required lookup throws if the id is absent from the source hierarchy
 * or the view has another type, and the quoted text names the field or method that failed. The
 * five clickable views are also kept in private fields so that unbind can detach their listeners.
 * unbind may run only once: it clears every field it set, and a second call throws.
 */
package com.dorrator.video.ui.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.BrowseFrameLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.LiveCardFlagView;
import com.dorrator.video.ui.widget.SimpleHorizontalProgressBarView;
import com.dorrator.video.ui.widget.TVExpandableTextView;
import com.dorrator.video.ui.widget.TVScaleLabelImageButton;

public class TVProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null is the marker that the bindings were already cleared.
   */
  private TVProductDetailsActivity target;

  /**
   * This and the following four View fields keep the raw clickable views, because unbind nulls the
   * activity's typed fields first and still needs these references to remove the listeners.
   */
  private View mProductDescriptionView;

  private View mProductFavoriteButtonView;

  private View mMediaDescriptionView;

  private View mMediaPlayButtonView;

  private View mMediaFavoriteButtonView;

  @UiThread
  public TVProductDetailsActivity_ViewBinding(TVProductDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVProductDetailsActivity_ViewBinding(final TVProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitle'", TextView.class);
    // The view is looked up once as a plain View and then cast, so the same instance backs both
    // the field and the click listener; the message names both so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.product_description, "field 'mProductDescription' and method 'onProductDescriptionClicked'");
    target.mProductDescription = Utils.castView(view, R.id.product_description, "field 'mProductDescription'", TVExpandableTextView.class);
    mProductDescriptionView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has
    // finished being handled, so a fast double press runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProductDescriptionClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_favorite, "field 'mProductFavoriteButton' and method 'onProductFavoriteClicked'");
    target.mProductFavoriteButton = Utils.castView(view, R.id.btn_product_favorite, "field 'mProductFavoriteButton'", TVScaleLabelImageButton.class);
    mProductFavoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProductFavoriteClicked(clickedView);
      }
    });
    // The cast is to ListView, so whatever element carries this id in the layout must be a
    // ListView or a subclass of it.
    target.mMediaListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mMediaListView'", ListView.class);
    target.mMediaImageContainer = Utils.findRequiredViewAsType(source, R.id.media_image_container, "field 'mMediaImageContainer'", ViewGroup.class);
    target.mMediaImage = Utils.findRequiredViewAsType(source, R.id.media_image, "field 'mMediaImage'", ImageView.class);
    target.mLiveFlagView = Utils.findRequiredViewAsType(source, R.id.live_flag, "field 'mLiveFlagView'", LiveCardFlagView.class);
    target.mMediaViewedProgress = Utils.findRequiredViewAsType(source, R.id.media_viewed_progress, "field 'mMediaViewedProgress'", SimpleHorizontalProgressBarView.class);
    target.mMediaTitle = Utils.findRequiredViewAsType(source, R.id.media_title, "field 'mMediaTitle'", TextView.class);
    target.mMediaTime = Utils.findRequiredViewAsType(source, R.id.media_time, "field 'mMediaTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.media_description, "field 'mMediaDescription' and method 'onMediaDescriptionClicked'");
    target.mMediaDescription = Utils.castView(view, R.id.media_description, "field 'mMediaDescription'", TVExpandableTextView.class);
    mMediaDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMediaDescriptionClicked(clickedView);
      }
    });
    // The play button follows the same find, cast, remember and listen pattern as the description
    // and favorite views around it.
    view = Utils.findRequiredView(source, R.id.btn_media_play, "field 'mMediaPlayButton' and method 'onMediaPlayClicked'");
    target.mMediaPlayButton = Utils.castView(view, R.id.btn_media_play, "field 'mMediaPlayButton'", TVScaleLabelImageButton.class);
    mMediaPlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMediaPlayClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_media_favorite, "field 'mMediaFavoriteButton' and method 'onMediaFavoriteClicked'");
    target.mMediaFavoriteButton = Utils.castView(view, R.id.btn_media_favorite, "field 'mMediaFavoriteButton'", TVScaleLabelImageButton.class);
    mMediaFavoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMediaFavoriteClicked(clickedView);
      }
    });
    target.mDocumentWarning = Utils.findRequiredViewAsType(source, R.id.document_warning, "field 'mDocumentWarning'", TextView.class);
    target.mFullDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.media_full_description_container, "field 'mFullDescriptionContainer'", ScrollView.class);
    target.mFullDescription = Utils.findRequiredViewAsType(source, R.id.media_full_description, "field 'mFullDescription'", TextView.class);
    target.mMediaDetailsContainer = Utils.findRequiredViewAsType(source, R.id.media_details_container, "field 'mMediaDetailsContainer'", ViewGroup.class);
    // BrowseFrameLayout is the leanback container for focus handling; it is bound only as a field,
    // with no listener here.
    target.mBrowseFrameLayout = Utils.findRequiredViewAsType(source, R.id.browse_frame, "field 'mBrowseFrameLayout'", BrowseFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local so that the field can be cleared before the views are
    // reset.
    TVProductDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first means any later call hits the check above and throws instead of
    // touching views a second time.
    this.target = null;

    target.mProductImage = null;
    target.mProgressBar = null;
    target.mContentContainer = null;
    target.mProductTitle = null;
    target.mProductDescription = null;
    target.mProductFavoriteButton = null;
    target.mMediaListView = null;
    target.mMediaImageContainer = null;
    target.mMediaImage = null;
    target.mLiveFlagView = null;
    target.mMediaViewedProgress = null;
    target.mMediaTitle = null;
    target.mMediaTime = null;
    target.mMediaDescription = null;
    target.mMediaPlayButton = null;
    target.mMediaFavoriteButton = null;
    target.mDocumentWarning = null;
    target.mFullDescriptionContainer = null;
    target.mFullDescription = null;
    target.mMediaDetailsContainer = null;
    target.mBrowseFrameLayout = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous object that points back at the activity.
    mProductDescriptionView.setOnClickListener(null);
    mProductDescriptionView = null;
    mProductFavoriteButtonView.setOnClickListener(null);
    mProductFavoriteButtonView = null;
    mMediaDescriptionView.setOnClickListener(null);
    mMediaDescriptionView = null;
    mMediaPlayButtonView.setOnClickListener(null);
    mMediaPlayButtonView = null;
    mMediaFavoriteButtonView.setOnClickListener(null);
    mMediaFavoriteButtonView = null;
  }
}
