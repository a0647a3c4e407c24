/*
 * Builds a UI color set from a Config: the primary and secondary colors are copied, and the text
 * colors are chosen to contrast with the primary color. A dark primary gets white text and a light
 * one gets black, each with a variant at 0x80 alpha, about 50% opacity. The setters change single
 * fields only, so the text colors are not worked out again after setPrimaryColor.
 */
package com.dorrator.data.model;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class Theme {

    @ColorInt
    private int primaryColor;

    @ColorInt
    private int secondaryColor;

    @ColorInt
    private int primaryTextColor;

    @ColorInt
    private int primaryTextColorSemiTransparent;

    /**
     * Every color stays 0, which is fully transparent black, until the setters are called.
     */
    public Theme() {
    }

    /**
     * The text colors are only derived here, from the primary color; the secondary color has no
     * effect on them.
     */
    public Theme(Config config) {

        primaryColor = config.getPrimaryColorAsColor();
        secondaryColor = config.getSecondaryColorAsColor();

        if (isColorDark(primaryColor)) {
            this.primaryTextColor = Color.WHITE;
            this.primaryTextColorSemiTransparent = Color.parseColor("#80FFFFFF");
        }
        else {
            this.primaryTextColor = Color.BLACK;
            this.primaryTextColorSemiTransparent = Color.parseColor("#80000000");
        }
    }

    @ColorInt
    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public void setPrimaryTextColor(@ColorInt int primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    @ColorInt
    public int getPrimaryTextColorSemiTransparent() {
        return primaryTextColorSemiTransparent;
    }

    public void setPrimaryTextColorSemiTransparent(@ColorInt int primaryTextColorSemiTransparent) {
        this.primaryTextColorSemiTransparent = primaryTextColorSemiTransparent;
    }

    @ColorInt
    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }


    // Weighted luminance in [0, 1]; below 0.7 the color counts as dark
    private boolean isColorDark(@ColorInt int color) {
        // Each channel is scaled to 0..1 and weighted 299, 587 and 114 per mille; for example,
        // pure red (255,0,0) gives 0.299 and gets white text, while yellow (255,255,0) gives 0.886
        // and gets black text.
        float brightness = (Color.red(color) / 255.0F * 299.0F + Color.green(color) / 255.0F * 587.0F + Color.blue(color) / 255.0F * 114.0F) / 1000.0F;
        return brightness < 0.7;

    }


}
