package com.dorrator.video.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for sizes.
 */
public class DimenUtils {

    /**
     * Converts density-independent pixels to whole pixels for the context's display.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
