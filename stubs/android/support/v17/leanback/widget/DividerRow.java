// Stand-in for leanback's DividerRow: a separator between headers.
package android.support.v17.leanback.widget;

public class DividerRow extends Row {
}
