// Stand-in for Play services' cast RemoteMediaClient: the client of a cast receiver's player. No
// receiver can be had, so it only keeps the item it is asked to load and its listeners.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progress, long duration);
    }

    private final List<Listener> mListeners = new ArrayList<>();
    private final List<ProgressListener> mProgressListeners = new ArrayList<>();
    private MediaInfo mMediaInfo;

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void addProgressListener(ProgressListener listener, long updateIntervalMs) {
        mProgressListeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        mProgressListeners.remove(listener);
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        mMediaInfo = mediaInfo;
        for (Listener listener : mListeners) {
            listener.onMetadataUpdated();
        }
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }
}
