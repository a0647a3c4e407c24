/*
 * Binds the views of the media details layout to fields of TVMediaDetailsActivity and routes
 * clicks on the description, favorite and play views to its handler methods. The one-argument
 * constructor searches the whole window, so the layout must already be set. The three clickable
 * views are also kept here so that unbind can detach their listeners. unbind clears every bound
 * field and may run only once per binding.
 */
package com.dorrator.video.ui.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class TVMediaDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until the first unbind, which sets it to null.
   */
  private TVMediaDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same applies to the two fields below.
   */
  private View mediaDescriptionView;

  private View mediaFavoriteButtonView;

  private View mediaPlayButtonView;

  @UiThread
  public TVMediaDetailsActivity_ViewBinding(TVMediaDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVMediaDetailsActivity_ViewBinding(final TVMediaDetailsActivity target,
          View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or the view has another
    // type; the quoted text names the field in that error.
    target.mMediaImage = Utils.findRequiredViewAsType(source, R.id.media_image, "field 'mMediaImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mMediaTitle = Utils.findRequiredViewAsType(source, R.id.media_title, "field 'mMediaTitle'", TextView.class);
    target.mMediaTime = Utils.findRequiredViewAsType(source, R.id.media_time, "field 'mMediaTime'", TextView.class);
    // Looked up and cast in separate steps because the same view is stored in a field and also
    // given a listener; the text names both so an error points at each use.
    view = Utils.findRequiredView(source, R.id.media_description, "field 'mMediaDescription' and method 'onMediaDescriptionClicked'");
    target.mMediaDescription = Utils.castView(view, R.id.media_description, "field 'mMediaDescription'", TVExpandableTextView.class);
    mediaDescriptionView = view;
    // The anonymous listener holds the activity and passes the clicked view on; the debouncing
    // base ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaDescriptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_media_favorite, "field 'mMediaFavoriteButton' and method 'onMediaFavoriteClicked'");
    target.mMediaFavoriteButton = Utils.castView(view, R.id.btn_media_favorite, "field 'mMediaFavoriteButton'", TVScaleLabelImageButton.class);
    mediaFavoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaFavoriteClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_media_play, "field 'mMediaPlayButton' and method 'onMediaPlayClicked'");
    target.mMediaPlayButton = Utils.castView(view, R.id.btn_media_play, "field 'mMediaPlayButton'", TVScaleLabelImageButton.class);
    mediaPlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaPlayClicked(p0);
      }
    });
    target.mDocumentWarning = Utils.findRequiredViewAsType(source, R.id.document_warning, "field 'mDocumentWarning'", TextView.class);
    target.mFullDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.media_full_description_container, "field 'mFullDescriptionContainer'", ScrollView.class);
    target.mFullDescription = Utils.findRequiredViewAsType(source, R.id.media_full_description, "field 'mFullDescription'", TextView.class);
    target.mLiveFlagView = Utils.findRequiredViewAsType(source, R.id.live_flag, "field 'mLiveFlagView'", LiveCardFlagView.class);
    target.mViewedProgressView = Utils.findRequiredViewAsType(source, R.id.viewed_progress, "field 'mViewedProgressView'", SimpleHorizontalProgressBarView.class);
    target.mProgressTimeView = Utils.findRequiredViewAsType(source, R.id.progress_time_view, "field 'mProgressTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVMediaDetailsActivity target = this.target;
    // A second unbind finds target already null and throws here, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer refers to the activity.
    this.target = null;

    target.mMediaImage = null;
    target.mProgressBar = null;
    target.mContentContainer = null;
    target.mMediaTitle = null;
    target.mMediaTime = null;
    target.mMediaDescription = null;
    target.mMediaFavoriteButton = null;
    target.mMediaPlayButton = null;
    target.mDocumentWarning = null;
    target.mFullDescriptionContainer = null;
    target.mFullDescription = null;
    target.mLiveFlagView = null;
    target.mViewedProgressView = null;
    target.mProgressTimeView = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable after unbind.
    mediaDescriptionView.setOnClickListener(null);
    mediaDescriptionView = null;
    mediaFavoriteButtonView.setOnClickListener(null);
    mediaFavoriteButtonView = null;
    mediaPlayButtonView.setOnClickListener(null);
    mediaPlayButtonView = null;
  }
}
