// Stand-in for leanback's ListRowPresenter: shows a ListRow as its header name over a horizontal
// list of its items (in one or more lines), and reports item clicks and focus to the row's
// listeners.
package android.support.v17.leanback.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListRowPresenter extends RowPresenter {
    private final int mFocusZoomFactor;
    private int mNumRows = 1;

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final TextView mHeader;
        final RecyclerView mList;
        final ItemBridgeAdapter mBridge;

        ViewHolder(View view, TextView header, RecyclerView list, ItemBridgeAdapter bridge) {
            super(view);
            mHeader = header;
            mList = list;
            mBridge = bridge;
        }
    }

    public ListRowPresenter() {
        this(FocusHighlight.ZOOM_FACTOR_MEDIUM);
    }

    public ListRowPresenter(int focusZoomFactor) {
        mFocusZoomFactor = focusZoomFactor;
    }

    public void setNumRows(int numRows) {
        mNumRows = Math.max(1, numRows);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Leanback shows a row's header through a separate RowHeaderPresenter; here it is a plain
        // TextView inside the row's own layout.
        TextView header = new TextView(parent.getContext());
        // Leanback lays the items out in its HorizontalGridView; here a plain RecyclerView with a
        // horizontal GridLayoutManager does this.
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new GridLayoutManager(parent.getContext(), mNumRows,
                GridLayoutManager.HORIZONTAL, false));
        list.setClipChildren(false);
        list.setClipToPadding(false);
        layout.setClipChildren(false);
        layout.addView(header);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ItemBridgeAdapter bridge = new ItemBridgeAdapter();
        bridge.setFocusZoomFactor(mFocusZoomFactor);
        final ViewHolder holder = new ViewHolder(layout, header, list, bridge);
        bridge.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onClick(ItemBridgeAdapter.ViewHolder item) {
                holder.dispatchItemClicked(item.getViewHolder(), item.getItem());
            }

            @Override
            public void onFocusChanged(ItemBridgeAdapter.ViewHolder item, boolean hasFocus) {
                if (hasFocus) {
                    holder.dispatchItemSelected(item.getViewHolder(), item.getItem());
                }
            }
        });
        list.setAdapter(bridge);
        return holder;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ListRow row = (ListRow) item;
        holder.mRow = row;
        HeaderItem header = row.getHeaderItem();
        holder.mHeader.setText(header == null ? null : header.getName());
        onRowViewExpanded(holder, holder.mExpanded);
        holder.mBridge.setAdapter(row.getAdapter());
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.mBridge.setAdapter(null);
        holder.mRow = null;
    }

    @Override
    protected void onRowViewExpanded(RowPresenter.ViewHolder holder, boolean expanded) {
        ViewHolder listHolder = (ViewHolder) holder;
        boolean hasName = holder.mRow != null && holder.mRow.getHeaderItem() != null;
        listHolder.mHeader.setVisibility(expanded && hasName ? View.VISIBLE : View.GONE);
    }
}
