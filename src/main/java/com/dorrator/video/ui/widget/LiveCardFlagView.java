/*
 * Draws a rounded black badge with the live text in upper case, and a small circle at its left
 * edge whose colour shows whether a stream is on air. The background and circle are painted by
 * hand in onDraw, underneath the TextView's own text. setStatus picks the circle colour from the
 * stored status. setCircleOffColor re-runs setStatus so that a new off colour takes effect at
 * once.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorrator.data.model.StreamStatus;
import com.dorrator.video.R;

public class LiveCardFlagView extends TextView {

    private StreamStatus mStreamStatus;

    private float mCornerRadius;
    private int mPadding;

    private Paint mBackgroundPaint;
    private Paint mCirclePaint;
    private int mCircleOffColor;
    private int mCircleLiveColor;

    public LiveCardFlagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Circle colours used by setStatus: red for on air, and white for every other status until
        // setCircleOffColor changes it.
        mCircleOffColor = Color.parseColor("#FFFFFF");
        mCircleLiveColor = Color.parseColor("#FF0000");
        init();
    }

    public LiveCardFlagView(Context context) {
        this(context, null);
    }

    public LiveCardFlagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        Resources res = getContext().getResources();
        mCornerRadius = res.getDimension(R.dimen.view_live_flag_corner_radius);
        mBackgroundPaint.setColor(Color.parseColor("#000000"));
        mCirclePaint.setColor(Color.parseColor("#FFFFFF"));

        setText(getContext().getString(R.string.text_live).toUpperCase());
        // The dimension comes back in pixels, and dividing by density gives the size passed as sp;
        // for example, 24px at density 2 becomes 12sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP,
                res.getDimension(R.dimen.view_live_flag_text_size) / res.getDisplayMetrics().density);
        setTextColor(Color.WHITE);

        mPadding = res.getDimensionPixelSize(R.dimen.view_live_flag_padding);
        // The extra left padding pushes the text to the right so it clears the circle drawn at the
        // left.
        setPadding(mPadding + res.getDimensionPixelSize(R.dimen.view_live_flag_padding_left), mPadding, mPadding, mPadding);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
    }

    public void setCircleOffColor(@ColorInt int color) {
        mCircleOffColor = color;
        // If no status has been set yet, setStatus takes the off branch and applies the new
        // colour.
        this.setStatus(mStreamStatus);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, mBackgroundPaint);
        // Uses integer maths on height and padding: with height 40 and padding 6, the circle is
        // centred at x 17, y 20 with radius 8.
        canvas.drawCircle(getHeight() / 2 - mPadding / 2, getHeight() / 2, getHeight() / 2 - mPadding * 2, mCirclePaint);
        super.onDraw(canvas);
    }

    public void setStatus(StreamStatus streamStatus) {
        mStreamStatus = streamStatus;
        if (mStreamStatus == StreamStatus.ON_AIR) {
            mCirclePaint.setColor(mCircleLiveColor);
        } else {
            mCirclePaint.setColor(mCircleOffColor);
        }
        invalidate();
    }
}
