// Stand-in for leanback's BrowseFrameLayout: a FrameLayout whose focus search and focus entry the
// app can take over through two listeners.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BrowseFrameLayout extends FrameLayout {

    public interface OnFocusSearchListener {
        /** The view to focus next, or null to let the usual search decide. */
        View onFocusSearch(View focused, int direction);
    }

    public interface OnChildFocusListener {
        boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onRequestChildFocus(View child, View focused);
    }

    private OnFocusSearchListener mOnFocusSearchListener;
    private OnChildFocusListener mOnChildFocusListener;

    public BrowseFrameLayout(Context context) {
        this(context, null);
    }

    public BrowseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        mOnFocusSearchListener = listener;
    }

    public void setOnChildFocusListener(OnChildFocusListener listener) {
        mOnChildFocusListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mOnFocusSearchListener != null) {
            View view = mOnFocusSearchListener.onFocusSearch(focused, direction);
            if (view != null) {
                return view;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (mOnChildFocusListener != null
                && mOnChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (mOnChildFocusListener != null) {
            mOnChildFocusListener.onRequestChildFocus(child, focused);
        }
    }
}
