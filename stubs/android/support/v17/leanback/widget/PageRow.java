// Stand-in for leanback's PageRow: a header whose content is a whole page (a fragment).
package android.support.v17.leanback.widget;

public class PageRow extends Row {

    public PageRow(HeaderItem headerItem) {
        super(headerItem);
    }
}
