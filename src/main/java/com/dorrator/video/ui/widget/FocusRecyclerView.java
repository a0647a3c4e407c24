/*
 * RecyclerView that, when asked for focus, hands it straight to the item the adapter marks as
 * selected, or to the first visible item when nothing is selected. It falls back to normal focus
 * handling when that item has no view holder. The visibility search walks the layout manager's
 * children along its scroll axis. focusSearch adds a fallback for downward searches when no child
 * holds focus.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dorrator.video.ui.tv.adapter.FocusAdapter;

public class FocusRecyclerView extends RecyclerView {
    private static final String TAG = "FocusRecyclerView";

    public FocusRecyclerView(Context context) {
        super(context);
    }

    public FocusRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        Adapter adapter = getAdapter();
        // Only adapters implementing FocusAdapter take part; with any other adapter, or none, the
        // default behavior is used.
        if (adapter != null && adapter instanceof FocusAdapter) {
            int position = ((FocusAdapter) adapter).getSelectedPosition();
            if (position < 0) {
                position = findFirstVisibleItemPosition();
            }

            // The holder is null when the position is not currently laid out, for example a
            // remembered selection scrolled off screen, and then the default request runs.
            ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder.itemView != null) {
                return viewHolder.itemView.requestFocus();
            }
        }

        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Returns the adapter position of the first child, in layout order, that overlaps the visible
     * area even partly, or NO_POSITION when none does.
     */
    public int findFirstVisibleItemPosition() {
        View child = findOneVisibleChild(0, getLayoutManager().getChildCount(), false, true);
        return child == null?RecyclerView.NO_POSITION:getChildAdapterPosition(child);
    }

    /**
     * Scans children from fromIndex toward toIndex (exclusive), in either direction, comparing
     * their decorated edges with the padded start and end along the scroll axis. A child overlaps
     * when childStart < end and childEnd > start. With start 0 and end 1000, a child spanning 950
     * to 1100 is partly visible. When completelyVisible is false, the first overlapping child
     * wins. Otherwise the first fully contained child wins, then the first partly visible one if
     * that is accepted, and else null.
     */
    View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        LayoutManager helper = getLayoutManager();
        OrientationHelper helper1;
        // A layout manager that cannot scroll vertically is measured along the horizontal axis.
        if(helper.canScrollVertically()) {
            helper1 = OrientationHelper.createVerticalHelper(helper);
        } else {
            helper1 = OrientationHelper.createHorizontalHelper(helper);
        }

        int start = helper1.getStartAfterPadding();
        int end = helper1.getEndAfterPadding();
        int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;

        for(int i = fromIndex; i != toIndex; i += next) {
            View child = helper.getChildAt(i);
            int childStart = helper1.getDecoratedStart(child);
            int childEnd = helper1.getDecoratedEnd(child);
            if(childStart < end && childEnd > start) {
                if(!completelyVisible) {
                    return child;
                }

                if(childStart >= start && childEnd <= end) {
                    return child;
                }

                if(acceptPartiallyVisible && partiallyVisible == null) {
                    partiallyVisible = child;
                }
            }
        }

        return partiallyVisible;
    }

    @Override
    public View focusSearch(int direction) {
        View result;
        // When no child has focus and a FOCUS_DOWN search finds nothing, focus falls back
        // to the child at the top-left corner.
        if(this.getFocusedChild() == null && direction == View.FOCUS_DOWN) {
            result = super.focusSearch(direction);
            if(result == null) {
                result = findChildViewUnder(0.0F, 0.0F);
            }
        } else {
            result = super.focusSearch(direction);
        }

        return result;
    }
}
