// Stand-in for leanback's PlaybackGlueHost: what a PlaybackGlue is attached to, and where the
// video goes.
package android.support.v17.leanback.media;

import android.view.SurfaceView;

public abstract class PlaybackGlueHost {

    /** The view the video is drawn on, or null when the host shows no video. */
    public SurfaceView getVideoSurfaceView() {
        return null;
    }
}
