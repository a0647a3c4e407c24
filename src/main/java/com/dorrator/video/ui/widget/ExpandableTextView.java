package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text that starts collapsed to DEFAULT_COLLAPSED_LINES lines, ending in an ellipsis when cut, and
 * switches between collapsed and full length on each click. Owners may set their own collapsed
 * line count with setMaxLines, or replace the click listener.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    private static final int DEFAULT_COLLAPSED_LINES = 3;

    private int mCollapsedLines;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(mCollapsedLines > 0 ? mCollapsedLines : DEFAULT_COLLAPSED_LINES);
        setOnClickListener(this);
    }

    /**
     * A finite count becomes the collapsed size that a click returns to.
     */
    @Override
    public void setMaxLines(int maxLines) {
        if (maxLines != Integer.MAX_VALUE) {
            mCollapsedLines = maxLines;
        }
        super.setMaxLines(maxLines);
    }

    @Override
    public void onClick(View v) {
        setMaxLines(getMaxLines() == Integer.MAX_VALUE ? mCollapsedLines : Integer.MAX_VALUE);
    }
}
