/*
 * Builds a focusable frame holding a text label and a live-flag view, scales the whole frame up on
 * focus, and recolors the flag for the focused and unfocused states. Its zoom works like the label
 * image button's, but the target scale can be set and the elevation is on the frame itself.
 * setStreamStatus hides the flag for null and otherwise passes the status on and shows it. The
 * label text comes from XML at construction and can be replaced later through setText.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.StreamStatus;
import com.dorrator.video.R;

public class TVScaleLiveButton extends FrameLayout {
    private static final String TAG = "TVScaleLiveButton";
    /**
     * Flag colors for the two focus states: black circle and text on white when unfocused, white
     * on black when focused.
     */
    private int flagUnFocusedNonLiveColor = Color.parseColor("#000000");
    private int flagFocusedNonLiveColor = Color.parseColor("#FFFFFF");
    private int flagUnFocusedBackgroundColor = Color.parseColor("#FFFFFF");
    private int flagFocusedBackgroundColor = Color.parseColor("#000000");

    @BindView(R.id.label)
    TextView mLabelText;
    @BindView(R.id.live_flag)
    LiveCardFlagView mLiveFlagView;

    private String mText;

    private boolean mZoomed = false;
    private float mScalePosition = 1.0f;
    /**
     * Target scale for zoom(true); setScaleSize changes it for later zooms only.
     */
    private float mScaleSize = 1.15f;
    private float mCurrentScale = 1.0f;

    private ScaleLiveButtonOnFocusChangeListener mListener;

    public interface ScaleLiveButtonOnFocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

    public TVScaleLiveButton(Context context) {
        this(context, null);
    }

    public TVScaleLiveButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVScaleLiveButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads index 0 of the TVScaleLabelImageButton attribute set as the label text; getString
        // gives null when that attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TVScaleLabelImageButton, defStyle, 0);

        mText = a.getString(0);
        a.recycle();

        this.setClipChildren(false);
        this.setClipToPadding(false);

        // Runs after the text is read, since init puts mText on the label.
        init();

        // Elevation is set on the whole frame rather than on a child; zoom moves it between 1 and
        // 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setElevation(1.0f);
        }
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_view_scale_live_button, this);
        ButterKnife.bind(this);

        mLabelText.setText(mText);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Order is zoom, then listener, then flag colors, so any flag colors a listener sets are
        // overwritten right after it returns.
        zoom(gainFocus);
        if(mListener != null) {
            mListener.onFocusChanged(gainFocus);
        }
        if(gainFocus) {
            // These calls replace any colors set through the setLiveFlag methods each time focus
            // changes.
            mLiveFlagView.setCircleOffColor(flagFocusedNonLiveColor);
            mLiveFlagView.setTextColor(flagFocusedNonLiveColor);
            mLiveFlagView.setBackgroundColor(flagFocusedBackgroundColor);
        } else {
            mLiveFlagView.setCircleOffColor(flagUnFocusedNonLiveColor);
            mLiveFlagView.setTextColor(flagUnFocusedNonLiveColor);
            mLiveFlagView.setBackgroundColor(flagUnFocusedBackgroundColor);
        }
    }

    public void setTextColor(@ColorInt int color) {
        mLabelText.setTextColor(color);
    }

    /**
     * Lasts only until the next focus change, which resets the flag colors from the fixed fields.
     */
    public void setLiveFlagOffBackgroundColor(@ColorInt int color) {
        mLiveFlagView.setBackgroundColor(color);
    }

    public void setLiveFlagOffCircleColor(@ColorInt int color) {
        mLiveFlagView.setCircleOffColor(color);
    }

    public void setLiveFlagTextColor(@ColorInt int color) {
        mLiveFlagView.setTextColor(color);
    }

    /**
     * Animates from mScalePosition to mScaleSize or 1.0 over 250 ms about the centre. Example:
     * after setScaleSize(1.3f) while zoomed at 1.15, zoom(false) animates 1.15 to 1.0 and the next
     * zoom(true) animates 1.0 to 1.3.
     */
    public void zoom(boolean zoomed) {
        mZoomed = zoomed;
        if(zoomed) {
            ScaleAnimation anim = new ScaleAnimation(mScalePosition, mScaleSize, mScalePosition, mScaleSize, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(250L);
            anim.setFillAfter(true);
            this.startAnimation(anim);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.setElevation(5.0f);
            }

            // Stores the size used now, so a later setScaleSize doesn't change where the next
            // animation starts.
            mScalePosition = mScaleSize;
        } else {
            ScaleAnimation anim = new ScaleAnimation(mScalePosition, 1.0f, mScalePosition, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setFillAfter(true);
            anim.setDuration(250L);
            this.startAnimation(anim);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.setElevation(1.0f);
            }

            mScalePosition = 1.0f;
        }
    }

    public void setScaleLiveButtonFocusChangeListener(ScaleLiveButtonOnFocusChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mLabelText.setVisibility(visibility);
    }

    public void setStreamStatus(StreamStatus status) {
        if(status == null) {
            // GONE frees the flag's layout space; the status set earlier is not cleared on the
            // flag view here.
            mLiveFlagView.setVisibility(GONE);
        } else {
            mLiveFlagView.setStatus(status);
            mLiveFlagView.setVisibility(VISIBLE);
        }
    }

    public void setText(String text) {
        mText = text;
        mLabelText.setText(mText);
    }

    public void setScaleSize(float scaleSize) {
        // Takes effect at the next zoom(true); a frame that is already zoomed keeps its current
        // scale.
        mScaleSize = scaleSize;
    }
}
