/*
 * Backs a TV list of Media items and draws each row as a scale button whose text colour and
 * background show whether it sits at the stored selected position. When a row gains focus, it
 * becomes the selected position, is restyled and reported through onMediaFocused. The adapter then
 * redraws every row so the row selected before reverts to unselected styling. A click reports
 * onMediaSelected with the row's position and media. The list view reads and restores the selected
 * position through getSelectedPosition and setSelectedPosition.
 */
package com.dorrator.video.ui.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrator.data.model.Media;
import com.dorrator.video.R;
import com.dorrator.video.ui.widget.FocusRememberListView;
import com.dorrator.video.ui.widget.TVScaleLiveButton;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsListAdapter extends BaseAdapter implements FocusRememberListView.FocusAdapter {

    private static final String TAG = ProductDetailsListAdapter.class.getSimpleName();

    /**
     * setMedia replaces this reference, possibly with null. addMedia appends into whatever list is
     * held.
     */
    private List<Media> mMediaList = new ArrayList<>();
    private OnMediaSelectedListener mListener;
    /**
     * Starts at 0, so the first row is highlighted before any focus event. It is not checked
     * against the list size.
     */
    private int mSelectedPosition = 0;

    public interface OnMediaSelectedListener {
        void onMediaSelected(int position, Media media);
        void onMediaFocused(int position, Media media);
    }

    public ProductDetailsListAdapter() {
    }

    public void setMedia(List<Media> mediaList) {
        // Stores the caller's list itself, so a later addMedia appends into that same list object.
        mMediaList = mediaList;
        notifyDataSetChanged();
    }

    public void addMedia(List<Media> mediaList) {
        // A null list is recreated only here, so addMedia also works after setMedia(null).
        if (mMediaList == null) {
            mMediaList = new ArrayList<>();
        }

        mMediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    public void setOnMediaSelectedListener(OnMediaSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mMediaList != null ? mMediaList.size() : 0;
    }

    @Override
    public Media getItem(int position) {
        // Returns null for an index at or past the end. A negative index still reaches get.
        return (mMediaList != null && mMediaList.size() > position) ? mMediaList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow positions and not items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses the recycled view when there is one. The layout root must be a TVScaleLiveButton
        // because of the cast below.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_view_product_details_product_list_item, parent, false);
        }

        // Styling at bind time comes from the stored position, not from the view's real focus
        // state.
        final boolean selected    = mSelectedPosition == position;
        final Media media         = getItem(position);
        final TVScaleLiveButton scaleButton = ((TVScaleLiveButton)view);
        scaleButton.setScaleSize(1.05f);
        // Passes a null status when the media has no stream info.
        scaleButton.setStreamStatus(media.getStreamInfo() != null ? media.getStreamInfo().getStreamStatus() : null);

        if (selected) {
            // Setup item for focus
            scaleButton.setTextColor(scaleButton.getResources().getColor(android.R.color.black));
            scaleButton.setBackgroundResource(R.drawable.tv_list_item_background);

        } else {
            // Setup item for unfocus
            scaleButton.setTextColor(scaleButton.getResources().getColor(android.R.color.white));
            scaleButton.setBackgroundColor(scaleButton.getResources().getColor(android.R.color.transparent));
        }

        // Replaced on every bind, so a recycled view reports the position and media of its latest
        // bind.
        scaleButton.setScaleLiveButtonFocusChangeListener(new TVScaleLiveButton.ScaleLiveButtonOnFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    // Updated before the redraw below, so the rebind paints the previously
                    // selected row as unselected.
                    mSelectedPosition = position;
                    if (mListener != null) {
                        mListener.onMediaFocused(position, media);
                    }
                }

                if (hasFocus) {
                    // Setup item for focus
                    scaleButton.setTextColor(scaleButton.getResources().getColor(android.R.color.black));
                    scaleButton.setBackgroundResource(R.drawable.tv_list_item_background);

                } else {
                    // Setup item for unfocus
                    scaleButton.setTextColor(scaleButton.getResources().getColor(android.R.color.white));
                    scaleButton.setBackgroundColor(scaleButton.getResources().getColor(android.R.color.transparent));
                }
                // Runs on focus loss as well as gain, rebinding all visible rows each time.
                notifyDataSetChanged();
            }
        });
        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMediaSelected(position, media);
                }
            }
        });

        scaleButton.setText(media.getTitle());

        return view;
    }

    @Override
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public void setSelectedPosition(int position) {
        // For example, setSelectedPosition(3) makes row 3 black text on the list item background
        // after the redraw, and all other rows white on transparent.
        mSelectedPosition = position;
        notifyDataSetChanged();
    }
}
