/*
 * Switch whose thumb and track are both tinted with one checked color when on, and with separate
 * default colors when off. Every path that changes the checked state or the checked color recolors
 * immediately through changeColor.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.Switch;

public class IVColorSwitch extends Switch {

    @ColorInt
    private int mDefaultThumbColor = Color.argb(255, 236, 236, 236);
    @ColorInt private int mDefaultTrackColor = Color.argb(255, 0, 0, 0);
    @ColorInt private int mCheckedColor = Color.RED;

    public IVColorSwitch(Context context) {
        super(context);
        // Field initializers run only after the superclass constructor returns, so a recolor
        // during that constructor would see zero colors. Calling changeColor here applies the real
        // ones.
        changeColor(isChecked());
    }

    public IVColorSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeColor(isChecked());
    }

    public IVColorSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeColor(isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        changeColor(checked);
    }

    private void changeColor(boolean checked) {
        // getThumbDrawable and getTrackDrawable exist only from API 16, so older devices keep the
        // stock colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int thumbColor;
            int trackColor;
            if (checked) {
                thumbColor = mCheckedColor;
                trackColor = mCheckedColor;
            } else {
                thumbColor = mDefaultThumbColor;
                trackColor = mDefaultTrackColor;
            }
            try {
                // MULTIPLY scales each channel of the drawable by the filter color, so a white
                // thumb pixel becomes exactly the filter color. A missing drawable throws
                // NullPointerException, which is swallowed so the other part can still be tinted.
                getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);
            } catch (NullPointerException e) {
            }
            try {
                getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);
            } catch (NullPointerException e) {
            }
        }
    }

    public void setCheckedColor(@ColorInt int checkedColor) {
        // Recolors at once, but the new color only shows while the switch is checked.
        mCheckedColor = checkedColor;
        changeColor(isChecked());
    }
}
