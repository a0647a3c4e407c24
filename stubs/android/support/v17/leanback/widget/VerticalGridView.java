// Stand-in for leanback's VerticalGridView: a vertical RecyclerView in columns that remembers the
// item holding focus and tells a listener of each child it lays out.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class VerticalGridView extends RecyclerView {
    private final GridLayoutManager mLayoutManager;
    private int mSelectedPosition = NO_POSITION;
    private int mHorizontalMargin;
    private OnChildLaidOutListener mOnChildLaidOutListener;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(mLayoutManager);
        setClipToPadding(false);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position > 0 && position % mLayoutManager.getSpanCount() != 0) {
                    outRect.left = mHorizontalMargin;
                }
            }
        });
    }

    public void setNumColumns(int numColumns) {
        // A count below one becomes one here, unlike leanback's grid, which throws on a negative
        // count and lays out as many columns as fit when given zero.
        mLayoutManager.setSpanCount(Math.max(1, numColumns));
    }

    /** Space between columns. */
    public void setHorizontalMargin(int margin) {
        mHorizontalMargin = margin;
        invalidateItemDecorations();
    }

    /** Keeps the first row this far from the top. */
    public void setWindowAlignmentOffset(int offset) {
        // Moves the first row down with top padding, unlike leanback, which keeps the padding and
        // sets the offset in its layout manager's window alignment.
        setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
    }

    /** Alignment here is by the window offset alone, so there is no item padding to take in. */
    public void setItemAlignmentOffsetWithPadding(boolean withPadding) {
    }

    public void setAnimateChildLayout(boolean animateChildLayout) {
        setItemAnimator(animateChildLayout ? new android.support.v7.widget.DefaultItemAnimator() : null);
    }

    public void setOnChildLaidOutListener(OnChildLaidOutListener listener) {
        mOnChildLaidOutListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        scrollToPosition(position);
    }

    public void setSelectedPositionSmooth(int position) {
        mSelectedPosition = position;
        smoothScrollToPosition(position);
    }

    /** Whether the item at this position has another item to its left. */
    public boolean hasPreviousViewInSameRow(int position) {
        // Works the row out from the position and the span count alone, not from the rows the
        // layout manager has laid out as leanback does.
        return position % mLayoutManager.getSpanCount() != 0;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            mSelectedPosition = position;
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mOnChildLaidOutListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                mOnChildLaidOutListener.onChildLaidOut(this, child,
                        getChildAdapterPosition(child), getChildItemId(child));
            }
        }
    }
}
