/*
 * Compound toggle that inflates an icon-and-label layout into itself and flips a selected flag on
 * each click. updateView tints the icon drawable with the selected or the default color, depending
 * on that flag. A click toggles the flag, repaints and then reports the new state to the single
 * registered listener. setSelected and setColorStates repaint without notifying anyone.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.video.R;

public class FavoriteToggleView extends FrameLayout {

    @BindView(R.id.favorite_icon)
    protected ImageView mFavoriteIcon;

    @BindView(R.id.favorite_label)
    protected TextView mFavoriteLabel;

    private VectorDrawableCompat mFavoriteIconDrawable;

    @ColorInt
    private int mDefaultColor = Color.BLACK;
    @ColorInt
    private int mSelectedColor = Color.RED;

    private boolean mSelected = false;

    private OnFavoriteToggleViewUpdatedListener mListener;

    public FavoriteToggleView(Context context) {
        this(context, null);
    }

    public FavoriteToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_favorite_toggle, this);
        ButterKnife.bind(this);

        mFavoriteIconDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_favorite, null);
        // mutate gives this view its own drawable state, so tinting here does not recolor other
        // drawables loaded from the same resource.
        mFavoriteIconDrawable.mutate();
        mFavoriteIcon.setImageDrawable(mFavoriteIconDrawable);

        // Applies the initial tint from the default colors before any click happens.
        updateView();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = !mSelected;
                updateView();
                notifyListener();
            }
        });
    }

    public void setColorStates(@ColorInt int defaultColor, @ColorInt int selectedColor) {
        mDefaultColor = defaultColor;
        mSelectedColor = selectedColor;

        updateView();
    }

    /**
     * Sets the state without calling the superclass or the listener, so a programmatic change is
     * never reported back as a user toggle.
     */
    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;

        updateView();
    }

    public void setToggleListener(OnFavoriteToggleViewUpdatedListener listener) {
        mListener = listener;
    }

    private void updateView() {
        // The tint is set on the kept drawable reference. Handing it to the image view again and
        // invalidating makes the icon redraw with it.
        mFavoriteIconDrawable.setTint(mSelected ? mSelectedColor : mDefaultColor);
        mFavoriteIcon.setImageDrawable(mFavoriteIconDrawable);
        mFavoriteIcon.invalidate();
    }

    private void notifyListener() {
        // The listener stays null until setToggleListener is called, and toggles made before then
        // are not reported.
        if (mListener != null) {
            mListener.onFavoriteToggleViewUpdated(mSelected);
        }
    }

    /**
     * Receives the state after each click, with true meaning the favorite is now selected.
     */
    public interface OnFavoriteToggleViewUpdatedListener {
        void onFavoriteToggleViewUpdated(boolean favoriteSelected);
    }
}
