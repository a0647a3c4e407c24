/*
 * Player adapter events refresh the controls and are passed on to the glue's PlayerCallbacks,
 * while play, pause and the ten-second seeks go straight to the adapter. Attaching to a host hands
 * the adapter that host and installs the row with a freshly made presenter. That presenter builds
 * a fixed tree of child views, which bind() later reads back by index. Until bind() runs the view
 * fields stay null, so every refresh before then does nothing.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.v17.leanback.media.PlaybackGlue;
import android.support.v17.leanback.media.PlaybackGlueHost;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrator.data.model.Media;
import com.dorrator.video.R;
import com.dorrator.video.utils.TimeUtils;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;

/**
 * Joins a media's LeanbackPlayerAdapter to the TV playback screen: a controls row with the title,
 * subtitle, position and rewind / play-pause / fast-forward buttons, and the player's state
 * passed on to the glue's callbacks. A glue attached to a host hands it its controls row, so the
 * controls shown follow the latest glue (the next media's) on a screen built for an earlier one.
 */
public class IVVideoGlue extends PlaybackGlue {
    /**
     * One seek step, ten seconds; rewind clamps the result at zero and fast-forward clamps it at a
     * known duration.
     */
    private static final long SEEK_STEP_MS = 10000;

    private final Media mMedia;
    private final LeanbackPlayerAdapter mPlayerAdapter;
    /**
     * The row carries no data; it only leads the presenter back to the glue that owns it.
     */
    private final ControlsRow mControlsRow = new ControlsRow();
    private CharSequence mTitle;
    private CharSequence mSubtitle;
    /**
     * All four views are set together in bind(), so updateControls tests only mTitleView to know
     * whether controls exist.
     */
    private TextView mTitleView;
    private TextView mSubtitleView;
    private TextView mPositionView;
    private Button mPlayPauseButton;

    public IVVideoGlue(Context context, Media media, LeanbackPlayerAdapter playerAdapter,
                       PlayerCallback playerCallback) {
        super(context);
        mMedia = media;
        mPlayerAdapter = playerAdapter;
        // A null callback is skipped, so the glue then has no initial listener.
        if (playerCallback != null) {
            addPlayerCallback(playerCallback);
        }
        // Adapter events reach the glue only through this callback: play-state and position
        // changes refresh the controls, and play-state and completion events also go to every
        // registered PlayerCallback.
        mPlayerAdapter.setCallback(new LeanbackPlayerAdapter.Callback() {
            @Override
            public void onPreparedStateChanged(LeanbackPlayerAdapter adapter) {
                // Prepared-state changes go to the base class's handler rather than being looped
                // here.
                IVVideoGlue.this.onPreparedStateChanged();
            }

            @Override
            public void onPlayStateChanged(LeanbackPlayerAdapter adapter) {
                updateControls();
                for (PlayerCallback callback : getPlayerCallbacks()) {
                    callback.onPlayStateChanged(IVVideoGlue.this);
                }
            }

            @Override
            public void onPlayCompleted(LeanbackPlayerAdapter adapter) {
                for (PlayerCallback callback : getPlayerCallbacks()) {
                    callback.onPlayCompleted(IVVideoGlue.this);
                }
            }

            @Override
            public void onCurrentPositionChanged(LeanbackPlayerAdapter adapter) {
                updateControls();
            }
        });
    }

    @Override
    protected void onAttachedToHost(PlaybackGlueHost host) {
        super.onAttachedToHost(host);
        // The adapter is attached before the row is set on the host, and is detached in reverse
        // order on the way out.
        mPlayerAdapter.onAttachedToHost(host);
        host.setPlaybackRow(mControlsRow, getPlaybackRowPresenter());
    }

    @Override
    protected void onDetachedFromHost() {
        // The adapter is released before the base class drops its host.
        mPlayerAdapter.onDetachedFromHost();
        super.onDetachedFromHost();
    }

    @Override
    public boolean isPrepared() {
        return mPlayerAdapter.isPrepared();
    }

    public boolean isPlaying() {
        return mPlayerAdapter.isPlaying();
    }

    @Override
    public void play() {
        mPlayerAdapter.play();
    }

    @Override
    public void pause() {
        mPlayerAdapter.pause();
    }

    public void rewind() {
        // Example: at 4000 ms, 4000 - 10000 = -6000, which is clamped to 0.
        mPlayerAdapter.seekTo(Math.max(0, mPlayerAdapter.getCurrentPosition() - SEEK_STEP_MS));
        updateControls();
    }

    public void fastForward() {
        long position = mPlayerAdapter.getCurrentPosition() + SEEK_STEP_MS;
        long duration = mPlayerAdapter.getDuration();
        // A duration of zero or less counts as unknown, so the position is not capped. Example: at
        // 55000 of 60000, 65000 is capped to 60000.
        mPlayerAdapter.seekTo(duration > 0 ? Math.min(position, duration) : position);
        updateControls();
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        updateControls();
    }

    public void setSubtitle(CharSequence subtitle) {
        mSubtitle = subtitle;
        updateControls();
    }

    public Row getControlsRow() {
        return mControlsRow;
    }

    /**
     * The child order (three text views, then a row of rewind, play/pause and fast-forward) is the
     * layout that bind() reads by index.
     */
    public Presenter getPlaybackRowPresenter() {
        return new Presenter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent) {
                Context context = parent.getContext();
                LinearLayout controls = new LinearLayout(context);
                controls.setOrientation(LinearLayout.VERTICAL);
                controls.addView(new TextView(context));
                controls.addView(new TextView(context));
                controls.addView(new TextView(context));
                LinearLayout buttons = new LinearLayout(context);
                buttons.addView(button(context, R.string.player_rewind));
                buttons.addView(button(context, R.string.player_play));
                buttons.addView(button(context, R.string.player_fast_forward));
                controls.addView(buttons);
                return new ViewHolder(controls);
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, Object item) {
                ((ControlsRow) item).glue().bind((ViewGroup) viewHolder.view);
            }

            // Nothing is released: the views keep their click listeners, and the glue keeps its
            // view references until another bind.
            @Override
            public void onUnbindViewHolder(ViewHolder viewHolder) {
            }
        };
    }

    private static Button button(Context context, int label) {
        Button button = new Button(context);
        button.setText(label);
        return button;
    }

    /** Shows this glue's media and player on controls made by any glue's row presenter. */
    private void bind(ViewGroup controls) {
        // These indexes must match the order in which onCreateViewHolder adds the children; a
        // different order breaks the casts.
        mTitleView = (TextView) controls.getChildAt(0);
        mSubtitleView = (TextView) controls.getChildAt(1);
        mPositionView = (TextView) controls.getChildAt(2);
        ViewGroup buttons = (ViewGroup) controls.getChildAt(3);
        mPlayPauseButton = (Button) buttons.getChildAt(1);
        buttons.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewind();
            }
        });
        mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        buttons.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fastForward();
            }
        });
        // Fills the newly bound views at once instead of waiting for the next adapter event.
        updateControls();
    }

    private class ControlsRow extends Row {
        IVVideoGlue glue() {
            return IVVideoGlue.this;
        }
    }

    private void updateControls() {
        if (mTitleView == null) {
            return;
        }
        // Falls back to the media's title when none was set; a null subtitle leaves its view
        // empty.
        mTitleView.setText(mTitle != null ? mTitle : mMedia.getTitle());
        mSubtitleView.setText(mSubtitle);
        // Shows "position / duration", each formatted as minutes and seconds.
        mPositionView.setText(format(mPlayerAdapter.getCurrentPosition()) + " / "
                + format(mPlayerAdapter.getDuration()));
        mPlayPauseButton.setText(isPlaying() ? R.string.player_pause : R.string.player_play);
    }

    private static String format(long ms) {
        // Negative values are clamped to zero before formatting, so an unknown duration shows as
        // zero.
        return TimeUtils.getHumanReadableMinutesSeconds(Math.max(0, ms));
    }
}
