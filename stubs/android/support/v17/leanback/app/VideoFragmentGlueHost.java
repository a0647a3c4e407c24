// Stand-in for leanback's VideoFragmentGlueHost: lets a PlaybackGlue show its video on a
// VideoFragment's surface.
package android.support.v17.leanback.app;

import android.support.v17.leanback.media.PlaybackGlueHost;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.view.SurfaceView;

/**
 * Forwards surface and playback-row requests straight to the wrapped VideoFragment.
 */
public class VideoFragmentGlueHost extends PlaybackGlueHost {
    private final VideoFragment mFragment;

    public VideoFragmentGlueHost(VideoFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public SurfaceView getVideoSurfaceView() {
        return mFragment.getSurfaceView();
    }

    @Override
    public void setPlaybackRow(Row row, Presenter presenter) {
        mFragment.setPlaybackRow(row, presenter);
    }
}
