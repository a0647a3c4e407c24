// Stand-in for leanback's FocusHighlight: how much a focused item is zoomed.
package android.support.v17.leanback.widget;

public interface FocusHighlight {
    int ZOOM_FACTOR_NONE = 0;
    int ZOOM_FACTOR_SMALL = 1;
    int ZOOM_FACTOR_MEDIUM = 2;
    int ZOOM_FACTOR_LARGE = 3;
    int ZOOM_FACTOR_XSMALL = 4;
}
