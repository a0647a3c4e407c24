/*
 * Interpolates a Rect between two bounds for property animations, moving each edge independently.
 */
package com.dorrator.video.ui.widget;

import android.animation.TypeEvaluator;
import android.graphics.Rect;
import android.support.annotation.NonNull;

/**
 * A type evaluator for Rect that reuses a single cached Rect.
 */
class RectEvaluator implements TypeEvaluator<Rect> {
    private final Rect mCacheRect = new Rect();

    @Override
    @NonNull
    public Rect evaluate(float fraction, @NonNull Rect startValue, @NonNull Rect endValue) {
        // Each edge moves linearly and the int cast truncates toward zero, e.g. left 10 to 110 at
        // fraction 0.25 gives 10 + 25 = 35.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
        mCacheRect.set(left, top, right, bottom);
        // A caller that keeps the result past the next evaluate call must copy it.
        return mCacheRect;
    }
}
