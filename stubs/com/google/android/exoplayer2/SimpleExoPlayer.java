// Stand-in for ExoPlayer 2's SimpleExoPlayer: decodes nothing; it goes idle -> buffering -> ready,
// and its position runs on the system clock while it plays, up to the media's duration: an HLS
// source's playlist, loaded off the main thread, gives the sum of its segments' lengths; a
// progressive file, whose bytes carry no length here, lasts a fixed minute.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    /** The length given to a progressive media file, as nothing reads its bytes. */
    static final long MEDIA_DURATION_MS = 60000;
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private Timeline timeline = Timeline.EMPTY;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = C.TIME_UNSET;
    /** The position at clockStartMs; while playing, the position runs on from there. */
    private long positionMs;
    private long clockStartMs;
    private SurfaceView surfaceView;
    private TextureView textureView;

    private final Runnable reachEnd = new Runnable() {
        @Override
        public void run() {
            setState(STATE_ENDED);
        }
    };

    SimpleExoPlayer() {
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacksAndMessages(null);
        this.mediaSource = mediaSource;
        timeline = Timeline.EMPTY;
        durationMs = C.TIME_UNSET;
        positionMs = 0;
        // The old media is dropped unreported; the new one starts buffering from idle.
        state = STATE_IDLE;
        setState(STATE_BUFFERING);
        if (mediaSource instanceof HlsMediaSource) {
            final HlsMediaSource source = (HlsMediaSource) mediaSource;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    load(source);
                }
            }).start();
        } else {
            becomeReadyLater(mediaSource, MEDIA_DURATION_MS);
        }
    }

    /** Loads the playlist, as the player's loader does; a failed load is a source error. */
    private void load(final HlsMediaSource source) {
        try {
            becomeReadyLater(source, source.loadDurationMs());
        } catch (final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (source == mediaSource) {
                        for (EventListener listener : listeners) {
                            listener.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e));
                        }
                        setState(STATE_IDLE);
                    }
                }
            });
        }
    }

    /** On the main thread, the source, if the player still holds it, is ready with this duration. */
    private void becomeReadyLater(final MediaSource source, final long durationMs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source != mediaSource) {
                    return; // prepared again, stopped or released meanwhile
                }
                SimpleExoPlayer.this.durationMs = durationMs;
                positionMs = Math.min(positionMs, durationMs);
                timeline = new Timeline(1);
                for (EventListener listener : listeners) {
                    listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
                }
                setState(STATE_READY);
            }
        });
    }

    @Override
    public int getRendererCount() {
        return RENDERER_TYPES.length;
    }

    @Override
    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Before the duration is known only negative positions are clamped. */
    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        clockStartMs = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    /** Keeps the position and duration; prepare must run again to play. */
    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        mediaSource = null;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        holdPosition();
        mediaSource = null;
        state = STATE_IDLE;
        surfaceView = null;
        textureView = null;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return !timeline.isEmpty();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (!isRunning()) {
            return positionMs;
        }
        return Math.min(durationMs, positionMs + SystemClock.elapsedRealtime() - clockStartMs);
    }

    /** Nothing is loaded, so a ready player holds the whole media. */
    @Override
    public long getBufferedPosition() {
        return state == STATE_READY || state == STATE_ENDED ? durationMs : getCurrentPosition();
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    private boolean isRunning() {
        return playWhenReady && state == STATE_READY;
    }

    /** Fixes the position reached so far, so the clock restarts from it. */
    private void holdPosition() {
        positionMs = getCurrentPosition();
        clockStartMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        holdPosition();
        this.state = state;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        scheduleEnd();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(reachEnd);
        if (isRunning()) {
            handler.postDelayed(reachEnd, durationMs - getCurrentPosition());
        }
    }
}
