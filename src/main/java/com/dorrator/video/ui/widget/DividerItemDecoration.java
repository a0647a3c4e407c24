/*
 * Reserves a gap under each row except the last one and paints the drawable into it.
 * getItemOffsets and onDraw use the same last-row rule and the same height, so the painted strip
 * fills exactly the reserved space.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a horizontal divider below every row of a vertical list except the
 * last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerItemDecoration(Context context, @DrawableRes int dividerResId) {
        mDivider = ContextCompat.getDrawable(context, dividerResId);
    }

    /**
     * A drawable without an intrinsic height (a plain colour) is drawn one pixel high.
     */
    private int getDividerHeight() {
        // Example: a colour drawable reports an intrinsic height of -1, so this gives 1; a 2px
        // shape keeps 2.
        return Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the gap; position 4, or a view with no adapter
        // position, gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, getDividerHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int lastPosition = state.getItemCount() - 1;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Rows at or past the last position get no divider, matching the offsets above.
            if (parent.getChildAdapterPosition(child) >= lastPosition) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the translation makes the divider follow a row while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + getDividerHeight());
            mDivider.draw(canvas);
        }
    }
}
