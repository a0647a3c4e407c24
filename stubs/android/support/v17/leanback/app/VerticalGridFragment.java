// Stand-in for leanback's VerticalGridFragment: shows an adapter through its VerticalGridPresenter,
// in a grid whose id is the app's browse_grid.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VerticalGridFragment extends Fragment {
    private VerticalGridPresenter mGridPresenter;
    private VerticalGridPresenter.ViewHolder mGridViewHolder;
    private ObjectAdapter mAdapter;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;
    private FrameLayout mGridDock;

    public void setGridPresenter(VerticalGridPresenter gridPresenter) {
        mGridPresenter = gridPresenter;
        if (mOnItemViewClickedListener != null) {
            mGridPresenter.setOnItemViewClickedListener(mOnItemViewClickedListener);
        }
        if (mOnItemViewSelectedListener != null) {
            mGridPresenter.setOnItemViewSelectedListener(mOnItemViewSelectedListener);
        }
        buildGrid();
    }

    public void setAdapter(ObjectAdapter adapter) {
        mAdapter = adapter;
        if (mGridViewHolder != null) {
            mGridPresenter.onBindViewHolder(mGridViewHolder, mAdapter);
        }
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
        if (mGridPresenter != null) {
            mGridPresenter.setOnItemViewClickedListener(listener);
        }
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
        if (mGridPresenter != null) {
            mGridPresenter.setOnItemViewSelectedListener(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dock holds only the grid. Leanback's VerticalGridFragment also has a title bar above
        // it, which hides as the selection moves below the first row.
        mGridDock = new FrameLayout(inflater.getContext());
        buildGrid();
        return mGridDock;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGridDock = null;
        mGridViewHolder = null;
    }

    /** Puts a grid made by the presenter in the dock, once both exist. */
    private void buildGrid() {
        if (mGridDock == null || mGridPresenter == null) {
            return;
        }
        mGridViewHolder = mGridPresenter.onCreateViewHolder(mGridDock);
        mGridViewHolder.view.setId(AppResources.id(mGridDock.getContext(), "browse_grid"));
        mGridDock.removeAllViews();
        mGridDock.addView(mGridViewHolder.view);
        mGridPresenter.onBindViewHolder(mGridViewHolder, mAdapter);
    }
}
