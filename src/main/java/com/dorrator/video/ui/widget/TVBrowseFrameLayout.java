/*
 * Frame layout that lets outside listeners take over focus handling. OnFocusSearchListener can
 * choose the next focused view, and OnChildFocusListener can replace the request to focus a
 * descendant and is told whenever a child takes focus. With no listener set, each method behaves
 * as FrameLayout's.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TVBrowseFrameLayout extends FrameLayout {
    public interface OnFocusSearchListener {
        View onFocusSearch(View focused, int direction);
    }

    public interface OnChildFocusListener {
        boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onRequestChildFocus(View child, View focused);
    }

    private OnFocusSearchListener mListener;
    private OnChildFocusListener mOnChildFocusListener;

    public TVBrowseFrameLayout(Context context) {
        this(context, null, 0);
    }

    public TVBrowseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVBrowseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        mListener = listener;
    }

    public void setOnChildFocusListener(OnChildFocusListener listener) {
        mOnChildFocusListener = listener;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // When a child-focus listener is set, its answer replaces the default search entirely; the
        // default is not tried as a fallback.
        return mOnChildFocusListener != null ? mOnChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect)
                : super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = null;
        if (mListener != null) {
            view = mListener.onFocusSearch(focused, direction);
            // A null from the listener means no choice, and the default search runs instead.
            if (view != null) return view;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The parent records the new focus first, so the listener sees it already applied.
        super.requestChildFocus(child, focused);
        if (mOnChildFocusListener != null) {
            mOnChildFocusListener.onRequestChildFocus(child, focused);
        }
    }
}
