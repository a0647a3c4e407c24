/*
 * Plays one HLS stream full screen on a TV with ExoPlayer, with on-screen transport controls, a
 * related-media strip and a MediaSession that mirrors play or pause state and artwork. The loaded
 * media record arrives in onMediaLoaded, the resolved stream URL in onRedirectComplete, and
 * playMedia then prepares an HlsMediaSource; the first STATE_READY runs handlePrepared, which
 * seeks to saved progress and starts playback through togglePlayback. The player is created in
 * initializePlayer from onStart or onResume and torn down in releasePlayer from onStop or onPause,
 * depending on SDK level. Shared fields mViewSegmentStart and mViewSegmentEnd hold the span
 * watched since the last pause, seek or stop, and createViewSegmentEvent logs that span.
 */
package com.dorrator.video.ui.tv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.StreamStatus;
import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.TVMVPActivity;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.media.IVPlayer;
import com.dorrator.video.ui.tv.fragment.NextUpFragment;
import com.dorrator.video.ui.tv.presenter.VideoPlayerPresenter;
import com.dorrator.video.ui.widget.IVPlayerControlView;
import com.dorrator.video.ui.widget.IVPlayerView;
import com.dorrator.video.ui.widget.LiveCardFlagView;
import com.dorrator.video.ui.widget.TVScaleImageButton;
import com.dorrator.video.utils.CardUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Serves as its own player listener: onPlayerStateChanged forwards to onStateChanged, which acts
 * only on READY and ENDED, and onPlayerError logs the error; the other listener callbacks have
 * empty bodies.
 */
public class TVVideoPlayerActivity extends TVMVPActivity<VideoPlayerPresenter> implements PlaybackPreparer, IVPlayerControlView.VisibilityListener, IVPlayer.IVPlayerListener, Player.EventListener {

    /**
     * Read with getIntExtra, so a missing or malformed value becomes -1.
     */
    public static final String EXTRA_MEDIA_ID = "extra_media_id";
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";

    private static final String TAG = "TVVideoPlayerActivity";

    private Media mMedia;
    private MediaInstance mMediaInstance;
    private List<Media> mRelatedMedia;
    private RecentlyViewed mRecentlyViewed;
    /**
     * App-level play state: playMedia sets PLAYING so that handlePrepared will start playback,
     * togglePlayback switches between PLAYING and PAUSED, and handleComplete sets IDLE;
     * updatePlaybackState and getAvailableActions map it onto the MediaSession.
     */
    private MediaPlaybackState mPlaybackState = MediaPlaybackState.IDLE;
    /**
     * Resolved stream URL; while it is null or empty, playMedia, showControls and the play/pause
     * button all do nothing.
     */
    private String mVideoUrl = null;
    /**
     * Reset to false by every playMedia and set by the first STATE_READY, so handlePrepared runs
     * once per prepared source; seek-bar input and showControls are ignored until then.
     */
    private boolean mIsPrepared = false;
    /**
     * Holds the single pending 3-second auto-hide of the controls; every showControls removes it
     * and posts it again.
     */
    private Handler mShowControlsHandler = new Handler();
    /**
     * Holds the 500 ms progress refresh that updateProgress reposts to itself, which makes a loop
     * until a removeCallbacksAndMessages call clears it.
     */
    private Handler mUpdateProgressHandler = new Handler();
    private Handler mAutoPlayHandler = new Handler();
    /**
     * The formatter appends into this builder, so stringForTime empties it before each format;
     * otherwise each result would carry every earlier time string.
     */
    private StringBuilder mFormatBuilder = new StringBuilder();
    private Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    /**
     * True only while a touch drag on the seek bar is in progress; it stops updateProgress from
     * moving the bar under the finger and stops hideControls from hiding it.
     */
    private boolean mIsUpdatingProgress = false;
    /**
     * Last known playback position in milliseconds, captured on pause and seek and used as the
     * start of the next view segment when playback resumes.
     */
    private long mCurrentPosition = 0;
    /**
     * Start and end, in player milliseconds, of the span watched since the last logged segment;
     * each logging point sets the end, logs, then moves the start up to it.
     */
    private long mViewSegmentStart = 0;
    private long mViewSegmentEnd = 0;
    /**
     * Wall-clock time of the last seek-bar change, used to throttle segment logging while
     * scrubbing.
     */
    private long mLastProgressChangeUpdate = 0;
    /**
     * Acquired in onResume and on resume of playback, released on pause, in onPause, onDestroy and
     * releasePlayer.
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Created in onCreate and released in onDestroy; onResume marks it active again.
     */
    private MediaSession mSession;
    /**
     * Kept in a field so the Picasso Target stays strongly reachable until the artwork bitmap
     * arrives.
     */
    private Target mArtworkTarget;

    @BindView(R.id.content_container)
    ViewGroup mContentContainer;
    @BindView(R.id.iv_player_view)
    IVPlayerView mPlayerView;
    @BindView(R.id.controls_container)
    ViewGroup mControlsContainer;
    @BindView(R.id.controls_layout)
    ViewGroup mControlsLayout;
    @BindView(R.id.control_play_pause_button)
    TVScaleImageButton mPlayPauseButton;
    @BindView(R.id.control_seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.control_media_duration_text)
    TextView mDurationText;
    @BindView(R.id.control_media_position_text)
    TextView mPostionText;
    @BindView(R.id.media_title)
    TextView mMediaTitle;
    @BindView(R.id.next_up_container)
    ViewGroup mNextUpContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.video_frame)
    AspectRatioFrameLayout mVideoFrame;
    @BindView(R.id.audio_image_background)
    ImageView mAudioImageBackground;
    @BindView(R.id.live_flag)
    LiveCardFlagView mLiveFlagView;

    @Inject
    VideoPlayerPresenter presenter;
    @Inject
    RecentlyViewedManager mRecentlyViewedManager;
    @Inject
    EventLogManager mEventLogManager;
    @Inject
    UserManager mUserManager;

    /**
     * Created on the first non-empty related list and reused for every later list.
     */
    private NextUpFragment mNextUpFragment;

    /**
     * Null before initializePlayer and after releasePlayer or onNewIntent; most methods check for
     * null before use.
     */
    private SimpleExoPlayer mPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on for the window while this activity is in front; the wake lock below
        // covers playback and is only acquired in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PlayBackLock");

        setContentView(R.layout.tv_activity_video_player);
        ButterKnife.bind(this);
        if (getIntent().hasExtra(EXTRA_MEDIA_ID)) {
            presenter.setMediaId(getIntent().getIntExtra(EXTRA_MEDIA_ID, -1));
        }
        // A missing product id is passed on explicitly as -1 so the presenter never keeps a
        // product id from earlier.
        if (getIntent().hasExtra(EXTRA_PRODUCT_ID)) {
            presenter.setProductId(getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1));
        } else {
            presenter.setProductId(-1);
        }
        mPlayPauseButton.setScaleSize(1.5f);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        // The bar works in per-mille of the duration: max 1000 with a key step of 10 means each
        // D-pad press moves 1%, so 36 seconds in a one-hour stream.
        mSeekBar.setMax(1000);
        mSeekBar.setKeyProgressIncrement(10);
        // Not focusable until playback starts, so the D-pad cannot reach the bar before a position
        // can be sought.
        setSeekBarFocusable(false);
        mIsPrepared = false;
        mNextUpContainer.setVisibility(View.GONE);

        // controller
        mPlayerView.setControllerVisibilityListener(this);
        mPlayerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        mPlayerView.requestFocus();
        // Controls stay hidden and the spinner stays up until media is loaded; showControls also
        // refuses to run before the player is prepared.
        hideControls();
        setLoading(true);
        initMediaSession();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent without a media id is ignored and the current playback keeps running.
        if (!intent.hasExtra(EXTRA_MEDIA_ID)) {
            return;
        }
        // Clears the old media and URL first so play/pause, showControls and onResume do nothing
        // until the new media is loaded.
        mIsUpdatingProgress = false;
        mVideoUrl = null;
        mMedia = null;
        mCurrentPosition = 0;
        if (mPlayer != null) {
            try {
                // Only a playing player has an open segment, so the watched span is logged up to
                // its current position before stopping.
                if (mPlayer.getPlayWhenReady()) {
                    mViewSegmentEnd = mPlayer.getCurrentPosition();
                    createViewSegmentEvent();
                    mPlayer.stop();
                }
            } catch (IllegalStateException e) {
                // Player is in wrong state;
            }
            // mPlayer is left null here; the null check in onResume then makes initializePlayer
            // build a fresh player for the new media.
            mPlayer.release();
            mPlayer = null;
        }
        setSeekBarFocusable(false);
        mSeekBar.setProgress(0);
        // The new id must be set before loadMedia so the presenter loads the requested media.
        presenter.setMediaId(intent.getIntExtra(EXTRA_MEDIA_ID, -1));
        setLoading(true);
        mNextUpContainer.setVisibility(View.GONE);
        hideControls();
        // Clears focus left on the old controls or next-up cards so it does not stay on views
        // about to be hidden or replaced.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        presenter.loadMedia();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On SDK 24 and above the player is created in onStart and released in onStop, so it
        // survives a pause while the activity stays visible; older SDKs use onResume and onPause
        // instead.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();

        // The wake lock is only ever held between resume and pause, so it never outlives the
        // foreground.
        acquirePlayerLock();
        mSession.setActive(true);
        if ((Util.SDK_INT <= 23 || mPlayer == null)) {
            initializePlayer();
        }
        // A new or stopped player is given the loaded media again.
        if (mPlayer != null && mMedia != null && !TextUtils.isEmpty(mVideoUrl)
                && mPlayer.getPlaybackState() == Player.STATE_IDLE) {
            // Refreshed because onPause may just have saved newer progress; handlePrepared seeks
            // to this record once the replayed source is ready.
            mRecentlyViewed = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(mMedia, mUserManager.getCurrentUser());
            playMedia();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onDestroy() {
        releasePlayerLock();
        // The session is created in onCreate and released here.
        mSession.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        releasePlayerLock();
        super.onPause();
        if (mPlayer != null && mMedia != null) {
            // Progress is saved once prepared, playing or paused; the segment is closed only
            // while playing, since a paused player logged its segment in togglePlayback.
            if (mIsPrepared && (mPlayer.getPlayWhenReady() || mPlaybackState == MediaPlaybackState.PAUSED)) {
                presenter.setRecentlyViewedProgress(mMedia, mPlayer.getCurrentPosition(), mPlayer.getDuration());
            }
            if (mPlayer.getPlayWhenReady()) {
                mViewSegmentEnd = mPlayer.getCurrentPosition();
                createViewSegmentEvent();
                // Moves the segment start up to the logged end so the same span cannot be logged
                // twice.
                mViewSegmentStart = mViewSegmentEnd;
                mPlayer.stop();
            }
        }
        // Mirrors the onResume creation for SDK 23 and below.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
        // Pending auto-hide, refresh and auto-play callbacks are dropped so none of them runs
        // against a paused or released player.
        mShowControlsHandler.removeCallbacksAndMessages(null);
        mUpdateProgressHandler.removeCallbacksAndMessages(null);
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        // Sends the events gathered for this session, including the segment logged just above.
        mEventLogManager.postEvents(mUserManager.getCurrentUser());
    }

    @Override
    @SuppressLint("NewApi")
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
        mShowControlsHandler.removeCallbacksAndMessages(null);
        mUpdateProgressHandler.removeCallbacksAndMessages(null);
        mAutoPlayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view sees every key first; only keys it does not consume reach the activity's
        // normal dispatch and thus onKeyUp.
        return mPlayerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public VideoPlayerPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    public void updateTheme(Theme theme) {
        super.updateTheme(theme);
    }

    @SuppressLint("NewApi")
    private void initMediaSession() {
        // The session flags declare transport-control and media-button handling, but
        // MediaSessionCallback overrides nothing, so play and pause keys are handled in onKeyUp
        // instead.
        mSession = new MediaSession(this, getString(R.string.authority));
        mSession.setCallback(new MediaSessionCallback());
        mSession.setFlags(MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS |
                MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
        mSession.setActive(true);
    }

    @OnClick(R.id.control_play_pause_button)
    public void onPlayPauseClicked(View v) {
        // Ignored until media, player and URL all exist; PLAYING means the press pauses, any other
        // state resumes.
        if (mMedia == null || mPlayer == null || TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        togglePlayback(mPlaybackState == MediaPlaybackState.PLAYING);
    }

    /**
     * Shows either the spinner or the content container, never both.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mContentContainer.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mContentContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showGenericCannotPlayMediaError() {
        // A dialog is only shown while the activity is alive, since showing one on a finishing or
        // destroyed activity fails.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The AppCompat AlertDialog needs an AppCompat theme, which the wrapper supplies whatever
        // theme the activity uses.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat))
                .setTitle(R.string.error_media_generic_playback_title)
                .setMessage(R.string.error_media_generic_playback_message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Takes in loaded media: looks up saved progress for the current user, picks the HLS instance,
     * resets the segment, sets up the live flag, then asks the presenter to resolve the stream URL
     * for that instance.
     */
    public void onMediaLoaded(Media media) {
        mMedia = media;
        mRecentlyViewed = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(mMedia, mUserManager.getCurrentUser());
        mMediaInstance = mMedia.getHLSMediaInstance(mMedia.getMediaInstances());
        setMediaTitle();
        mViewSegmentStart = 0;
        mViewSegmentEnd = 0;

        mLiveFlagView.setVisibility(View.GONE);
        // Live streams get no transport controls; the flag is shown only when stream info exists
        // and reports ON_AIR.
        if (mMedia.isLiveStream()) {
            hideControls();
            if (mMedia.getStreamInfo() != null) {
                if (mMedia.getStreamInfo().getStreamStatus() == StreamStatus.ON_AIR) {
                    mLiveFlagView.setStatus(mMedia.getStreamInfo().getStreamStatus());
                    mLiveFlagView.setVisibility(View.VISIBLE);
                }
            }
        }

        presenter.getRedirectUrl(mMediaInstance);
    }

    public void onRelatedMediaLoaded(List<Media> media) {
        mRelatedMedia = media;
        // A null or empty list hides the next-up strip and leaves any existing fragment untouched.
        if (mRelatedMedia == null || mRelatedMedia.isEmpty()) {
            mNextUpContainer.setVisibility(View.GONE);
        } else {
            initRelatedMediaFragment();
            mNextUpFragment.setRelatedMedia(mRelatedMedia, presenter.getProductId());
            mNextUpContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initRelatedMediaFragment() {
        // No fragment transaction is committed while the activity is going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mNextUpFragment == null) {
            mNextUpFragment = new NextUpFragment();
            mNextUpFragment.setConfig(mUserManager.getCurrentUserConfig());
            getFragmentManager().beginTransaction()
                    .add(R.id.next_up_container, mNextUpFragment)
                    .commit();
        }
    }

    /**
     * playMedia calls methods on mPlayer without a null check, so this must arrive while a player
     * exists, between initializePlayer and releasePlayer.
     */
    public void onRedirectComplete(String videoUrl) {
        mVideoUrl = videoUrl;
        playMedia();
    }

    private void setMediaTitle() {
        mMediaTitle.setText(CardUtils.getMediaTitle(mMedia));
    }

    private void playMedia() {
        // Both the redirect callback and onResume may call this; an unresolved URL stops it before
        // anything touches the player.
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        // Publishes session metadata even if the activity is finishing.
        updateMetadata();
        if (isFinishing()) {
            return;
        }

        // A fresh prepare always leads to a new STATE_READY; clearing the flag lets that event run
        // handlePrepared, and PLAYING tells handlePrepared to seek and start.
        mIsPrepared = false;
        mPlaybackState = MediaPlaybackState.PLAYING;
        mPlayer.addListener(this);
        mPlayerView.setPlayer(mPlayer);
        // The user agent is built from the app's authority string; a fresh bandwidth meter is used
        // for each prepare.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.authority)), new DefaultBandwidthMeter());

        // The 1 is the minimum retry count for failed loads, and the two nulls mean no event
        // handler or listener; playWhenReady is not set here, so the stream only starts from
        // handlePrepared.
        MediaSource mediaSource = new HlsMediaSource(Uri.parse(mVideoUrl), dataSourceFactory, 1, null, null);
        mPlayer.prepare(mediaSource);

        // Audio shows its small artwork as the background and hides it if Picasso cannot load it;
        // video always hides it.
        if (mMedia.isAudio()) {
            String imageUrl = CardUtils.getMediaImageUrlSmall(mMedia);
            if (!TextUtils.isEmpty(imageUrl)) {
                mAudioImageBackground.setVisibility(View.VISIBLE);
                Picasso.with(this).load(imageUrl).into(mAudioImageBackground, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        mAudioImageBackground.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            mAudioImageBackground.setVisibility(View.GONE);
        }
    }

    private void acquirePlayerLock() {
        // Checked first because the lock counts references, and a second acquire would need a
        // second release; the three-hour timeout lets it drop by itself if never released.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire(180L * 60 * 1000L /*180 minutes*/);
        }
    }

    private void releasePlayerLock() {
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Stops only a playing player, then detaches this listener before release so no late callback
     * sees a half-released player; nulling the field lets initializePlayer build a new one.
     */
    private void releasePlayer() {
        releasePlayerLock();
        if (mPlayer != null) {
            if(mPlayer.getPlayWhenReady()) {
                mPlayer.stop();
            }
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayerView.setPlayer(null);
            mPlayer = null;
        }
    }

    @SuppressLint("NewApi")
    private void togglePlayback(boolean playing) {
        if (playing) {
            // Closes the segment at the pause position and reopens it there, so the paused time is
            // never counted.
            releasePlayerLock();
            mCurrentPosition = mPlayer.getCurrentPosition();
            mViewSegmentEnd = mCurrentPosition;
            createViewSegmentEvent();
            mViewSegmentStart = mCurrentPosition;
            mViewSegmentEnd = mCurrentPosition;
            setPlayIcon();
            mPlaybackState = MediaPlaybackState.PAUSED;
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(false);
            }
        } else {
            acquirePlayerLock();
            setPauseIcon();
            setSeekBarFocusable(true);
            mPlaybackState = MediaPlaybackState.PLAYING;
            if (mPlayer != null) {
                // After handleComplete the player sits in ENDED; seeking to 0 replays from the
                // start, matching the mCurrentPosition of 0 set there.
                if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                    mPlayer.seekTo(0);
                }
                mPlayer.setPlayWhenReady(true);
                // re-attach the player listener after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setListeners();
                    }
                }, 500);
            }
            // Each resume shows the controls for the 3-second auto-hide and restarts the progress
            // loop; the new segment starts at mCurrentPosition.
            showControls();
            updateProgress();
            mViewSegmentStart = mCurrentPosition;
            mViewSegmentEnd = mCurrentPosition;
        }
        // Pushes the new state to the MediaSession with the player's actual position.
        if (mPlayer != null) {
            updatePlaybackState(mPlayer.getCurrentPosition());
        }
    }

    /**
     * Adds this activity as a listener again; it does not remove it first.
     */
    private void setListeners() {
        if (mPlayer != null) {
            mPlayer.addListener(this);
        }
    }

    public void setPauseIcon() {
        VectorDrawableCompat vd = VectorDrawableCompat.create(getResources(), R.drawable.ic_pause_normal, null);
        mPlayPauseButton.setImageDrawable(vd);
    }

    public void setPlayIcon() {
        VectorDrawableCompat vd = VectorDrawableCompat.create(getResources(), R.drawable.ic_play_normal, null);
        mPlayPauseButton.setImageDrawable(vd);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Transport keys are ignored for live streams; any other key shows controls for video and
        // audio and hides them for live streams.
        boolean playWhenReady;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                if (mMedia != null && mMedia.isLiveStream()) {
                    hideControls();
                } else {
                    showControls();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (mMedia != null && !mMedia.isLiveStream()) {
                    togglePlayback(false);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (mMedia != null && !mMedia.isLiveStream()) {
                    togglePlayback(true);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // The player's playWhenReady is taken as the current state, and a missing player
                // counts as not playing, so the key resumes.
                playWhenReady = false;
                if (mPlayer != null) {
                    playWhenReady = mPlayer.getPlayWhenReady();
                }
                if (mMedia != null && !mMedia.isLiveStream()) {
                    togglePlayback(playWhenReady);
                }
                return true;
            // Back first closes visible video controls; with them hidden, or for audio whose
            // controls never hide, it falls through to super, which leaves the activity.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // If video controls are visible - hide them - otherwise pass up event
                if (mControlsContainer.getVisibility() == View.VISIBLE && mMedia != null && mMedia.isVideo()) {
                    hideControls();
                    return true;
                }
                break;
            default:
                if (mMedia != null && mMedia.isLiveStream()) {
                    hideControls();
                } else {
                    showControls();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void showControls() {
        // Nothing is shown until media, URL and a prepared player exist, so no controls appear
        // over the loading state.
        if (mMedia == null || TextUtils.isEmpty(mVideoUrl) || mPlayerView == null || !mIsPrepared) {
            return;
        }

        // Each call restarts the 3-second timer, so every key press keeps the controls up for
        // another 3 seconds.
        mShowControlsHandler.removeCallbacksAndMessages(null);
        mShowControlsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        }, 3000);

        updateProgress();
        // Focus jumps to the seek bar only when the controls were hidden, so the next left or
        // right press scrubs without moving focus from another control.
        boolean fromHidden = mControlsContainer.getVisibility() == View.GONE;
        mControlsContainer.setVisibility(View.VISIBLE);
        if (fromHidden) {
            mSeekBar.requestFocus();
        }
    }

    private void hideControls() {
        // Audio keeps its controls up at all times, since handlePrepared hides the video surface
        // and they are the only content.
        if (mMedia != null && mMedia.isAudio()) {
            return;
        }
        if (mIsUpdatingProgress) {
            return;
        }
        mControlsContainer.setVisibility(View.GONE);
        // With nothing shown, the auto-hide and the refresh loop are both stopped.
        mShowControlsHandler.removeCallbacksAndMessages(null);
        mUpdateProgressHandler.removeCallbacksAndMessages(null);
    }

    private void updateProgress() {
        // Without a player, placeholders are shown and no refresh is scheduled.
        if (mPlayer == null) {
            mDurationText.setText("--:--");
            mPostionText.setText("--:--");
            mSeekBar.setProgress(0);
            return;
        }
        long positionMS = mPlayer.getCurrentPosition();
        long durationMS = mPlayer.getDuration();
        mDurationText.setText(stringForTime(durationMS));
        mPostionText.setText(stringForTime(positionMS));
        // During a drag the texts still update, but the bar is left to the finger and the loop is
        // not rescheduled; onStopTrackingTouch restarts it.
        if (mIsUpdatingProgress) {
            return;
        }
        // Per-mille position: 90,000 ms into 600,000 ms gives 150; an unknown or zero duration
        // leaves the bar where it was.
        if (durationMS > 0) {
            long progress = (positionMS * 1000) / durationMS;
            mSeekBar.setProgress((int) progress);
        }
        // Keeps exactly one pending refresh, so calls from several places never stack parallel
        // loops.
        mUpdateProgressHandler.removeCallbacksAndMessages(null);
        mUpdateProgressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }
        }, 500);
    }

    @SuppressLint("NewApi")
    private void updatePlaybackState(long position) {
        PlaybackState.Builder stateBuilder = new PlaybackState.Builder()
                .setActions(getAvailableActions());

        // BUFFERING and PLAYING both map to STATE_PLAYING; the rate is always reported as 1.0.
        int state = PlaybackState.STATE_PLAYING;
        if (mPlaybackState == MediaPlaybackState.PAUSED) {
            state = PlaybackState.STATE_PAUSED;
        } else if (mPlaybackState == MediaPlaybackState.IDLE) {
            state = PlaybackState.STATE_STOPPED;
        }

        stateBuilder.setState(state, position, 1.0f);

        mSession.setPlaybackState(stateBuilder.build());
    }

    @SuppressLint("NewApi")
    private long getAvailableActions() {
        // A playing session advertises pause and play, any other state only play.
        if (mPlaybackState == MediaPlaybackState.PLAYING) {
            return PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY;
        } else {
            return PlaybackState.ACTION_PLAY;
        }
    }

    @SuppressLint("NewApi")
    private void updateMetadata() {

        // The builder is captured by the Picasso target, and the session only receives metadata
        // once the bitmap arrives; if the load fails, no metadata is set at all.
        final MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();

        String mediaTitle = CardUtils.getMediaTitle(mMedia);
        String imageUrl = CardUtils.getMediaImageUrlSmall(mMedia);

        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, mediaTitle);
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, imageUrl);
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, mediaTitle);

        mArtworkTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ART, bitmap);
                mSession.setMetadata(metadataBuilder.build());
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

        };
        // Artwork is scaled to 500x500 before being put into the metadata.
        Picasso.with(this).load(imageUrl).resize(500, 500).into(mArtworkTarget);
    }

    private void setSeekBarFocusable(boolean focusable) {
        // Both flags are set so the bar is reachable by D-pad as well as in touch mode.
        mSeekBar.setFocusable(focusable);
        mSeekBar.setFocusableInTouchMode(focusable);
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            // Changes before prepare and the bar's own setProgress calls from updateProgress are
            // ignored; D-pad steps on the focused bar arrive with fromUser true and are handled
            // like drags.
            if (mPlayer == null || !mIsPrepared) {
                return;
            }
            if (!fromUser) {
                return;
            }
            // Read before the seek so the current segment closes where the viewer left it.
            long oldPosition = mPlayer.getCurrentPosition();
            mUpdateProgressHandler.removeCallbacksAndMessages(null);
            mShowControlsHandler.removeCallbacksAndMessages(null);
            mAutoPlayHandler.removeCallbacksAndMessages(null);

            long duration = mPlayer.getDuration();
            // Per-mille back to milliseconds: at duration 600,000 ms, i = 250 gives 150,000 ms.
            long newPositionMS = (duration * i) / 1000;
            mPlayer.seekTo(newPositionMS);
            mPostionText.setText(stringForTime(newPositionMS));
            mCurrentPosition = newPositionMS;
            // Restarts the auto-hide and the refresh that were removed above, so the controls stay
            // up while the viewer scrubs.
            mShowControlsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideControls();
                }
            }, 3000);
            mUpdateProgressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            }, 500);

            // Closes the segment at the old position, logs it only if more than 600 ms passed
            // since the previous change, and opens a new empty segment at the target; changes at
            // 0, 400 and 800 ms log only once, since each gap resets the clock.
            mViewSegmentEnd = oldPosition;
            long currentTimeMillis = System.currentTimeMillis();
            // Make sure we don't spam events if user moves progress bar
            if (currentTimeMillis - mLastProgressChangeUpdate > 600) {
                createViewSegmentEvent();
            }
            mLastProgressChangeUpdate = currentTimeMillis;
            mViewSegmentStart = mCurrentPosition;
            mViewSegmentEnd = mViewSegmentStart;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A touch drag freezes the refresh loop and closes the segment at the point where the
            // drag began.
            mIsUpdatingProgress = true;
            mUpdateProgressHandler.removeCallbacksAndMessages(null);
            mViewSegmentEnd = mPlayer.getCurrentPosition();
            createViewSegmentEvent();
            mViewSegmentStart = mViewSegmentEnd;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Ends the drag freeze; updateProgress restarts the refresh loop and a new segment
            // opens where the drag ended.
            mIsUpdatingProgress = false;
            updateProgress();
            mViewSegmentStart = mPlayer.getCurrentPosition();
            mViewSegmentEnd = mViewSegmentStart;
        }
    };

    private String stringForTime(long timeMs) {
        // 3,725,000 ms is 3725 s, formatted as 1:02:05; 65,000 ms has no hours and becomes 01:05.
        int totalSeconds = (int) timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public void preparePlayback() {
        initializePlayer();
    }

    private void initializePlayer() {
        // Create player if it doesn't exist
        if (mPlayer == null) {
            // Video tracks are chosen adaptively from this bandwidth meter's estimates.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        }
        // Make sure we don't register the listener twice
        mPlayer.removeListener(this);
        mPlayer.addListener(this);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // IDLE and BUFFERING need no action; READY starts playback once per prepare and ENDED
        // wraps up the view.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                if (!mIsPrepared) {
                    handlePrepared();
                }
                break;
            case Player.STATE_ENDED:
                handleComplete();
                break;
        }
    }

    private void handleComplete() {
        mIsUpdatingProgress = false;
        // Progress is saved as the full duration, so on the next open the below-100-percent check
        // in handlePrepared fails and playback starts from 0.
        presenter.setRecentlyViewedProgress(mMedia, mPlayer.getDuration(), mPlayer.getDuration());
        mViewSegmentEnd = mPlayer.getDuration();
        createViewSegmentEvent();
        mPlaybackState = MediaPlaybackState.IDLE;
        mCurrentPosition = 0;
        setSeekBarFocusable(false);
        mViewSegmentEnd = 0;
        mViewSegmentStart = 0;
        setPlayIcon();
        // showControls posts the auto-hide and a refresh, and the removals below cancel both, so
        // after completion the controls stay up and show the end position.
        if (!mMedia.isLiveStream()) {
            showControls();
        }
        mShowControlsHandler.removeCallbacksAndMessages(null);
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mUpdateProgressHandler.removeCallbacksAndMessages(null);
        long durationMS = mPlayer.getDuration();
        mDurationText.setText(stringForTime(durationMS));
        mPostionText.setText(stringForTime(durationMS));
        mSeekBar.setProgress(mSeekBar.getMax());
    }

    private void handlePrepared() {
        // Set before togglePlayback so showControls, which it calls, is allowed to run.
        mIsPrepared = true;

        if (mPlaybackState == MediaPlaybackState.PLAYING) {
            // Resumes from saved progress unless it reached 100 percent: a record at 120,000 ms
            // and 20 percent seeks to 2:00, while a finished record starts at 0.
            if (mRecentlyViewed != null
                    && mRecentlyViewed.getViewProgress() != null
                    && mRecentlyViewed.getViewProgressPercent() < 100) {
                mCurrentPosition = mRecentlyViewed.getViewProgress().intValue();
                mPlayer.seekTo(mCurrentPosition);
            } else {
                mCurrentPosition = 0;
            }
            mViewSegmentStart = mCurrentPosition;
            mViewSegmentEnd = mViewSegmentStart;
            // The segment starts at the resume point, and togglePlayback(false) then starts
            // playback, takes the wake lock and shows the controls.
            togglePlayback(false);
            setSeekBarFocusable(true);
            // Audio hides the video surface and keeps the controls up by cancelling the auto-hide
            // that showControls just posted.
            if (mMedia.isAudio()) {
                mPlayerView.setVisibility(View.GONE);
                showControls();
                mShowControlsHandler.removeCallbacksAndMessages(null);
            } else {
                mPlayerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Do nothing
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // Do nothing
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // Do nothing
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only logs; the text the player view shows for the error comes from
        // PlayerErrorMessageProvider.
        error.printStackTrace();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing
    }

    @Override
    public void onPositionDiscontinuity(int i) {
        // Do nothing
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Do nothing
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        // Do nothing
    }

    @Override
    public void onSeekProcessed() {
        // Do nothing
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        onStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        //Do nothing
    }

    /**
     * Builds the error text for the player view; only renderer decoder-initialization failures get
     * specific messages, all other errors keep the generic one.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {
        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = "Error Playing Media";
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    String decoderName = decoderInitializationException.decoderName;
                    // No decoder name means initialization never reached a decoder: the decoder
                    // query failed, a secure decoder was needed, or none exists for the mime type.
                    if (decoderName == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = "Error Querying Decoders";
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = "No Secure Decoder For Mimetype: " +
                                    decoderInitializationException.mimeType;
                        } else {
                            errorString = "No Decoder For Mimetype: " +
                                    decoderInitializationException.mimeType;
                        }
                    } else {
                        errorString = "Error Initializing Decoder : " + decoderInitializationException.decoderName;
                    }
                }
            }
            // The integer half of the pair is always 0.
            return Pair.create(0, errorString);
        }
    }

    @SuppressLint("NewApi")
    private class MediaSessionCallback extends MediaSession.Callback {

    }

    private void createViewSegmentEvent() {
        // Segments of 100 ms or less are not logged
        if (mViewSegmentStart >= mViewSegmentEnd || (mViewSegmentEnd - mViewSegmentStart) <= 100) {
            return;
        }
        mEventLogManager.createViewSegmentEvent(mUserManager.getCurrentUser(), mMedia, mMediaInstance, false, false, (int) mViewSegmentStart, (int) mViewSegmentEnd);
    }

    /**
     * Kept apart from ExoPlayer's own state, which this activity reads only for READY, ENDED and
     * IDLE checks.
     */
    public enum MediaPlaybackState {
        PLAYING,
        PAUSED,
        BUFFERING,
        IDLE
    }
}
