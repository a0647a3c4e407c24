// Stand-in for ExoPlayer 2's HlsMediaSource: an HLS stream at a Uri.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource implements MediaSource {
    private static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final int minLoadableRetryCount;

    /** The stand-in reports no source events, so the event handler and listener are not kept. */
    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount,
                          Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
    }

    /**
     * The stand-in's own, for its player: reads the playlist at the Uri (a blocking load) and gives
     * the sum of its segments' lengths (#EXTINF), in milliseconds.
     */
    public long loadDurationMs() throws IOException {
        double seconds = 0;
        try (BufferedReader playlist = new BufferedReader(
                new InputStreamReader(new URL(uri.toString()).openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = playlist.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring("#EXTINF:".length()).split(",", 2)[0]);
                }
            }
        }
        return Math.round(seconds * 1000);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory, DEFAULT_MIN_LOADABLE_RETRY_COUNT, null, null);
        }
    }
}
