// Stand-in for ExoPlayer's leanback extension LeanbackPlayerAdapter: drives a SimpleExoPlayer for a
// leanback PlaybackGlue, shows its video on the glue host's surface and reports its state changes,
// completion and (every update period while playing) its position to a Callback.
package com.google.android.exoplayer2.ext.leanback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v17.leanback.media.PlaybackGlueHost;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class LeanbackPlayerAdapter {

    public static abstract class Callback {
        public void onPreparedStateChanged(LeanbackPlayerAdapter adapter) {
        }

        public void onPlayStateChanged(LeanbackPlayerAdapter adapter) {
        }

        public void onPlayCompleted(LeanbackPlayerAdapter adapter) {
        }

        public void onCurrentPositionChanged(LeanbackPlayerAdapter adapter) {
        }
    }

    private final SimpleExoPlayer mPlayer;
    private final int mUpdatePeriodMs;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Callback mCallback;
    private boolean mPrepared;

    private final Runnable mUpdatePosition = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
            }
            mHandler.postDelayed(this, mUpdatePeriodMs);
        }
    };

    private final Player.EventListener mListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            boolean prepared = playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED;
            mHandler.removeCallbacks(mUpdatePosition);
            if (isPlaying()) {
                mHandler.postDelayed(mUpdatePosition, mUpdatePeriodMs);
            }
            if (mCallback == null) {
                mPrepared = prepared;
                return;
            }
            if (prepared != mPrepared) {
                mPrepared = prepared;
                mCallback.onPreparedStateChanged(LeanbackPlayerAdapter.this);
            }
            mCallback.onPlayStateChanged(LeanbackPlayerAdapter.this);
            if (playbackState == Player.STATE_ENDED) {
                mCallback.onPlayCompleted(LeanbackPlayerAdapter.this);
            }
        }
    };

    public LeanbackPlayerAdapter(Context context, SimpleExoPlayer player, int updatePeriodMs) {
        mPlayer = player;
        mUpdatePeriodMs = updatePeriodMs;
        // Starts listening to the player on construction, unlike ExoPlayer's adapter, which adds
        // its listener in onAttachedToHost.
        mPlayer.addListener(mListener);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Shows the video on the host's surface. */
    public void onAttachedToHost(PlaybackGlueHost host) {
        mPlayer.setVideoSurfaceView(host.getVideoSurfaceView());
    }

    /** Stops showing the video and reporting the player's changes. */
    public void onDetachedFromHost() {
        mPlayer.removeListener(mListener);
        mHandler.removeCallbacks(mUpdatePosition);
        mPlayer.setVideoSurfaceView(null);
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPlaying() {
        // Counts only the ready state as playing, unlike ExoPlayer's adapter, which also counts
        // buffering while play-when-ready is set.
        return mPlayer.getPlayWhenReady() && mPlayer.getPlaybackState() == Player.STATE_READY;
    }

    public void play() {
        // An idle player is not prepared here, unlike ExoPlayer's adapter, which asks its
        // PlaybackPreparer to prepare playback first.
        if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            mPlayer.seekTo(0);
        }
        mPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    public void seekTo(long positionMs) {
        mPlayer.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }
}
