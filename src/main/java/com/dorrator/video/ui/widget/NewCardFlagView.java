/*
 * Draws a small rounded badge with the new text in white over a filled background whose colour can
 * be changed at runtime. onDraw paints the rounded rectangle first and then lets TextView draw the
 * text on top, so the background sits behind the label.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorrator.video.R;

public class NewCardFlagView extends TextView {

    private float mCornerRadius;
    private Paint mBackgroundPaint;

    public NewCardFlagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public NewCardFlagView(Context context) {
        this(context, null);
    }

    public NewCardFlagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        Resources res = getContext().getResources();
        mCornerRadius = res.getDimension(R.dimen.view_new_flag_corner_radius);
        mBackgroundPaint.setColor(Color.parseColor("#000000"));
        setText(getContext().getString(R.string.text_new));
        // The pixel dimension divided by density is passed as sp; for example, 20px at density 2.5
        // gives 8sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP,
                res.getDimension(R.dimen.view_new_flag_text_size) / res.getDisplayMetrics().density);
        setTextColor(Color.WHITE);
        int padding = res.getDimensionPixelSize(R.dimen.view_new_flag_padding);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Replaces the normal background call: the colour goes to the paint used in onDraw rather
        // than to the view's own background.
        mBackgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, mBackgroundPaint);
        super.onDraw(canvas);
    }
}
