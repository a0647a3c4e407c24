package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager{

    private static final String TAG = "GridLayoutManager";

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // run the default handling, but never hand back a fallback view
        super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        return null;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        return super.onInterceptFocusSearch(focused, direction);
    }

    /**
     * If the move would leave the grid, the current position is returned so focus stays put.
     */
    protected int getNextViewPos(int curViewPos, int direction) {
        int offset = calcOffsetToNextView(direction);
        if (hitBorder(curViewPos, offset)) {
            return curViewPos;
        }
        return curViewPos + offset;
    }

    /**
     * In a vertical grid, left and right move by 1 and up and down by a whole span. A horizontal
     * grid swaps these. Example: span 3, vertical, moving down from 4 gives 7. Unknown directions
     * give 0.
     */
    protected int calcOffsetToNextView(int direction) {
        int span = getSpanCount();
        int orientation = getOrientation();
        if (orientation == VERTICAL) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    return -1;
                case View.FOCUS_UP:
                    return -span;
                case View.FOCUS_RIGHT:
                    return 1;
                case View.FOCUS_DOWN:
                    return span;
            }
        } else if (orientation == HORIZONTAL) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    return -span;
                case View.FOCUS_UP:
                    return -1;
                case View.FOCUS_RIGHT:
                    return span;
                case View.FOCUS_DOWN:
                    return 1;
            }
        }

        return 0;
    }

    /**
     * Check whether moving by offset from pos crosses a border of the grid.
     *
     * @param pos    The position of the current selected View.
     * @param offset The offset to the expected View.
     * @return true if the move crosses a border.
     */
    private boolean hitBorder(int pos, int offset) {
        int spanSize = getSpanCount();
        if (Math.abs(offset) == 1) {
            // left or right: the destination must stay within the current row
            int destColumn = pos % spanSize + offset;
            return destColumn < 0 || destColumn >= spanSize;
        } else {
            // top or bottom
            int destPos = pos + offset;
            return destPos < 0 || destPos >= getItemCount();
        }
    }
}
