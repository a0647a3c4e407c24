// Stand-in for leanback's PlaybackGlueHost: what a PlaybackGlue is attached to, and where the
// video goes.
package android.support.v17.leanback.media;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.view.SurfaceView;

public abstract class PlaybackGlueHost {

    /** The view the video is drawn on, or null when the host shows no video. */
    public SurfaceView getVideoSurfaceView() {
        return null;
    }

    /** Shows this row, made by the presenter, as the playback controls in place of those shown so far. */
    public void setPlaybackRow(Row row, Presenter presenter) {
    }
}
