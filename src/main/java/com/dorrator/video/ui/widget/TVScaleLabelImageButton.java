/*
 * Builds a focusable frame that inflates an icon button and a text label, sizes and fills them
 * from XML attributes, and scales the whole frame up when it gains focus. The constructor reads
 * the attributes before calling init, because init applies the stored size, icon id and text. zoom
 * records in mScalePosition the scale its last animation ends at, so the next animation starts
 * from there. The icon-background setters call zoom again with the saved mZoomed state, and focus
 * changes run zoom and then notify an optional listener.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.video.R;

public class TVScaleLabelImageButton extends FrameLayout {
    private static final String TAG = "TVScaleLabelImageButton";

    @BindView(R.id.icon)
    ImageButton mIconButton;

    @BindView(R.id.label)
    TextView mLabelText;

    /**
     * Read once in the constructor; width and height are pixel sizes from getDimension, truncated
     * to int, and are 0 when the attribute is absent.
     */
    private int mIconWidth;
    private int mIconHeight;
    private int mIconResId;
    private String mText;

    /**
     * Last state passed to zoom, replayed by the background setters so the restarted animation
     * keeps the current focused or resting size.
     */
    private boolean mZoomed = false;
    /**
     * Scale the latest animation ends at: 1.0 at rest, 1.15 once zoomed; it is the start of the
     * next animation, so that animation begins where fill-after left the view.
     */
    private float mScalePosition = 1.0f;

    private ScaleImageButtonOnFocusChangeListener mListener;

    /**
     * Told of each focus change after the zoom animation has been started.
     */
    public interface ScaleImageButtonOnFocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

    public TVScaleLabelImageButton(Context context) {
        this(context, null);
    }

    public TVScaleLabelImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVScaleLabelImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Uses defStyle as the default style attribute and no default style resource; the
        // TypedArray is recycled right after the reads.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TVScaleLabelImageButton, defStyle, 0);

        // 0 means no icon; createDrawable then returns null and the button keeps whatever drawable
        // the layout gave it.
        mIconResId = a.getResourceId(R.styleable.TVScaleLabelImageButton_scaleIcon, 0);
        mText = a.getString(R.styleable.TVScaleLabelImageButton_scaleText);
        mIconWidth = (int)a.getDimension(R.styleable.TVScaleLabelImageButton_scaleIconWidth, 0);
        mIconHeight = (int)a.getDimension(R.styleable.TVScaleLabelImageButton_scaleIconHeight, 0);
        a.recycle();

        // Children are not clipped to their bounds or to this frame's padding, so drawing such as
        // the raised icon's shadow can extend past them.
        this.setClipChildren(false);
        this.setClipToPadding(false);

        // Must run after the attribute reads, since init applies mIconWidth, mIconHeight,
        // mIconResId and mText.
        init();

        // Elevation exists only from API 21; 1.0 is the resting depth that zoom(false) also
        // restores.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIconButton.setElevation(1.0f);
        }
    }

    protected void init() {
        // Inflating with this as parent attaches the layout's views as children of this frame;
        // bind then looks up the icon and label and throws if either is missing.
        LayoutInflater.from(getContext()).inflate(R.layout.tv_view_scale_label_image_button, this);
        ButterKnife.bind(this);

        // The cast requires the icon's parent in the layout to be a LinearLayout; a width or
        // height of 0 from a missing attribute is applied as it is.
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) mIconButton.getLayoutParams();
        ivParams.width = mIconWidth;
        ivParams.height = mIconHeight;

        mIconButton.setLayoutParams(ivParams);

        Drawable d = createDrawable();
        if(d != null) {
            mIconButton.setImageDrawable(d);
        }

        mLabelText.setText(mText);
    }

    private Drawable createDrawable() {
        Drawable d = null;
        if(mIconResId != 0) {
            // create returns null when the resource can't be loaded as a vector drawable, which
            // init treats the same as having no icon.
            d = VectorDrawableCompat.create(getResources(), mIconResId, null);
        }
        return d;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Focus gained or lost always starts the zoom before the listener is called.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        zoom(gainFocus);
        if(mListener != null) {
            mListener.onFocusChanged(gainFocus);
        }
    }

    /**
     * Animates this whole frame about its centre from mScalePosition to 1.15 or 1.0 over 250 ms,
     * holds the end scale with fill-after, and sets the icon elevation to 5 or 1. Example: at
     * rest, zoom(true) animates 1.0 to 1.15; a second zoom(true) animates 1.15 to 1.15, so a
     * replay restarts without a visible jump.
     */
    public void zoom(boolean zoomed) {
        mZoomed = zoomed;
        if(zoomed) {
            ScaleAnimation anim = new ScaleAnimation(mScalePosition, 1.15f, mScalePosition, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(250L);
            anim.setFillAfter(true);
            this.startAnimation(anim);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mIconButton.setElevation(5.0f);
            }

            // Recorded after starting so the next call begins from the scale this animation will
            // hold.
            mScalePosition = 1.15f;
        } else {
            ScaleAnimation anim = new ScaleAnimation(mScalePosition, 1.0f, mScalePosition, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setFillAfter(true);
            anim.setDuration(250L);
            this.startAnimation(anim);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mIconButton.setElevation(1.0f);
            }

            mScalePosition = 1.0f;
        }
    }

    public void setIconColor(@ColorInt int color) {
        // SRC_IN paints the color only where the icon has pixels, so the icon keeps its shape.
        mIconButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setIconBackground(StateListDrawable stateListDrawable) {
        mIconButton.setBackground(stateListDrawable);
        mIconButton.invalidate();
        // Restarts the animation from its saved scale so the frame keeps its zoomed or resting
        // size after the background change.
        zoom(mZoomed);
    }

    public void setIconBackgroundTint(@ColorInt int color) {
        Drawable drawable = mIconButton.getBackground();
        if(drawable != null) {
            // mutate gives this drawable its own state, so the filter doesn't reach other
            // drawables loaded from the same resource.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        invalidate();
        zoom(mZoomed);
    }

    public void clearIconBackgroundTint() {
        // Undoes setIconBackgroundTint; mutate keeps the change local in the same way.
        Drawable drawable = mIconButton.getBackground();
        if(drawable != null) {
            drawable.mutate();
            drawable.clearColorFilter();
        }

        invalidate();
        zoom(mZoomed);
    }

    public void setScaleImageButtonFocusChangeListener(ScaleImageButtonOnFocusChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Sets the label's own visibility too, so making the frame visible again also shows a
        // label that was hidden on its own.
        mLabelText.setVisibility(visibility);
    }
}
