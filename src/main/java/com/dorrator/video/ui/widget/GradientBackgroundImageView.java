/*
 * Image view that paints two black-to-transparent linear gradients over its image, one starting at
 * the bottom-left corner and one at the bottom-right. The gradient endpoints depend on the view
 * size. The shaders are therefore rebuilt on each size change, and onDraw only fills the whole
 * view with each paint after drawing the image.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GradientBackgroundImageView extends ImageView {

    private LinearGradient mLinearGradient1;
    private LinearGradient mLinearGradient2;
    private Paint mGradient1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGradient2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientBackgroundImageView(Context context) {
        this(context, null);
    }

    public GradientBackgroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void init() {
        int endColor = Color.parseColor("#00000000");
        int startColor = Color.parseColor("#FF000000");
        // With CLAMP, points beyond the endpoints keep the end colors. For a 1000×800 view, the
        // first gradient runs from (0,800) opaque to (900,200) transparent, and the second from
        // (1000,800) to (300,100).
        mLinearGradient1 = new LinearGradient(0, getHeight(), getWidth() - 100, 200, startColor, endColor, Shader.TileMode.CLAMP);
        mLinearGradient2 = new LinearGradient(getWidth(), getHeight(), getWidth() - 700, getHeight() - 700, startColor, endColor, Shader.TileMode.CLAMP);

        mGradient1Paint.setShader(mLinearGradient1);
        mGradient2Paint.setShader(mLinearGradient2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        // Both full-view rects are drawn after super.onDraw, so the gradients lie over the image
        // and the second lies over the first.
        canvas.drawRect(0, 0, width, height, mGradient1Paint);
        canvas.drawRect(0, 0, width, height, mGradient2Paint);
    }
}
