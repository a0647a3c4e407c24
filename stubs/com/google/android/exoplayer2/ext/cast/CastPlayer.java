// Stand-in for ExoPlayer 2's CastPlayer: a Player for the cast session. The cast stand-in finds no
// device, so no session becomes available and this player stays idle, with nothing loaded.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.gms.cast.framework.CastContext;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CastPlayer implements Player {
    /** Hears when a cast session starts or ends. */
    public interface SessionAvailabilityListener {
        void onCastSessionAvailable();

        void onCastSessionUnavailable();
    }

    private final CastContext castContext;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private SessionAvailabilityListener sessionAvailabilityListener;
    private boolean playWhenReady;

    public CastPlayer(CastContext castContext) {
        // Only keeps the context, unlike ExoPlayer, whose CastPlayer registers with the context's
        // session manager and calls the availability listener when a session starts or ends.
        this.castContext = castContext;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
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
        return STATE_IDLE;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        // Tells listeners of the change without a cast session, unlike ExoPlayer, whose CastPlayer
        // returns at once while there is no remote media client.
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, STATE_IDLE);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Nothing is loaded, so there is nothing to seek in. */
    @Override
    public void seekTo(long positionMs) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        listeners.clear();
        sessionAvailabilityListener = null;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return Timeline.EMPTY;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return false;
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }
}
