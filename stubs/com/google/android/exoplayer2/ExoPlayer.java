// Stand-in for ExoPlayer 2's ExoPlayer: a Player that plays a MediaSource through renderers.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);

    int getRendererCount();

    /** One of the C.TRACK_TYPE_* values. */
    int getRendererType(int index);
}
