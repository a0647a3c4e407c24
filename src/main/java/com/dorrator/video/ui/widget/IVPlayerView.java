package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

/**
 * Shows a Player: its video surface, covered by a shutter and the default artwork until the player
 * is ready, an error message from the error message provider, and an IVPlayerControlView at the
 * bottom that shows on player changes, touches and keys while the controller is in use. The
 * controller is off until setUseController(true): the phone player turns it on for what it plays,
 * while the TV player keeps its own controls and key handling.
 */
public class IVPlayerView extends FrameLayout implements Player.EventListener {

    private final SurfaceView mSurfaceView;
    private final View mShutterView;
    private final ImageView mArtworkView;
    private final TextView mErrorText;
    private final IVPlayerControlView mController;

    private Player mPlayer;
    private Bitmap mDefaultArtwork;
    private ErrorMessageProvider<? super ExoPlaybackException> mErrorMessageProvider;
    private boolean mUseController;
    private boolean mKeepContentOnPlayerReset;
    /** Whether the player has reached content since it was set or reset. */
    private boolean mHasContent;

    public IVPlayerView(Context context) {
        this(context, null);
    }

    public IVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mShutterView = new View(context);
        mShutterView.setBackgroundColor(Color.BLACK);
        addView(mShutterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mArtworkView = new ImageView(context);
        mArtworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mArtworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrorText = new TextView(context);
        mErrorText.setTextColor(Color.WHITE);
        mErrorText.setBackgroundColor(0xCC000000);
        mErrorText.setVisibility(GONE);
        addView(mErrorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mController = new IVPlayerControlView(context);
        mController.setVisibility(GONE);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateContent();
    }

    /**
     * Detaches the old player, surface included, and attaches the new one; null leaves the view
     * empty. The content shown so far is dropped unless kept on player reset.
     */
    public void setPlayer(Player player) {
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.removeListener(this);
            if (mPlayer instanceof SimpleExoPlayer) {
                ((SimpleExoPlayer) mPlayer).setVideoSurfaceView(null);
            }
        }
        mPlayer = player;
        mController.setPlayer(player);
        mErrorText.setVisibility(GONE);
        if (!mKeepContentOnPlayerReset) {
            mHasContent = false;
        }
        if (player != null) {
            if (player instanceof SimpleExoPlayer) {
                ((SimpleExoPlayer) player).setVideoSurfaceView(mSurfaceView);
            }
            player.addListener(this);
            onPlayerStateChanged(player.getPlayWhenReady(), player.getPlaybackState());
        } else {
            mController.hide();
            updateContent();
        }
    }

    public View getVideoSurfaceView() {
        return mSurfaceView;
    }

    public void setUseController(boolean useController) {
        mUseController = useController;
        if (!useController) {
            mController.hide();
        }
    }

    public void hideController() {
        mController.hide();
    }

    /** A timeout of zero or less keeps the controller showing. */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        mController.setShowTimeoutMs(controllerShowTimeoutMs);
    }

    public void setControllerVisibilityListener(IVPlayerControlView.VisibilityListener listener) {
        mController.setVisibilityListener(listener);
    }

    public void setFullScreenListener(IVPlayerControlView.OnFullScreenClickedListener listener) {
        mController.setFullScreenListener(listener);
    }

    public void setNextPreviousListener(IVPlayerControlView.OnNextPreviousClickedListener listener) {
        mController.setNextPrevClickedListener(listener);
    }

    public void setNextButtonEnabled(boolean enabled) {
        mController.setNextButtonEnabled(enabled);
    }

    public void setPrevButtonEnabled(boolean enabled) {
        mController.setPrevButtonEnabled(enabled);
    }

    public void setIsFullscreen(boolean isFullscreen) {
        mController.setIsFullscreen(isFullscreen);
    }

    public void setShutterBackgroundColor(int color) {
        mShutterView.setBackgroundColor(color);
    }

    public void setKeepContentOnPlayerReset(boolean keepContentOnPlayerReset) {
        mKeepContentOnPlayerReset = keepContentOnPlayerReset;
    }

    /** Shown over the surface until the player is ready. */
    public void setDefaultArtwork(Bitmap defaultArtwork) {
        mDefaultArtwork = defaultArtwork;
        mArtworkView.setImageBitmap(defaultArtwork);
        updateContent();
    }

    public void setErrorMessageProvider(ErrorMessageProvider<? super ExoPlaybackException> errorMessageProvider) {
        mErrorMessageProvider = errorMessageProvider;
    }

    private void updateContent() {
        mShutterView.setVisibility(mHasContent ? GONE : VISIBLE);
        mArtworkView.setVisibility(!mHasContent && mDefaultArtwork != null ? VISIBLE : GONE);
    }

    /** Space and D-pad center, pressed on this view itself, toggle play/pause and show the controller. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (mUseController && mPlayer != null && isFocused()
                && (keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                mController.togglePlayPause();
                mController.show();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** A touch shows the hidden controller and hides the shown one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mUseController || mPlayer == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (mController.isVisible()) {
            mController.hide();
        } else {
            mController.show();
        }
        return true;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_READY) {
            mHasContent = true;
        } else if (playbackState == Player.STATE_IDLE && !mKeepContentOnPlayerReset) {
            mHasContent = false;
        }
        if (playbackState != Player.STATE_IDLE) {
            mErrorText.setVisibility(GONE);
        }
        updateContent();
        if (mUseController) {
            mController.show();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (mErrorMessageProvider != null) {
            mErrorText.setText(mErrorMessageProvider.getErrorMessage(error).second);
            mErrorText.setVisibility(VISIBLE);
        }
    }
}
