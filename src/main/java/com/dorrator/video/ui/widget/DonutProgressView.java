/*
 * Fits the largest ring the padded area and stroke allow, draws the unfinished remainder from the
 * end of the finished arc round to 12 o'clock, then the finished arc. Each setter changes a paint
 * or the progress and invalidates the view to redraw.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.dorrator.video.utils.DimenUtils;

/**
 * A ring showing a percentage: the finished part is an arc drawn clockwise from 12 o'clock, the
 * rest of the ring is drawn in the unfinished colour at a quarter of its opacity, so the two stay
 * apart even when both colours are the same.
 */
public class DonutProgressView extends View {
    private static final int MAX_PROGRESS = 100;
    /**
     * The unfinished colour's own alpha is scaled by this fraction of 0xFF.
     */
    private static final int UNFINISHED_ALPHA = 0x40;
    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress = 0;

    public DonutProgressView(Context context) {
        this(context, null);
    }

    public DonutProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int strokeWidth = DimenUtils.dpToPx(context, STROKE_WIDTH_DP);
        for (Paint paint : new Paint[]{mFinishedPaint, mUnfinishedPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
        setFinishedStrokeColor(Color.BLACK);
        setUnfinishedStrokeColor(Color.BLACK);
    }

    public void setFinishedStrokeColor(@ColorInt int color) {
        mFinishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(@ColorInt int color) {
        mUnfinishedPaint.setColor(color);
        // setColor also sets alpha, so the scaling must follow it. Example: an opaque colour gives
        // 0x40; alpha 0x80 gives 0x40 * 0x80 / 0xFF = 32.
        mUnfinishedPaint.setAlpha(UNFINISHED_ALPHA * Color.alpha(color) / 0xFF);
        invalidate();
    }

    /**
     * Percent done, clamped to 0..100.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so half its width is inset to keep the outer edge from
        // being clipped.
        float inset = mFinishedPaint.getStrokeWidth() / 2f;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 100x60 content area with a 6px stroke gives inset 3 and diameter 54, centred
        // 23px in from the left padding.
        float diameter = Math.min(width, height) - 2 * inset;
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        mBounds.set(left, top, left + diameter, top + diameter);

        // Example: progress 25 gives sweep 90, so the finished arc runs from -90 to 0 and the
        // unfinished one from 0 for 270 degrees.
        float sweep = 360f * mProgress / MAX_PROGRESS;
        canvas.drawArc(mBounds, -90f + sweep, 360f - sweep, false, mUnfinishedPaint);
        canvas.drawArc(mBounds, -90f, sweep, false, mFinishedPaint);
    }
}
