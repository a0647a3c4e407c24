// Stand-in for ExoPlayer 2's DataSource: where media bytes are read from, made by a Factory (the stand-in reads none).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
