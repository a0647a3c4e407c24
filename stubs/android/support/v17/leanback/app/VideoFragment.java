// Stand-in for leanback's VideoFragment: a video surface filling the screen, with rows (such as
// the glue's controls and related items) over its lower part; the first row is the glue's controls.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VideoFragment extends Fragment {
    private SurfaceView mSurfaceView;
    private ObjectAdapter mAdapter;
    private BaseOnItemViewClickedListener mOnItemViewClickedListener;
    private RowsFragment mRowsFragment;

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public void setAdapter(ObjectAdapter adapter) {
        mAdapter = adapter;
        if (mRowsFragment != null) {
            mRowsFragment.setAdapter(adapter);
        }
    }

    /**
     * The first of the rows shown is the glue's controls row, and a new one takes its place; with
     * no rows given yet, the controls are shown alone.
     */
    void setPlaybackRow(Row row, Presenter presenter) {
        // An ArrayObjectAdapter that holds no rows yet is left empty here, so the controls row is
        // not shown; leanback's PlaybackFragment adds the row to such an adapter instead. Any
        // other non-null adapter type is also left unchanged.
        if (mAdapter instanceof ArrayObjectAdapter && mAdapter.size() > 0) {
            ((ArrayObjectAdapter) mAdapter).replace(0, row);
        } else if (mAdapter == null) {
            ArrayObjectAdapter controls = new ArrayObjectAdapter(presenter);
            controls.add(row);
            setAdapter(controls);
        }
    }

    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
        if (mRowsFragment != null) {
            mRowsFragment.setOnItemViewClickedListener(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(inflater.getContext());
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        FrameLayout rowsDock = new FrameLayout(inflater.getContext());
        rowsDock.setId(View.generateViewId());
        root.addView(rowsDock, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mRowsFragment = new RowsFragment();
        mRowsFragment.setAdapter(mAdapter);
        mRowsFragment.setOnItemViewClickedListener(mOnItemViewClickedListener);
        getChildFragmentManager().beginTransaction().replace(rowsDock.getId(), mRowsFragment).commit();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSurfaceView = null;
        mRowsFragment = null;
    }
}
