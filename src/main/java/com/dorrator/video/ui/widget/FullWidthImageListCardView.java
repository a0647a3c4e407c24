/*
 * Card view built on ListCardView that adds a remove icon, hidden by default, and forwards its
 * clicks to one optional listener. Callers show the icon with showRemoveOfflineIcon and register
 * the listener separately.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorrator.video.R;

public class FullWidthImageListCardView extends ListCardView {
    private static final String TAG = "FullWidthImageListCardView";

    @BindView(R.id.item_offline_remove_icon)
    ImageView mOfflineRemoveIcon;

    private OnRemoveOfflineIconClickedListener mListener;

    public FullWidthImageListCardView(Context context) {
        super(context);
    }

    public FullWidthImageListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullWidthImageListCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The superclass init runs first. mOfflineRemoveIcon is used directly after it, so it must
        // already be bound by then.
        super.init();

        showRemoveOfflineIcon(false);
        mOfflineRemoveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made while no listener is set are ignored.
                if (mListener != null) {
                    mListener.onRemoveOfflineIconClicked();
                }
            }
        });
    }

    public void showRemoveOfflineIcon(boolean show) {
        if (show) {
            mOfflineRemoveIcon.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
            mOfflineRemoveIcon.setVisibility(GONE);
        }

    }

    public void setOnRemoveOfflineIconClickedListener(OnRemoveOfflineIconClickedListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_card_view;
    }

    public interface OnRemoveOfflineIconClickedListener {
        void onRemoveOfflineIconClicked();
    }
}
