/*
 * Scales the image button about its center when focus changes and raises its elevation on API 21
 * and later while zoomed. zoom always starts from a fixed scale: 1 up to mScaleSize on focus and
 * mScaleSize down to 1 on blur. A registered listener is told of each focus change after the zoom
 * starts.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

// Image button that scales up while focused.
public class TVScaleImageButton extends AppCompatImageButton {
    /**
     * Optional; when null, focus changes only drive the zoom.
     */
    private ScaleImageButtonOnFocusChangeListener mListener;

    /**
     * Scale reached while focused; 1.15 enlarges the button by 15%.
     */
    private float mScaleSize = 1.15f;

    /**
     * Elevation 1 is the resting level that zoom(false) returns to.
     */
    public TVScaleImageButton(Context context) {
        super(context);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(1f);
        }
    }

    public TVScaleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(1f);
        }
    }

    public TVScaleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(1f);
        }
    }

    /**
     * Delegates to zoom, then informs the listener of the new focus state.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        zoom(focused);
        if (mListener != null) {
            mListener.onFocusChanged(focused);
        }
    }

    public void setScaleSize(float scaleSize) {
        this.mScaleSize = scaleSize;
    }

    /**
     * For example, with mScaleSize 1.15 gaining focus animates 1 to 1.15 over 250 ms and losing it
     * animates 1.15 to 1; setFillAfter keeps the end scale drawn.
     */
    public void zoom(boolean zoom) {
        if (zoom) {
            Animation scaleAnimation = new ScaleAnimation(
                    1f,
                    mScaleSize,
                    1f,
                    mScaleSize,
                    Animation.RELATIVE_TO_SELF,
                    .5f,
                    Animation.RELATIVE_TO_SELF,
                    .5f);

            scaleAnimation.setDuration(250);
            scaleAnimation.setFillAfter(true);
            startAnimation(scaleAnimation);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setElevation(5f);
            }
        } else {
            Animation scaleAnimation = new ScaleAnimation(
                    mScaleSize,
                    1f,
                    mScaleSize,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    .5f,
                    Animation.RELATIVE_TO_SELF,
                    .5f);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(250);
            startAnimation(scaleAnimation);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setElevation(1f);
            }
        }
    }

    public void setScaleImageButtonFocusChangeListener(ScaleImageButtonOnFocusChangeListener listener) {
        mListener = listener;
    }

    public interface ScaleImageButtonOnFocusChangeListener {
        void onFocusChanged(boolean gainFocus);
    }


}
