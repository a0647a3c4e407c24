/*
 * A LinearLayoutManager for TV lists whose only override, the focus-search fallback, passes every
 * argument unchanged to the superclass, so it behaves the same as its parent.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TVLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "TVLinearLayoutManager";

    public TVLinearLayoutManager(Context context) {
        super(context);
    }

    public TVLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TVLinearLayoutManager(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Called when focus search finds no next view in focusDirection; the result is whatever
     * LinearLayoutManager returns, which can be null.
     */
    @Override
    public View onFocusSearchFailed(@NonNull final View focused, int focusDirection,
                                    RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }
}
