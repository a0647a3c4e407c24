/*
 * Header row with a title and a "more" button that can be shown or hidden. init inflates the
 * layout and binds both views, and a click on the button is forwarded to
 * OnMoreButtonClickedListener when one is set.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrator.video.R;

public class SectionHeaderView extends FrameLayout {
    @BindView(R.id.section_header_title)
    TextView mTitleText;

    @BindView(R.id.section_header_more)
    TextView mMoreBtn;

    private OnMoreButtonClickedListener mListener;

    public SectionHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public SectionHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_section_header, this);
        ButterKnife.bind(this);
    }

    public void setTitle(String text) {
        mTitleText.setText(text);
    }

    public void setMoreButtonClickListener(OnMoreButtonClickedListener listener) {
        mListener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
     */
    public void setMoreButtonVisible(boolean visible) {
        if (visible) {
            mMoreBtn.setVisibility(VISIBLE);
        } else {
            mMoreBtn.setVisibility(GONE);
        }
    }

    /**
     * Called from the binding's click listener; the header itself, not the button, is passed on so
     * one listener can tell several headers apart.
     */
    @SuppressWarnings({"UnusedParameters", "unused"})
    @OnClick(R.id.section_header_more)
    protected void onMoreButtonClicked(View moreBtn) {
        if (mListener != null) {
            mListener.onMoreButtonClicked(this);
        }
    }

    public interface OnMoreButtonClickedListener {
        void onMoreButtonClicked(SectionHeaderView view);
    }
}
