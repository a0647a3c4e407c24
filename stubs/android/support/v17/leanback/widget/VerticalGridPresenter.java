// Stand-in for leanback's VerticalGridPresenter: shows an ObjectAdapter in a VerticalGridView of a
// set number of columns, and reports item clicks and focus to its listeners.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public class VerticalGridPresenter extends Presenter {
    private final int mFocusZoomFactor;
    private int mNumColumns = 1;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;

    public static class ViewHolder extends Presenter.ViewHolder {
        final ItemBridgeAdapter mBridge = new ItemBridgeAdapter();

        public ViewHolder(VerticalGridView view) {
            super(view);
        }

        public VerticalGridView getGridView() {
            return (VerticalGridView) view;
        }
    }

    public VerticalGridPresenter() {
        this(FocusHighlight.ZOOM_FACTOR_LARGE);
    }

    public VerticalGridPresenter(int focusZoomFactor) {
        mFocusZoomFactor = focusZoomFactor;
    }

    /**
     * Takes any count as given, unlike leanback, which throws an IllegalArgumentException for a
     * negative count.
     */
    public void setNumberOfColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    public int getNumberOfColumns() {
        return mNumColumns;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }

    /** The grid is hidden until its entrance transition has run. */
    public void setEntranceTransitionState(ViewHolder holder, boolean afterEntrance) {
        if (holder != null) {
            // Shows or hides the whole grid view, unlike leanback, which sets the visibility of
            // the grid's children and leaves the grid itself visible.
            holder.view.setVisibility(afterEntrance ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        VerticalGridView grid = new VerticalGridView(parent.getContext());
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        grid.setClipChildren(false);
        grid.setNumColumns(mNumColumns);
        ViewHolder holder = new ViewHolder(grid);
        holder.mBridge.setFocusZoomFactor(mFocusZoomFactor);
        holder.mBridge.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onClick(ItemBridgeAdapter.ViewHolder item) {
                if (mOnItemViewClickedListener != null) {
                    mOnItemViewClickedListener.onItemClicked(item.getViewHolder(), item.getItem(), null, null);
                }
            }

            @Override
            public void onFocusChanged(ItemBridgeAdapter.ViewHolder item, boolean hasFocus) {
                if (hasFocus && mOnItemViewSelectedListener != null) {
                    mOnItemViewSelectedListener.onItemSelected(item.getViewHolder(), item.getItem(), null, null);
                }
            }
        });
        grid.setAdapter(holder.mBridge);
        return holder;
    }

    /** The item here is the ObjectAdapter the grid shows. */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.getGridView().setNumColumns(mNumColumns);
        holder.mBridge.setAdapter((ObjectAdapter) item);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((ViewHolder) viewHolder).mBridge.setAdapter(null);
    }
}
