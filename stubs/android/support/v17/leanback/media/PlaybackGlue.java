// Stand-in for leanback's PlaybackGlue: joins a player to the screen it is shown on (its host) and
// tells its callbacks when playing starts, stops or completes.
package android.support.v17.leanback.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaybackGlue {

    public static abstract class PlayerCallback {
        public void onPreparedStateChanged(PlaybackGlue glue) {
        }

        public void onPlayStateChanged(PlaybackGlue glue) {
        }

        public void onPlayCompleted(PlaybackGlue glue) {
        }
    }

    private final ArrayList<PlayerCallback> mPlayerCallbacks = new ArrayList<>();
    private PlaybackGlueHost mHost;
    private boolean mPlayWhenPrepared;

    public PlaybackGlue(Context context) {
    }

    public final void setHost(PlaybackGlueHost host) {
        if (mHost == host) {
            return;
        }
        if (mHost != null) {
            onDetachedFromHost();
        }
        mHost = host;
        if (mHost != null) {
            onAttachedToHost(mHost);
        }
    }

    protected void onAttachedToHost(PlaybackGlueHost host) {
    }

    protected void onDetachedFromHost() {
    }

    public boolean isPrepared() {
        return true;
    }

    public void play() {
    }

    public void pause() {
    }

    public void next() {
    }

    public void previous() {
    }

    /** Plays now if prepared, else as soon as onPreparedStateChanged() finds it prepared. */
    public void playWhenPrepared() {
        if (isPrepared()) {
            play();
        } else {
            mPlayWhenPrepared = true;
        }
    }

    public void addPlayerCallback(PlayerCallback callback) {
        mPlayerCallbacks.add(callback);
    }

    public void removePlayerCallback(PlayerCallback callback) {
        mPlayerCallbacks.remove(callback);
    }

    /** A copy, so callbacks may remove themselves while being told. */
    protected List<PlayerCallback> getPlayerCallbacks() {
        return new ArrayList<>(mPlayerCallbacks);
    }

    /** Called by subclasses when the player's prepared state changes. */
    protected void onPreparedStateChanged() {
        if (mPlayWhenPrepared && isPrepared()) {
            mPlayWhenPrepared = false;
            play();
        }
        for (PlayerCallback callback : getPlayerCallbacks()) {
            callback.onPreparedStateChanged(this);
        }
    }
}
