// Stand-in for leanback's RowsFragment: shows an adapter of rows in a VerticalGridView and reports
// clicks and focus on their items. Its view is the app's layout lb_rows_fragment when the app has
// one (holding a VerticalGridView with the id container_list), else a VerticalGridView of that id.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RowsFragment extends Fragment implements BrowseFragment.MainFragmentAdapterProvider {
    private ObjectAdapter mAdapter;
    private VerticalGridView mGridView;
    private ItemBridgeAdapter mBridgeAdapter;
    private BaseOnItemViewClickedListener mOnItemViewClickedListener;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;
    private int mAlignment = -1;

    private final BaseOnItemViewClickedListener mClickForwarder = new BaseOnItemViewClickedListener() {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                RowPresenter.ViewHolder rowViewHolder, Object row) {
            if (mOnItemViewClickedListener != null) {
                mOnItemViewClickedListener.onItemClicked(itemViewHolder, item, rowViewHolder, row);
            }
        }
    };

    private final OnItemViewSelectedListener mSelectForwarder = new OnItemViewSelectedListener() {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (mOnItemViewSelectedListener != null) {
                mOnItemViewSelectedListener.onItemSelected(itemViewHolder, item, rowViewHolder, row);
            }
        }
    };

    /**
     * Only expand and alignment reach the fragment through this adapter; leanback's RowsFragment
     * adapter also forwards scrolling state and the entrance and headers transitions.
     */
    private final BrowseFragment.MainFragmentAdapter<RowsFragment> mMainFragmentAdapter =
            new BrowseFragment.MainFragmentAdapter<RowsFragment>(this) {
                @Override
                public void setExpand(boolean expand) {
                    getFragment().setExpand(expand);
                }

                @Override
                public void setAlignment(int windowAlignOffsetFromTop) {
                    getFragment().setAlignment(windowAlignOffsetFromTop);
                }
            };

    @Override
    public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mMainFragmentAdapter;
    }

    public void setAdapter(ObjectAdapter adapter) {
        mAdapter = adapter;
        if (mBridgeAdapter != null) {
            mBridgeAdapter.setAdapter(adapter);
        }
    }

    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppResources.inflate(inflater, container, "lb_rows_fragment");
        if (view == null) {
            view = new VerticalGridView(inflater.getContext());
            view.setId(AppResources.id(inflater.getContext(), "container_list"));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = findGridViewFromRoot(view);
        mBridgeAdapter = new ItemBridgeAdapter(mAdapter);
        mBridgeAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
                if (viewHolder.getViewHolder() instanceof RowPresenter.ViewHolder) {
                    RowPresenter.ViewHolder rowViewHolder = viewHolder.getViewHolder();
                    rowViewHolder.setOnItemViewClickedListener(mClickForwarder);
                    rowViewHolder.setOnItemViewSelectedListener(mSelectForwarder);
                }
            }
        });
        mGridView.setAdapter(mBridgeAdapter);
        if (mAlignment >= 0) {
            mGridView.setWindowAlignmentOffset(mAlignment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBridgeAdapter != null) {
            mBridgeAdapter.setAdapter(null);
        }
        mBridgeAdapter = null;
        mGridView = null;
    }

    protected VerticalGridView findGridViewFromRoot(View view) {
        return (VerticalGridView) view.findViewById(AppResources.id(view.getContext(), "container_list"));
    }

    /** Keeps the first row this far below the top. */
    public void setAlignment(int windowAlignOffsetFromTop) {
        mAlignment = windowAlignOffsetFromTop;
        if (mGridView != null) {
            mGridView.setWindowAlignmentOffset(windowAlignOffsetFromTop);
        }
    }

    /** Shows or hides the headers of the rows on screen. */
    public void setExpand(boolean expand) {
        // The value is not stored, so a call made before the view exists is lost and rows bound
        // later keep their own state. Leanback's RowsFragment remembers it and applies it to each
        // row it attaches.
        if (mGridView == null) {
            return;
        }
        for (int i = 0; i < mGridView.getChildCount(); i++) {
            ItemBridgeAdapter.ViewHolder viewHolder = (ItemBridgeAdapter.ViewHolder)
                    mGridView.getChildViewHolder(mGridView.getChildAt(i));
            if (viewHolder.getPresenter() instanceof RowPresenter) {
                ((RowPresenter) viewHolder.getPresenter()).setRowViewExpanded(viewHolder.getViewHolder(), expand);
            }
        }
    }
}
