/*
 * Resolves a theme color attribute and tints drawables and menu icons with one solid color.
 */
package com.dorrator.video.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.view.MenuItem;

public class ThemeUtils {

    private static final int[] TEMP_ARRAY = new int[1];

    /**
     * Reads the attribute through a one-element array that is reused on each call. Returns 0 when
     * the theme does not resolve it, and the TypedArray is recycled even when reading fails.
     */
    public static int getThemeAttrColor(Context context, int attr) {
        TEMP_ARRAY[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, TEMP_ARRAY);
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Null items and items without an icon are ignored.
     */
    public static void tintMenuIcon(MenuItem item, @ColorInt int color) {
        if (item == null) {
            return;
        }
        final Drawable drawable = item.getIcon();
        if (drawable != null) {
            // Mutate this drawable so the tint only applies here
            drawable.mutate();
            tintDrawable(drawable, color);
        }
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its colors with the given one.
     */
    public static void tintDrawable(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return;
        }
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

}
