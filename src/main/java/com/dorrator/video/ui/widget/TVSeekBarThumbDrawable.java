/*
 * A drawable that reports itself stateful but draws nothing: draw, setAlpha, setColorFilter and
 * the Drawable.Callback methods do no work.
 */
package com.dorrator.video.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class TVSeekBarThumbDrawable extends Drawable implements Drawable.Callback {

    public TVSeekBarThumbDrawable() {

    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the host view pass its drawable state in, so onStateChange runs on
        // changes such as focus or press.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        for(int i=0; i<state.length; ++i) {
            int st = state[i];
        }
        // Returns the base Drawable result, which reports no change, so no redraw is requested.
        return super.onStateChange(state);
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}
    @Override
    public int getOpacity() { return 0; }

    @Override
    public void invalidateDrawable(Drawable who) {}
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {}
    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {}

}
