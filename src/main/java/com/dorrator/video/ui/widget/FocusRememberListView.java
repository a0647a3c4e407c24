/*
 * ListView that, on regaining focus, restores the row its adapter remembers as selected, at the
 * same vertical offset that row had on screen. The adapter must implement the nested FocusAdapter
 * interface to take part. Otherwise focus changes get the normal ListView handling.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FocusRememberListView extends ListView {
    private static final String TAG = "FocusRememberListView";

    public FocusRememberListView(Context context) {
        super(context);
    }

    public FocusRememberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusRememberListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        ListAdapter adapter = getAdapter();
        if (gainFocus && adapter != null && adapter instanceof FocusAdapter) {

            int position = ((FocusAdapter) adapter).getSelectedPosition();
            // Despite its name, this is the child index of the remembered row: position 12 with
            // first visible position 10 gives child 2. A row that is not on screen falls through
            // to the default handling.
            int firstVisible = position - getFirstVisiblePosition();
            if (firstVisible < 0 || firstVisible >= getChildCount()) {
                super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
                return;
            }
            // The row's top is read before the superclass handles the focus change, so the
            // restored selection keeps the offset from the layout as it was.
            int top = getChildAt(firstVisible).getTop();
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

            setSelectionFromTop(position, top);

            // Notifying the adapter makes the list rebind its rows after the selection moves.
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        } else {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    public interface FocusAdapter {
        void setSelectedPosition(int position);

        int getSelectedPosition();
    }
}
