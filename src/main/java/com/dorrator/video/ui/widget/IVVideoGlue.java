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
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;

/**
 * Joins a media's LeanbackPlayerAdapter to the TV playback screen: a controls row with the title,
 * subtitle, position and rewind / play-pause / fast-forward buttons, and the player's state
 * passed on to the glue's callbacks.
 */
public class IVVideoGlue extends PlaybackGlue {
    private static final long SEEK_STEP_MS = 10000;

    private final Media mMedia;
    private final LeanbackPlayerAdapter mPlayerAdapter;
    private final Row mControlsRow = new Row();
    private CharSequence mTitle;
    private CharSequence mSubtitle;
    private TextView mTitleView;
    private TextView mSubtitleView;
    private TextView mPositionView;
    private Button mPlayPauseButton;

    public IVVideoGlue(Context context, Media media, LeanbackPlayerAdapter playerAdapter,
                       PlayerCallback playerCallback) {
        super(context);
        mMedia = media;
        mPlayerAdapter = playerAdapter;
        if (playerCallback != null) {
            addPlayerCallback(playerCallback);
        }
        mPlayerAdapter.setCallback(new LeanbackPlayerAdapter.Callback() {
            @Override
            public void onPreparedStateChanged(LeanbackPlayerAdapter adapter) {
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
        mPlayerAdapter.onAttachedToHost(host);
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
        mPlayerAdapter.seekTo(Math.max(0, mPlayerAdapter.getCurrentPosition() - SEEK_STEP_MS));
        updateControls();
    }

    public void fastForward() {
        long position = mPlayerAdapter.getCurrentPosition() + SEEK_STEP_MS;
        long duration = mPlayerAdapter.getDuration();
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

    public Presenter getPlaybackRowPresenter() {
        return new Presenter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent) {
                Context context = parent.getContext();
                LinearLayout controls = new LinearLayout(context);
                controls.setOrientation(LinearLayout.VERTICAL);
                mTitleView = new TextView(context);
                mSubtitleView = new TextView(context);
                mPositionView = new TextView(context);
                LinearLayout buttons = new LinearLayout(context);
                buttons.addView(button(context, R.string.player_rewind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rewind();
                    }
                }));
                mPlayPauseButton = button(context, R.string.player_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPlaying()) {
                            pause();
                        } else {
                            play();
                        }
                    }
                });
                buttons.addView(mPlayPauseButton);
                buttons.addView(button(context, R.string.player_fast_forward, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fastForward();
                    }
                }));
                controls.addView(mTitleView);
                controls.addView(mSubtitleView);
                controls.addView(mPositionView);
                controls.addView(buttons);
                return new ViewHolder(controls);
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, Object item) {
                updateControls();
            }

            @Override
            public void onUnbindViewHolder(ViewHolder viewHolder) {
            }
        };
    }

    private static Button button(Context context, int label, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    private void updateControls() {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(mTitle != null ? mTitle : mMedia.getTitle());
        mSubtitleView.setText(mSubtitle);
        mPositionView.setText(format(mPlayerAdapter.getCurrentPosition()) + " / "
                + format(mPlayerAdapter.getDuration()));
        mPlayPauseButton.setText(isPlaying() ? R.string.player_pause : R.string.player_play);
    }

    private static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
