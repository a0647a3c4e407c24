// Stand-in for leanback's RowPresenter: a presenter for a whole row, whose view holder carries the
// row and the listeners its items report to.
package android.support.v17.leanback.widget;

import android.view.View;

public abstract class RowPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        Row mRow;
        boolean mExpanded = true;
        BaseOnItemViewClickedListener mOnItemViewClickedListener;
        OnItemViewSelectedListener mOnItemViewSelectedListener;

        public ViewHolder(View view) {
            super(view);
        }

        public final void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
            mOnItemViewClickedListener = listener;
        }

        public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
            mOnItemViewSelectedListener = listener;
        }

        /** Tells the row's listeners that one of its items was clicked. */
        @SuppressWarnings("unchecked")
        protected final void dispatchItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
            if (mOnItemViewClickedListener != null) {
                mOnItemViewClickedListener.onItemClicked(itemViewHolder, item, this, mRow);
            }
        }

        /** Tells the row's listeners that one of its items got focus. */
        protected final void dispatchItemSelected(Presenter.ViewHolder itemViewHolder, Object item) {
            if (mOnItemViewSelectedListener != null) {
                mOnItemViewSelectedListener.onItemSelected(itemViewHolder, item, this, mRow);
            }
        }
    }

    /** An expanded row shows its header. */
    public final void setRowViewExpanded(ViewHolder holder, boolean expanded) {
        holder.mExpanded = expanded;
        onRowViewExpanded(holder, expanded);
    }

    protected void onRowViewExpanded(ViewHolder holder, boolean expanded) {
    }
}
