/*
 * Wraps an ExoPlayer that plays one media URI at a time and tracks "view segments": spans of
 * playback position between a start mark and an end mark, reported to a LogViewSegmentListener.
 * State changes arrive through the Player.EventListener callbacks this class registers for in its
 * constructor. They are passed on to IVPlayerListener instances and, on STATE_READY, close the
 * current segment. play, pause, seekTo and onSeekProcessed move the segment marks, and prepare
 * resets them for a new URI. Backgrounding disables the video renderer through the
 * DefaultTrackSelector, and foregrounding re-enables the same renderer index.
 */
package com.dorrator.video.media;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.util.Util;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.ui.widget.IVPlayerView;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

public class IVPlayer implements Player.EventListener {
    private static final String TAG = "IVPlayer";

    public interface IVPlayerListener {
        void onStateChanged(boolean playWhenReady, int playbackState);
    }

    public interface LogViewSegmentListener {
        void onLogViewSegment(long startSegment, long endSegment);
    }

    @Inject
    EventLogManager mEventLogManager;
    @Inject
    RecentlyViewedManager mRecentlyViewedManager;

    private Cache downloadCache;
    private File downloadDirectory;
    private ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private String mPath;
    /**
     * A copy-on-write list, so the loop in onPlayerStateChanged iterates a snapshot; a listener
     * that adds or removes listeners inside onStateChanged does not disturb that loop.
     */
    private final CopyOnWriteArrayList<IVPlayerListener> listeners;
    private final DataSource.Factory mediaDataSourceFactory;
    private final DataSource.Factory manifestDataSourceFactory;
    private String appName;
    private boolean backgrounded = false;
    /**
     * Renderer index that setBackgrounded(true) disables and setBackgrounded(false) re-enables;
     * until the first backgrounding it keeps its initial value.
     */
    private int videoTrackToRestore = 5;
    /**
     * Playback positions in milliseconds that mark the open view segment; logViewSegment reports
     * the span between them and then moves both marks to the current position.
     */
    private long mStartSegmentTime = 0;
    private long mEndSegmentTime = 0;
    private LogViewSegmentListener logViewSegmentListener;

    public IVPlayer(Context context, ExoPlayer player, DefaultTrackSelector trackSelector) {
        // Injection runs first, so the injected manager fields are set as soon as the object is
        // built.
        IVApplication.getApp()
                .getIvAppComponent()
                .inject(this);

        listeners = new CopyOnWriteArrayList<>();
        appName = context.getString(R.string.app_name);
        // Both factories use the user agent built from the app name; only the media factory, which
        // buildMediaSource uses, carries a bandwidth meter.
        manifestDataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, appName));
        mediaDataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, appName), new DefaultBandwidthMeter());
        this.player = player;
        // Registering this object routes the player's callbacks into the overrides below,
        // including onPlayerStateChanged and onSeekProcessed, which drive segment logging.
        this.player.addListener(this);
        this.trackSelector = trackSelector;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Listeners get the raw ExoPlayer state constants and are notified before the segment is
        // logged.
        for(IVPlayerListener listener : listeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }

        // Reaching READY, for example after buffering or a seek, closes the segment up to the
        // current position; a segment from 1000 to 4500 ms is reported here because the gap
        // exceeds 200 ms.
        if(Player.STATE_READY == playbackState) {
            this.logViewSegment();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {
        // A seek finished, so the next view segment starts at the new position
        mStartSegmentTime = player.getCurrentPosition();
    }

    public void addIVListener(IVPlayerListener listener) {
        // Duplicate adds are ignored, so each listener is notified once per state change.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public void removeIVListener(IVPlayerListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearIVListeners() {
        listeners.clear();
    }

    public void addPlayerListener(Player.EventListener listener) {
        this.player.addListener(listener);
    }

    public void removePlayerListener(Player.EventListener listener) {
        this.player.removeListener(listener);
    }


    public void bindView(IVPlayerView view) {
        // The view drives the same ExoPlayer instance directly, and no state in this wrapper
        // changes.
        view.setPlayer(player);
    }

    public void unBindView() {
        // Unbinding releases and drops the player itself, not just the link to the view, so
        // isPlaying returns false afterwards.
        release();
    }

    public void release() {
        // Releasing sets the player reference to null, so a second call finds null and does
        // nothing.
        if (null != this.player) {
            this.player.release();
            this.player = null;
        }
    }

    public void reset() {
        // Does the same as release: the player is released and dropped, not rewound.
        if (null != this.player) {
            this.player.release();
            this.player = null;
        }
    }

    public void seekTo(long position) {
        // The segment is closed at the position before the seek, so time played before the jump is
        // reported on its own, and then the start mark moves to the target. Example: playing from
        // 2000 to 9000 and then seeking to 30000 reports (2000, 9000) and starts a new segment at
        // 30000.
        mEndSegmentTime = player.getCurrentPosition();
        logViewSegment();
        mStartSegmentTime = position;
        this.player.seekTo(position);
    }

    public void play() {
        this.player.setPlayWhenReady(true);
        // The start mark is taken after resuming, so time spent paused is not counted in the next
        // segment.
        mStartSegmentTime = player.getCurrentPosition();
    }

    public void pause() {
        this.player.setPlayWhenReady(false);
        // Closes the segment at the paused position; logViewSegment also moves the start mark
        // there.
        logViewSegment();
    }

    public long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    public long getDuration() {
        return this.player.getDuration();
    }

    public boolean isPlaying() {
        // Returns false after release, in the ENDED or IDLE state, or while paused; BUFFERING with
        // playWhenReady set counts as playing.
        return null != this.player &&
                Player.STATE_ENDED != this.player.getPlaybackState() &&
                Player.STATE_IDLE != this.player.getPlaybackState() &&
                this.player.getPlayWhenReady();
    }

    public void prepare(Uri uri) {
        // A null URI, or the same URI string as the last one prepared, is ignored, so repeated
        // calls don't restart the current media.
        if(null == uri || uri.toString().equals(mPath)) {
            return;
        }

        mPath = uri.toString();

        MediaSource mediaSource = buildMediaSource(uri);

        this.player.prepare(mediaSource);

        // Segment marks restart at 0 for new media, and nothing is logged here for the previous
        // media.
        mStartSegmentTime = 0;
        mEndSegmentTime = 0;
    }

    private MediaSource buildMediaSource(Uri uri) {
        // inferContentType classifies the URI by its path, for example a .m3u8 ending gives
        // TYPE_HLS; DASH and SmoothStreaming types reach the default branch and throw.
        int type = Util.inferContentType(uri);

        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public int getTrackOfType(int trackType) {
        // Returns the renderer index (not a track index) of the first renderer of the given
        // C.TRACK_TYPE_* type, or -1 if the player has none.
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == trackType) {
                return i;
            }
        }

        return -1;
    }

    public void setTrackDisabled(int trackIndex) {
        // The selector's current parameters are copied and changed only for this renderer, so
        // other selection settings are kept.
        trackSelector.setParameters(trackSelector
                .buildUponParameters()
                .setRendererDisabled(trackIndex, true)
        .build());
    }

    public void setTrackEnabled(int trackIndex) {
        trackSelector.setParameters(trackSelector
                .buildUponParameters()
                .setRendererDisabled(trackIndex, false)
        .build());
    }

    public boolean getBackgrounded() {
        return backgrounded;
    }

    public void setBackgrounded(boolean backgrounded) {
        // Repeated calls with the same value return early, so a second backgrounding cannot
        // overwrite the remembered index.
        if(this.backgrounded == backgrounded) { return; }

        this.backgrounded = backgrounded;

        if(backgrounded) {
            // The video renderer index is stored before it is disabled, so foregrounding
            // re-enables that same index.
            videoTrackToRestore = getTrackOfType(C.TRACK_TYPE_VIDEO);
            setTrackDisabled(videoTrackToRestore);
        } else {
            setTrackEnabled(videoTrackToRestore);
        }
    }

    /**
     * Set the LogViewSegmentListener
     */
    public void setLogViewSegmentListener(LogViewSegmentListener logViewSegmentListener) {
        this.logViewSegmentListener = logViewSegmentListener;
    }

    /**
     * Log View Segments based on current play time. NOTE: the view segment will only be logged
     * if the times differ by more than 200ms
     */
    public void logViewSegment() {
        // Example: a start mark of 1000 and a current position of 4500 give 3500 ms, reported as
        // (1000, 4500). At position 1100 the 100 ms span is not reported, but the marks still
        // move, so that time is dropped.
        mEndSegmentTime = getCurrentPosition();
        long timeSpent = this.mEndSegmentTime - this.mStartSegmentTime;
        if(null != logViewSegmentListener && timeSpent > 200) {
            logViewSegmentListener.onLogViewSegment(mStartSegmentTime, mEndSegmentTime);
        }
        // Both marks move to the current position whether or not anything was reported, so the
        // next segment starts empty.
        mStartSegmentTime = getCurrentPosition();
        mEndSegmentTime = getCurrentPosition();
    }

    public void resetViewSegment() {
        // Zeroes the marks without reporting, so the next segment is measured from position 0.
        this.mEndSegmentTime = 0;
        this.mStartSegmentTime = 0;
    }

    public void resetViewSegmentAndSeekTo(long seekTo) {
        // Unlike seekTo, the span played before the seek is discarded instead of reported, and the
        // new segment starts at the target.
        this.mStartSegmentTime = seekTo;
        this.mEndSegmentTime = seekTo;
        this.player.seekTo(seekTo);
    }
}
