/*
 * Draws a filled triangle over the lower-right half of the view, with its long edge running from
 * the top-right corner to the bottom-left, and a white-filtered vector icon in the bottom-right
 * quarter. The triangle path and the icon bounds depend on the current width and height. They are
 * therefore rebuilt after measuring, on every size change and when the color changes. onDraw only
 * paints what those steps prepared. The icon's color filter is set once at construction and is
 * replaced only by setDrawableColor.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorrator.video.R;

public class FavoriteCardFlagView extends FrameLayout{
    private static final String TAG = "FavoriteCardFlagView";

    @ColorInt
    private int mBackgroundColor = Color.parseColor("#FF0000");
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mBackgroundPath = new Path();
    private Drawable mFavoriteDrawable;

    public FavoriteCardFlagView(Context context) {
        this(context, null);
    }

    public FavoriteCardFlagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteCardFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFavoriteDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_favorite, null);
        // SRC_IN keeps the icon's shape (its alpha) and replaces the color of every drawn pixel
        // with the filter color.
        mFavoriteDrawable.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
        mBackgroundPaint.setColor(mBackgroundColor);
        // A view group skips onDraw unless told otherwise; the triangle and icon are drawn there.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initBackgroundPath();
        setStarBounds();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        initBackgroundPath();
        setStarBounds();
    }

    /**
     * Overridden so the color goes to the triangle's paint instead of the view's own background,
     * since super is never called.
     */
    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        mBackgroundColor = backgroundColor;
        mBackgroundPaint.setColor(mBackgroundColor);

        initBackgroundPath();
        setStarBounds();

        invalidate();
    }

    public void setDrawableColor(@ColorInt int drawableColor) {
        mFavoriteDrawable.setColorFilter(drawableColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Traces (width,0) to (0,height) to (width,height) and back, so a 100×60 view gets the
     * triangle (100,0), (0,60), (100,60). The reset comes first so that repeated calls do not
     * stack shapes.
     */
    private void initBackgroundPath() {
        mBackgroundPath.reset();
        mBackgroundPath.moveTo(getWidth(), 0);
        mBackgroundPath.lineTo(0, getHeight());
        mBackgroundPath.lineTo(getWidth(), getHeight());
        mBackgroundPath.lineTo(getWidth(), 0);
        mBackgroundPath.close();
    }

    /**
     * Places the icon from the view's center to its bottom-right corner, inset by a quarter of the
     * icon's intrinsic size. A 100×100 view with a 24×24 icon gives left 50, top 50, right 94,
     * bottom 94. The intrinsic size only sets the inset, so the icon is scaled to fill the bounds.
     */
    private void setStarBounds() {
        int w = mFavoriteDrawable.getIntrinsicWidth();
        int h = mFavoriteDrawable.getIntrinsicHeight();

        int starPaddingW = w / 4;
        int starPaddingH = h / 4;
        Rect drawableBounds = new Rect();
        drawableBounds.top = (getHeight() / 2);
        drawableBounds.left = (getWidth() / 2);
        drawableBounds.right = (getWidth() - starPaddingW);
        drawableBounds.bottom = (getHeight() - starPaddingH);

        mFavoriteDrawable.setBounds(drawableBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The triangle is painted before the icon so the icon sits on top, and any FrameLayout
        // children are drawn after onDraw returns.
        canvas.drawPath(mBackgroundPath, mBackgroundPaint);

        mFavoriteDrawable.draw(canvas);
    }
}
