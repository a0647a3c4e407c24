/*
 * A horizontal row that acts as a tap target and shows a download state. It shows a cloud icon
 * tinted by whether the item is offline, and swaps it for a ring or a spinner while loading.
 * Construction reads the colours, inflates and binds the children, tints the icon and registers
 * the click handler, in that order. Every setter stores state and calls updateView, which works
 * out the icon tint and which of the three indicators is visible. Clicks only notify the listener;
 * the view never changes its own state on a tap.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.OfflineStatus;
import com.dorrator.video.R;
import com.dorrator.video.utils.ThemeUtils;

public class OfflineToggleView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "OfflineToggleView";

    @BindView(R.id.icon_view)
    protected ImageView mIconView;
    @BindView(R.id.progress_view)
    protected DonutProgressView mProgressView;
    @BindView(R.id.indeterminate_progress_view)
    protected ProgressBar mIndeterminateProgressView;
    @BindView(R.id.text_view)
    protected TextView mTextView;

    @ColorInt
    private int mDefaultColor;
    @ColorInt
    private int mSelectedColor;

    private Drawable mCloudDrawable;

    /**
     * State read by updateView. The view starts as not offline and not loading, with zero
     * progress.
     */
    private boolean mIsOffline = false;
    private boolean mIsLoading = false;
    private boolean mIsIndeterminanteLoading = false;
    private int mLoadingProgress = 0;
    private OnOfflineToggleChangedListener mListener;

    public OfflineToggleView(Context context) {
        this(context, null);
    }

    public OfflineToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.OfflineToggleView, defStyleAttr, 0);

        // Colours must be read before initLayout, because initLayout applies the selected colour
        // to both progress views.
        initAttributes(a);
        // The TypedArray is recycled straight after use, as the framework requires.
        a.recycle();

        initLayout();
        initDrawables();
        initEvents();
    }

    private void initAttributes(TypedArray a) {
        mDefaultColor = a.getColor(R.styleable.OfflineToggleView_toggleDefaultColor,
                getResources().getColor(android.R.color.black));
        // The selected colour comes from the app's primary colour, not from a styled attribute.
        mSelectedColor = getResources().getColor(R.color.colorPrimary);
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_offline_toggle, this);
        // Binding must come after the inflate, because the bound fields are found among the
        // inflated children.
        ButterKnife.bind(this);
        mProgressView.setFinishedStrokeColor(mSelectedColor);
        mProgressView.setUnfinishedStrokeColor(mSelectedColor);
        ThemeUtils.tintDrawable(mIndeterminateProgressView.getIndeterminateDrawable(), mSelectedColor);
    }

    private void initDrawables() {
        mCloudDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_cloud_download, null);
        // mutate gives this drawable its own state, so tinting it does not change other users of
        // the same resource.
        mCloudDrawable.mutate();
        ThemeUtils.tintDrawable(mCloudDrawable, mDefaultColor);
        mIconView.setImageDrawable(mCloudDrawable);
    }

    private void initEvents() {
        setOnClickListener(this);
    }

    public void setColorStates(@ColorInt int defaultColor, @ColorInt int tapColor) {
        mDefaultColor = defaultColor;
        mSelectedColor = tapColor;
        mProgressView.setUnfinishedStrokeColor(mSelectedColor);
        mProgressView.setFinishedStrokeColor(mSelectedColor);
        mIndeterminateProgressView.getIndeterminateDrawable().setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_IN);
        // updateView re-tints the icon with the new colours.
        updateView();
    }

    public void setIsOffline(boolean isOffline) {
        mIsOffline = isOffline;
        updateView();
    }

    public void setIsLoading(boolean isLoading, boolean isIndeterminate) {
        mIsLoading = isLoading;
        mIsIndeterminanteLoading = isIndeterminate;
        updateView();
    }

    public void setProgress(int progress) {
        mLoadingProgress = progress;
        updateView();
    }

    /**
     * Maps a download status onto the flags. Downloaded means offline and idle, loading means
     * loading, and anything else, including null, means neither. A total of -1 bytes marks an
     * unknown size, which selects the spinner instead of the ring.
     */
    public void setOfflineStatus(OfflineStatus status) {
        if (status != null) {
            // Progress is stored even when not loading, and it only shows once the ring is
            // visible. Each setter calls updateView, so one status triggers three refreshes.
            setProgress(status.getDownloadPercentage());
            if (status.isDownloaded()) {
                setIsOffline(true);
                setIsLoading(false, false);
            } else if (status.isLoading()) {
                setIsOffline(false);
                setIsLoading(true, status.bytesTotal == -1);
            } else {
                setIsOffline(false);
                setIsLoading(false, false);
            }
        } else {
            setIsOffline(false);
            setIsLoading(false, false);
        }
    }

    public void setOnToggleChangeListener(OnOfflineToggleChangedListener listener) {
        mListener = listener;
    }

    private void updateView() {
        mProgressView.setProgress(mLoadingProgress);
        if (mIsOffline) {
            ThemeUtils.tintDrawable(mCloudDrawable, mSelectedColor);
        } else {
            ThemeUtils.tintDrawable(mCloudDrawable, mDefaultColor);
        }
        mIconView.setImageDrawable(mCloudDrawable);
        mIconView.invalidate();
        // Exactly one indicator is visible: the icon when idle, the ring for known progress, and
        // the spinner for unknown progress.
        if (mIsLoading) {
            mIconView.setVisibility(GONE);
            if (mIsIndeterminanteLoading) {
                mProgressView.setVisibility(GONE);
                mIndeterminateProgressView.setVisibility(VISIBLE);
            } else {
                mProgressView.setVisibility(VISIBLE);
                mIndeterminateProgressView.setVisibility(GONE);
            }
        } else {
            mIconView.setVisibility(VISIBLE);
            mProgressView.setVisibility(GONE);
            mIndeterminateProgressView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing.
        if (mListener != null) {
            mListener.onToggleClicked();
        }
    }

    public interface OnOfflineToggleChangedListener {
        void onToggleClicked();
    }
}
