// Stand-in for leanback's Row: one row of a browse list, with its header.
package android.support.v17.leanback.widget;

public class Row {
    private HeaderItem mHeaderItem;

    public Row() {
    }

    public Row(HeaderItem headerItem) {
        mHeaderItem = headerItem;
    }

    public final HeaderItem getHeaderItem() {
        return mHeaderItem;
    }
}
