/*
 * Shows a rounded black badge with a line of text for streams that are not on air: either an ended
 * message, or a starting-in message with the time left until the start. The view starts hidden,
 * and setStatus decides both its visibility and its text from the StreamInfo. onDraw paints the
 * rounded background first, and the TextView then draws the text over it.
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
import android.view.View;
import android.widget.TextView;

import com.dorrator.data.model.StreamInfo;
import com.dorrator.data.model.StreamStatus;
import com.dorrator.video.R;
import com.dorrator.video.utils.TimeUtils;

public class LiveStatusFlagView extends TextView {

    private float mCornerRadius;
    private int mPadding;

    private Paint mBackgroundPaint;

    public LiveStatusFlagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public LiveStatusFlagView(Context context) {
        this(context, null);
    }

    public LiveStatusFlagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        Resources res = getContext().getResources();
        mCornerRadius = res.getDimension(R.dimen.view_live_flag_corner_radius);
        mBackgroundPaint.setColor(Color.parseColor("#000000"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP,
            res.getDimension(R.dimen.view_live_flag_text_size) / res.getDisplayMetrics().density);
        setTextColor(Color.WHITE);
        mPadding = res.getDimensionPixelSize(R.dimen.view_live_flag_padding);
        setPadding(mPadding, mPadding, mPadding, mPadding);
        // Stays hidden until setStatus finds a status worth showing.
        setVisibility(View.GONE);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, mBackgroundPaint);
        super.onDraw(canvas);
    }

    public void setStatus(StreamInfo live) {
        // With no info or no status there is nothing to show.
        if (live == null || live.getStreamStatus() == null) {
            setVisibility(GONE);
        } else {
            // An on-air stream hides this badge, so only non-live states ever get text.
            if (live.getStreamStatus() == StreamStatus.ON_AIR) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // A status other than ended or scheduled leaves the view visible with whatever
                // text it had before.
                if (live.getStreamStatus() == StreamStatus.ENDED) {
                    setText(getContext().getString(R.string.text_event_has_ended).toUpperCase());
                } else if (live.getStreamStatus() == StreamStatus.SCHEDULED) {
                    // A scheduled stream without a start time cannot show a countdown, so the view
                    // hides and returns before invalidate.
                    if (live.getStartsAt() == null) {
                        setVisibility(GONE);
                        return;
                    }
                    // The label is upper-cased, but the time text from TimeUtils is appended
                    // exactly as returned.
                    setText(getContext().getString(R.string.text_starting_in_approx).toUpperCase()
                        + " " + TimeUtils.timeFuture(getContext(), live.getStartsAt()));
                }
            }
            invalidate();
        }
    }
}
