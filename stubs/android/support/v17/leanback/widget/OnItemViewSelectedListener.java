// Stand-in for leanback's OnItemViewSelectedListener: told when an item of a row gets focus.
package android.support.v17.leanback.widget;

public interface OnItemViewSelectedListener {

    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
            RowPresenter.ViewHolder rowViewHolder, Row row);
}
