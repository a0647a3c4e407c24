/*
 * Hosts a leanback vertical grid as a page inside a BrowseFragment, showing or hiding the browse
 * title as the selection moves, and swapping between the grid and an empty-message panel. The
 * presenter is set first, and initLayout then builds the grid's view holder once the fragment view
 * exists. updateAdapter binds the stored adapter and selected position only while that holder
 * exists. Selection events pass through an internal listener, which records the position and
 * updates the title before it forwards the event to any outside listener. The browse host reaches
 * this fragment through mMainFragmentAdapter, which also carries entrance-transition state.
 */
package com.dorrator.video.ui.tv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.transition.TransitionHelper;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnChildLaidOutListener;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.video.R;

public class GridFragment extends Fragment implements BrowseFragment.MainFragmentAdapterProvider {
    private static final String TAG = "VerticalGridFragment";
    private static boolean DEBUG = false;

    private VerticalGridPresenter mGridPresenter;
    private VerticalGridPresenter.ViewHolder mGridViewHolder;
    private ObjectAdapter mAdapter;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    /**
     * -1 means nothing has been selected yet, and updateAdapter skips restoring a selection in
     * that case. A value set before the view exists is kept and applied on the next bind.
     */
    private int mSelectedPosition = -1;
    private Object mSceneAfterEntranceTransition;

    public GridFragment() {}

    /**
     * Package-private bridge called by mMainFragmentAdapter. It does nothing until a presenter is
     * set, and it passes the current holder, which is null before initLayout and after
     * onDestroyView.
     */
    void setEntranceTransitionState(boolean state) {
        if (mGridPresenter != null) {
            mGridPresenter.setEntranceTransitionState(mGridViewHolder, state);
        }
    }

    /**
     * The presenter gets the internal mViewSelectedListener rather than the caller's listener, so
     * title handling always runs before forwarding. A click listener set earlier is copied over
     * here, so the two setters can be called in either order.
     */
    public void setGridPresenter(VerticalGridPresenter gridPresenter) {
        if (gridPresenter == null) {
            throw new IllegalArgumentException("Grid presenter may not be null");
        }
        mGridPresenter = gridPresenter;
        mGridPresenter.setOnItemViewSelectedListener(mViewSelectedListener);
        if (mOnItemViewClickedListener != null) {
            mGridPresenter.setOnItemViewClickedListener(mOnItemViewClickedListener);
        }
    }

    public VerticalGridPresenter getGridPresenter() {
        return mGridPresenter;
    }

    /**
     * Before initLayout, or after onDestroyView, this only stores the adapter. Binding happens
     * when initLayout later calls updateAdapter.
     */
    public void setAdapter(ObjectAdapter adapter) {
        mAdapter = adapter;
        updateAdapter();
    }

    public ObjectAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }

    /**
     * Reads the position from the grid view rather than from the callback arguments, then updates
     * the title before calling the outside listener, if there is one.
     */
    private final OnItemViewSelectedListener mViewSelectedListener = new OnItemViewSelectedListener() {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            int position = mGridViewHolder.getGridView().getSelectedPosition();
            gridOnItemSelected(position);
            if (mOnItemViewSelectedListener != null) {
                mOnItemViewSelectedListener.onItemSelected(itemViewHolder, item,
                        rowViewHolder, row);
            }
        }
    };

    /**
     * Only a change of position reaches showOrHideTitle, so repeated events for the same item do
     * not re-run the title logic.
     */
    private void gridOnItemSelected(int position) {
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            showOrHideTitle();
        }
    }

    /**
     * Leaves the title as it is when the selected item has no laid-out view holder or no host is
     * attached. Otherwise the title is shown only when the grid reports no earlier item in the
     * selected item's lane, meaning the item sits in the top line of the vertical grid.
     */
    private void showOrHideTitle() {
        if (mGridViewHolder.getGridView()
                .findViewHolderForAdapterPosition(mSelectedPosition) == null) {
            return;
        }
        if (mMainFragmentAdapter.getFragmentHost() == null) {
            return;
        }
        if (!mGridViewHolder.getGridView().hasPreviousViewInSameRow(mSelectedPosition)) {
            mMainFragmentAdapter.getFragmentHost().showTitleView(true);
        } else {
            mMainFragmentAdapter.getFragmentHost().showTitleView(false);
        }
    }

    /**
     * Also pushes the listener to the presenter at once if a presenter has already been set.
     */
    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
        if (mGridPresenter != null) {
            mGridPresenter.setOnItemViewClickedListener(mOnItemViewClickedListener);
        }
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return mOnItemViewClickedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_fragment_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Must run after onCreateView and after setGridPresenter, since it reads getView() and
     * mGridPresenter. It replaces whatever the dock holds with a fresh grid view, hooks the layout
     * listener, tells the browse host the view is ready, and then binds the stored adapter and
     * selection.
     */
    public void initLayout() {
        ViewGroup gridDock = (ViewGroup) getView().findViewById(R.id.browse_grid_dock);

        mGridViewHolder = mGridPresenter.onCreateViewHolder(gridDock);
        gridDock.removeAllViews();
        gridDock.addView(mGridViewHolder.view);
        mGridViewHolder.getGridView().setOnChildLaidOutListener(mChildLaidOutListener);

        // set in transitions
        mSceneAfterEntranceTransition = TransitionHelper.createScene(gridDock, new Runnable() {
            @Override
            public void run() {
                setEntranceTransitionState(true);
            }
        });

        // The host may not be attached yet, and notifyViewCreated is skipped in that case.
        if (getMainFragmentAdapter() != null && getMainFragmentAdapter().getFragmentHost() != null) {
            getMainFragmentAdapter().getFragmentHost().notifyViewCreated(mMainFragmentAdapter);
        }

        // Binds any adapter and selection that were set before the view holder existed.
        updateAdapter();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the holder cleared, setAdapter and setSelectedPosition only store their values
        // until initLayout builds a new holder.
        mGridViewHolder = null;
    }

    /**
     * The object BrowseFragment uses to drive this page. It forwards entrance-transition state to
     * this fragment.
     */
    private BrowseFragment.MainFragmentAdapter mMainFragmentAdapter = new BrowseFragment.MainFragmentAdapter(this) {

        @Override
        public void setEntranceTransitionState(boolean state) {
            GridFragment.this.setEntranceTransitionState(state);
        }
    };

    @Override
    public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mMainFragmentAdapter;
    }

    /**
     * Setting the selected position
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        // The position is stored first so updateAdapter can restore it later, and the smooth
        // scroll runs only once a grid with an adapter exists. For example, setSelectedPosition(5)
        // called before initLayout makes the grid jump straight to item 5 when initLayout binds.
        mSelectedPosition = position;
        if (mGridViewHolder != null && mGridViewHolder.getGridView().getAdapter() != null) {
            mGridViewHolder.getGridView().setSelectedPositionSmooth(position);
        }
    }

    /**
     * Needs mGridPresenter whenever a view holder exists. Restoring uses the non-smooth
     * setSelectedPosition, so a rebind lands on the stored item at once.
     */
    private void updateAdapter() {
        if (mGridViewHolder != null) {
            mGridPresenter.onBindViewHolder(mGridViewHolder, mAdapter);
            if (mSelectedPosition != -1) {
                mGridViewHolder.getGridView().setSelectedPosition(mSelectedPosition);
            }
        }
    }

    /**
     * Rechecks the title each time the item at position 0 is laid out, so the title follows layout
     * as well as selection changes.
     */
    private final OnChildLaidOutListener mChildLaidOutListener = new OnChildLaidOutListener() {
        @Override
        public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
            if (position == 0) {
                showOrHideTitle();
            }
        }
    };

    /**
     * Hides the grid dock and shows the message panel, which requires the fragment view to exist.
     * setHasContent reverses the swap but leaves the message text unchanged.
     */
    public void setEmpty(String msg) {
        ((ViewGroup) getView().findViewById(R.id.browse_grid_dock)).setVisibility(View.GONE);
        ((ViewGroup) getView().findViewById(R.id.empty_container)).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.empty_text)).setText(msg);
    }

    public void setHasContent() {
        ((ViewGroup) getView().findViewById(R.id.browse_grid_dock)).setVisibility(View.VISIBLE);
        ((ViewGroup) getView().findViewById(R.id.empty_container)).setVisibility(View.GONE);
    }
}
