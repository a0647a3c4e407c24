// Stand-in for leanback's OnItemViewClickedListener: a click listener whose rows are Rows.
package android.support.v17.leanback.widget;

public interface OnItemViewClickedListener extends BaseOnItemViewClickedListener<Row> {
}
