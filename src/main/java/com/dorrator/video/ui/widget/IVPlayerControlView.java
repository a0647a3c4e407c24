/*
 * Builds a horizontal control bar that follows one Player through its event callbacks and drives
 * it from clicks and seek-bar moves. Two posted Runnables act as timers: mHideAction hides the bar
 * after the show timeout, and mUpdateProgressAction repeats updateProgress every second while the
 * player is ready and playing. updateAll refreshes the play/pause label, the enabled states and
 * the progress. Next, previous and full-screen clicks only reach the owner's listeners. Detaching
 * from the window cancels both timers.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.dorrator.video.R;
import com.dorrator.video.utils.TimeUtils;

/**
 * Playback controls for a Player: previous, play/pause and next buttons, the position, a seek bar,
 * the duration and a full-screen button, all built in code. While the player plays, the progress is
 * refreshed every second, and once shown the view hides again after the show timeout; a timeout of
 * zero or less never hides it.
 */
public class IVPlayerControlView extends LinearLayout implements Player.EventListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Called with VISIBLE or GONE only when show or hide actually changes the visibility.
     */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public interface OnFullScreenClickedListener {
        /**
         * @param isFullScreen the mode asked for, the opposite of the current one
         */
        void onFullScreenClicked(boolean isFullScreen);
    }

    public interface OnNextPreviousClickedListener {
        void onNextClicked();

        void onPrevClicked();
    }

    /** The seek bar runs 0..1000, in thousandths of the duration. */
    private static final int PROGRESS_MAX = 1000;
    /**
     * The refresh stops in any other state and starts again from the next player event through
     * updateAll.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Button mPrevButton;
    private final Button mPlayPauseButton;
    private final Button mNextButton;
    private final Button mFullScreenButton;
    private final TextView mPositionText;
    private final TextView mDurationText;
    private final SeekBar mSeekBar;

    private Player mPlayer;
    private VisibilityListener mVisibilityListener;
    private OnFullScreenClickedListener mFullScreenListener;
    private OnNextPreviousClickedListener mNextPrevListener;
    /**
     * A value of zero or less keeps the bar up until hide is called.
     */
    private int mShowTimeoutMs = 5000;
    /**
     * The owner's current mode; a click reports its opposite.
     */
    private boolean mIsFullscreen;
    /**
     * True during a drag, so updateProgress leaves the position text and thumb to the drag.
     */
    private boolean mIsSeeking;

    /**
     * Kept as fields so removeCallbacks cancels exactly these posts.
     */
    private final Runnable mHideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Runnable mUpdateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public IVPlayerControlView(Context context) {
        this(context, null);
    }

    public IVPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        mPrevButton = addButton(R.string.player_previous);
        mPlayPauseButton = addButton(R.string.player_play);
        mNextButton = addButton(R.string.player_next);
        mPositionText = addText();
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(PROGRESS_MAX);
        mSeekBar.setContentDescription(context.getString(R.string.player_seek));
        mSeekBar.setOnSeekBarChangeListener(this);
        // Zero width with weight 1 gives the seek bar all the space the buttons and texts leave.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDurationText = addText();
        mFullScreenButton = addButton(R.string.player_full_screen);
        mFullScreenButton.setVisibility(GONE);
        // Next and previous stay disabled until the owner knows there is such an item.
        mPrevButton.setEnabled(false);
        mNextButton.setEnabled(false);
        // With no player yet this shows "Play", disables play/pause and the seek bar, and shows
        // "--:--".
        updateAll();
    }

    private Button addButton(int labelRes) {
        Button button = new Button(getContext());
        setLabel(button, labelRes);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    private TextView addText() {
        TextView text = new TextView(getContext());
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(8, 0, 8, 0);
        addView(text);
        return text;
    }

    private static void setLabel(Button button, int labelRes) {
        button.setText(labelRes);
        // Screen readers announce the same word as the label.
        button.setContentDescription(button.getText());
    }

    /**
     * Passing null detaches the old player and leaves the controls empty.
     */
    public void setPlayer(Player player) {
        // Returning on the same player keeps its listener from being added twice.
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.removeListener(this);
        }
        mPlayer = player;
        if (player != null) {
            player.addListener(this);
        }
        updateAll();
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        mShowTimeoutMs = showTimeoutMs;
        if (isVisible()) {
            scheduleHide();
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        mVisibilityListener = listener;
    }

    /** The full-screen button shows only while a listener is set. */
    public void setFullScreenListener(OnFullScreenClickedListener listener) {
        mFullScreenListener = listener;
        mFullScreenButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setNextPrevClickedListener(OnNextPreviousClickedListener listener) {
        mNextPrevListener = listener;
    }

    public void setNextButtonEnabled(boolean enabled) {
        mNextButton.setEnabled(enabled);
    }

    public void setPrevButtonEnabled(boolean enabled) {
        mPrevButton.setEnabled(enabled);
    }

    public void setIsFullscreen(boolean isFullscreen) {
        mIsFullscreen = isFullscreen;
        setLabel(mFullScreenButton, isFullscreen ? R.string.player_exit_full_screen : R.string.player_full_screen);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /** Shows the controls; they hide after the show timeout only while the player plays. */
    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (mVisibilityListener != null) {
                mVisibilityListener.onVisibilityChange(VISIBLE);
            }
            updateAll();
        }
        // Runs even when already visible, so each show restarts the full timeout.
        scheduleHide();
    }

    public void hide() {
        removeCallbacks(mHideAction);
        if (isVisible()) {
            setVisibility(GONE);
            if (mVisibilityListener != null) {
                mVisibilityListener.onVisibilityChange(GONE);
            }
        }
    }

    /** Plays when paused or ended, starting over after the end; pauses otherwise. */
    public void togglePlayPause() {
        if (mPlayer == null) {
            return;
        }
        // Seeking to 0 takes the player out of the ended state so playback starts over.
        if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            mPlayer.seekTo(0);
            mPlayer.setPlayWhenReady(true);
        } else {
            mPlayer.setPlayWhenReady(!mPlayer.getPlayWhenReady());
        }
    }

    private boolean isPlaying() {
        // Buffering counts as playing, so the hide timer runs while buffering.
        return mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayer.getPlaybackState() != Player.STATE_ENDED && mPlayer.getPlaybackState() != Player.STATE_IDLE;
    }

    private void scheduleHide() {
        removeCallbacks(mHideAction);
        // While paused, ended or without a player the bar stays up until hide is called.
        if (mShowTimeoutMs > 0 && isPlaying()) {
            postDelayed(mHideAction, mShowTimeoutMs);
        }
    }

    private void updateAll() {
        boolean playing = isPlaying();
        setLabel(mPlayPauseButton, playing ? R.string.player_pause : R.string.player_play);
        mPlayPauseButton.setEnabled(mPlayer != null);
        mSeekBar.setEnabled(mPlayer != null && mPlayer.isCurrentWindowSeekable());
        updateProgress();
    }

    private void updateProgress() {
        // Cancelling first keeps at most one pending refresh, however often this is called.
        removeCallbacks(mUpdateProgressAction);
        long duration = mPlayer == null ? C.TIME_UNSET : mPlayer.getDuration();
        long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        mDurationText.setText(stringForTime(duration));
        // The return also skips rescheduling; onStopTrackingTouch calls this again to restart the
        // refresh.
        if (mIsSeeking) {
            return;
        }
        mPositionText.setText(stringForTime(mPlayer == null ? C.TIME_UNSET : position));
        if (duration > 0) {
            // Example: 90,000 ms of 360,000 ms gives 90,000 * 1000 / 360,000 = 250, a quarter of
            // the bar; the long arithmetic keeps the product from overflowing.
            mSeekBar.setProgress((int) (position * PROGRESS_MAX / duration));
            mSeekBar.setSecondaryProgress((int) (mPlayer.getBufferedPosition() * PROGRESS_MAX / duration));
        } else {
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
        }
        // While buffering the timer waits for the next state change instead of polling.
        if (isPlaying() && mPlayer.getPlaybackState() == Player.STATE_READY) {
            postDelayed(mUpdateProgressAction, PROGRESS_INTERVAL_MS);
        }
    }

    /** "m:ss", or "h:mm:ss" from an hour on; "--:--" while the time is unknown. */
    private static String stringForTime(long timeMs) {
        if (timeMs == C.TIME_UNSET || timeMs < 0) {
            return "--:--";
        }
        return TimeUtils.getHumanReadableMinutesSeconds(timeMs);
    }

    @Override
    public void onClick(View view) {
        if (view == mPlayPauseButton) {
            togglePlayPause();
        } else if (view == mNextButton && mNextPrevListener != null) {
            mNextPrevListener.onNextClicked();
        } else if (view == mPrevButton && mNextPrevListener != null) {
            mNextPrevListener.onPrevClicked();
        } else if (view == mFullScreenButton && mFullScreenListener != null) {
            mFullScreenListener.onFullScreenClicked(!mIsFullscreen);
        }
        // Any click while visible restarts the hide timer.
        if (isVisible()) {
            scheduleHide();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // A state change can flip the label, the seekability and whether the progress timer runs.
        updateAll();
        if (isVisible()) {
            scheduleHide();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // A new timeline can change the duration and whether the window is seekable.
        updateAll();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // A jump in position refreshes the time at once instead of up to a second later.
        updateProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mPlayer != null && mPlayer.getDuration() > 0) {
            // Example: progress 250 of a 360,000 ms item gives 250 * 360,000 / 1000 = 90,000 ms.
            long position = progress * mPlayer.getDuration() / PROGRESS_MAX;
            mPositionText.setText(stringForTime(position));
            // Key steps seek at once; a drag seeks when the touch ends.
            if (!mIsSeeking) {
                mPlayer.seekTo(position);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsSeeking = true;
        // The bar can't hide during a drag; the timer restarts when the touch ends.
        removeCallbacks(mHideAction);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before updateProgress so the position and thumb redraw and the refresh restarts.
        mIsSeeking = false;
        if (mPlayer != null && mPlayer.getDuration() > 0) {
            mPlayer.seekTo(seekBar.getProgress() * mPlayer.getDuration() / PROGRESS_MAX);
        }
        updateProgress();
        if (isVisible()) {
            scheduleHide();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the refresh that onDetachedFromWindow cancelled and re-reads the player's
        // current state.
        updateAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player listener stays registered; only setPlayer(null) removes it.
        removeCallbacks(mHideAction);
        removeCallbacks(mUpdateProgressAction);
    }
}
