/*
 * Each focus change calls zoom, which starts a 250 ms scale animation from mCurrentScale to the
 * target scale and then records that target, so the next animation begins where the last one
 * ended. A registered listener is told of the focus change after the zoom starts. setChecked
 * stores the flag and refreshes the drawable state, and onCreateDrawableState adds state_checked
 * while the flag is set.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Checkable;

// Button that scales up while focused and exposes a checked state so it can be
// styled through state list resources.
public class TVScaleButton extends AppCompatButton implements Checkable {
    private static final String TAG = TVScaleButton.class.getSimpleName();
    private ScaleButtonOnFocusChangeListener mListener;

    /**
     * Scale reached while focused; 1.15 enlarges the button by 15%, and a new value applies from
     * the next zoom(true).
     */
    private float mScaleSize = 1.15f;

    /**
     * Scale the last animation ended at; setFillAfter keeps the button drawn at that scale after
     * the animation finishes.
     */
    private float mCurrentScale = 1.0f;

    /**
     * Elevation is only set on API 21 and later, where setElevation exists.
     */
    public TVScaleButton(Context context) {
        super(context);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(1f);
        }
    }

    public TVScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(1f);
        }
    }

    public TVScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(1f);
        }
    }

    public void setScaleSize(float scaleSize) {
        this.mScaleSize = scaleSize;
    }

    /**
     * The listener is told only after zoom has started, so it sees the new focus state with the
     * animation running.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        zoom(focused);
        if (mListener != null) {
            mListener.onFocusChanged(focused);
        }
    }

    /**
     * For example, gaining focus animates 1.0 to 1.15 and losing it animates 1.15 back to 1.0,
     * both pivoting on the center; a second zoom(true) animates 1.15 to 1.15. Elevation goes to 5
     * while zoomed and back to 1 afterwards.
     */
    public void zoom(boolean zoom) {

        if (zoom) {
            Animation scaleAnimation = new ScaleAnimation(
                    mCurrentScale,
                    mScaleSize,
                    mCurrentScale,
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
            // Recorded after the animation starts, so the next call starts from the scale this one
            // ends at.
            mCurrentScale = mScaleSize;
        } else {
            Animation scaleAnimation = new ScaleAnimation(
                    mCurrentScale,
                    1.0f,
                    mCurrentScale,
                    1.0f,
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
            mCurrentScale = 1.0f;
        }
    }

    public void setScaleButtonFocusChangeListener(ScaleButtonOnFocusChangeListener listener) {
        mListener = listener;
    }

    public interface ScaleButtonOnFocusChangeListener {
        void onFocusChanged(boolean gainFocus);
    }

    // ********************
    // Checkable implementation
    // ********************
    private boolean mChecked;

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Extra slots are reserved only when checked, because mergeDrawableStates writes
        // state_checked into that spare space.
        final int[] drawableState = super.onCreateDrawableState(isChecked() ? extraSpace + CHECKED_STATE_SET.length : extraSpace);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // refreshDrawableState calls onCreateDrawableState again, so state lists pick up the
        // checked change.
        refreshDrawableState();
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the drawable state refreshes as well.
        setChecked(!mChecked);
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
}
