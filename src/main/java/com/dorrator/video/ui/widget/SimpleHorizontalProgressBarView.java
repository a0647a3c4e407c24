/*
 * Plain View that needs no measuring or layout logic: it fills its whole area with a fixed light
 * background and paints the progress part over it on each draw. Both setters store their value and
 * call invalidate, so the next draw picks it up.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar: a background across the full width, with the left mFraction of it filled in
 * the progress color.
 */
public class SimpleHorizontalProgressBarView extends View {
    /**
     * mPaint gets mProgressColor only in setProgressColor; until then it draws in Paint's default
     * black, which matches this default.
     */
    @ColorInt
    private int mProgressColor = Color.BLACK, mBackgroundColor = Color.parseColor("#E2E2E2");
    private float mFraction = 0.5f;

    private Paint mBackgroundPaint = new Paint();
    private Paint mPaint = new Paint();

    public SimpleHorizontalProgressBarView(Context context) {
        super(context);
        initBackgroundPaint();
    }

    public SimpleHorizontalProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackgroundPaint();
    }

    public SimpleHorizontalProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundPaint();
    }

    private void initBackgroundPaint() {
        mBackgroundPaint.setColor(mBackgroundColor);
    }

    public void setProgressColor(@ColorInt int color) {
        mProgressColor = color;
        mPaint.setColor(mProgressColor);
        invalidate();
    }

    /**
     * The value is stored unclamped; 0 draws no progress and 1 fills the whole width.
     */
    public void setFraction(float fraction) {
        mFraction = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect backgroundRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(backgroundRect, mBackgroundPaint);

        // Truncated to whole pixels: a 300 px view at 0.5 fills 150 px, and at 0.333 fills 99 px.
        int width = (int) (getWidth() * mFraction);
        Rect progressRect = new Rect(0, 0, width, getHeight());
        canvas.drawRect(progressRect, mPaint);
    }
}
