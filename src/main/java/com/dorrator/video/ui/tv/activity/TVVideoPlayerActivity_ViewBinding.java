/*
 * Looks up the TV player screen's views under a root view, stores them in the activity's fields,
 * and routes clicks on the play/pause button to the activity's onPlayPauseClicked. The
 * one-argument constructor uses the activity window's decor view as that root, so the layout must
 * already be set. Each required lookup throws if its id is absent or the view has the wrong type.
 * unbind reverses the work: it nulls every field it set and detaches the click listener, and it
 * may run only once per binding.
 */
package com.dorrator.video.ui.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.dorrator.video.R;
import com.dorrator.video.ui.widget.IVPlayerView;
import com.dorrator.video.ui.widget.LiveCardFlagView;
import com.dorrator.video.ui.widget.TVScaleImageButton;

public class TVVideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind can tell the bindings are already gone.
   */
  private TVVideoPlayerActivity target;

  /**
   * Held apart from the activity's mPlayPauseButton field because unbind nulls that field first
   * and still needs this view to remove the click listener.
   */
  private View mPlayPauseButtonView;

  @UiThread
  public TVVideoPlayerActivity_ViewBinding(TVVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVVideoPlayerActivity_ViewBinding(final TVVideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mVideoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mVideoFrame'", AspectRatioFrameLayout.class);
    target.mControlsContainer = Utils.findRequiredViewAsType(source, R.id.controls_container, "field 'mControlsContainer'", ViewGroup.class);
    target.mControlsLayout = Utils.findRequiredViewAsType(source, R.id.controls_layout, "field 'mControlsLayout'", ViewGroup.class);
    target.mMediaTitle = Utils.findRequiredViewAsType(source, R.id.media_title, "field 'mMediaTitle'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both uses if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.control_play_pause_button, "field 'mPlayPauseButton' and method 'onPlayPauseClicked'");
    target.mPlayPauseButton = Utils.castView(view, R.id.control_play_pause_button, "field 'mPlayPauseButton'", TVScaleImageButton.class);
    mPlayPauseButtonView = view;
    // A debouncing listener is used so that rapid repeated presses collapse into a single
    // onPlayPauseClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClicked(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.control_seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPostionText = Utils.findRequiredViewAsType(source, R.id.control_media_position_text, "field 'mPostionText'", TextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.control_media_duration_text, "field 'mDurationText'", TextView.class);
    target.mNextUpContainer = Utils.findRequiredViewAsType(source, R.id.next_up_container, "field 'mNextUpContainer'", ViewGroup.class);
    target.mAudioImageBackground = Utils.findRequiredViewAsType(source, R.id.audio_image_background, "field 'mAudioImageBackground'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.iv_player_view, "field 'mPlayerView'", IVPlayerView.class);
    target.mLiveFlagView = Utils.findRequiredViewAsType(source, R.id.live_flag, "field 'mLiveFlagView'", LiveCardFlagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVVideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mContentContainer = null;
    target.mVideoFrame = null;
    target.mControlsContainer = null;
    target.mControlsLayout = null;
    target.mMediaTitle = null;
    target.mPlayPauseButton = null;
    target.mSeekBar = null;
    target.mPostionText = null;
    target.mDurationText = null;
    target.mNextUpContainer = null;
    target.mAudioImageBackground = null;
    target.mPlayerView = null;
    target.mLiveFlagView = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity reachable.
    mPlayPauseButtonView.setOnClickListener(null);
    mPlayPauseButtonView = null;
  }
}
