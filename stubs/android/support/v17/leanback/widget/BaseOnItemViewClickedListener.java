// Stand-in for leanback's BaseOnItemViewClickedListener: told of a click on an item of a row.
package android.support.v17.leanback.widget;

public interface BaseOnItemViewClickedListener<T> {

    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
            RowPresenter.ViewHolder rowViewHolder, T row);
}
