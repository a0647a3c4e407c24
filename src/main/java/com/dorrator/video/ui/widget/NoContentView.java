/*
 * Inflates the no-content layout into itself, so placing this view in a layout is enough to show
 * that content. All three constructors end in the same init.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorrator.video.R;

public class NoContentView extends FrameLayout {

    public NoContentView(Context context) {
        this(context, null);
    }

    public NoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated views as direct children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_no_content, this);
    }
}
