/*
 * Looks up ten views in PlayerActivity's layout, stores each in the activity's matching field, and
 * clears them all again in unbind(). The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set. A missing id or a view of another type
 * makes the lookup throw. unbind() may be called only once per binding.
 */
package com.dorrator.video.ui.mobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.IVCoverArtView;
import com.dorrator.video.ui.widget.IVDocumentPlayerView;
import com.dorrator.video.ui.widget.IVLiveView;
import com.dorrator.video.ui.widget.IVPlayerControlView;
import com.dorrator.video.ui.widget.IVPlayerLoadingView;
import com.dorrator.video.ui.widget.IVPlayerView;

/**
 * Binds PlayerActivity's player, cast controls, toolbar, list and player-area views; unbind() clears
 * them.
 */
public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null afterwards marks the binding as cleared.
   */
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the whole window as the search root, so every id below must be found somewhere in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // Each lookup is by id and is checked against the given class. The quoted text names the field
    // in the exception if the view is absent or of the wrong type.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IVPlayerView.class);
    target.mCastControls = Utils.findRequiredViewAsType(source, R.id.cast_controls, "field 'mCastControls'", IVPlayerControlView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoverArtView = Utils.findRequiredViewAsType(source, R.id.cover_art, "field 'mCoverArtView'", IVCoverArtView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_player, "field 'mLoadingView'", IVPlayerLoadingView.class);
    target.mDocumentView = Utils.findRequiredViewAsType(source, R.id.document_player, "field 'mDocumentView'", IVDocumentPlayerView.class);
    target.mLiveView = Utils.findRequiredViewAsType(source, R.id.live_player, "field 'mLiveView'", IVLiveView.class);
    target.mVideoPlayerContainer = Utils.findRequiredViewAsType(source, R.id.video_player_container, "field 'mVideoPlayerContainer'", RelativeLayout.class);
    target.mVideoPlayerPercentContainer = Utils.findRequiredViewAsType(source, R.id.video_player_percent_container, "field 'mVideoPlayerPercentContainer'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so no code may read them past
    // unbind().
    target.mPlayerView = null;
    target.mCastControls = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mCoverArtView = null;
    target.mLoadingView = null;
    target.mDocumentView = null;
    target.mLiveView = null;
    target.mVideoPlayerContainer = null;
    target.mVideoPlayerPercentContainer = null;
  }
}
