/*
 * Backs a RecyclerView of profile name strings, each shown as a scale button, with only the button
 * at mSelectedPosition checked. Moving focus onto a different row makes it the selected one,
 * reports it through onItemFocused and rebinds everything so the check moves. Losing focus leaves
 * the check on the last focused row. Clicks report onItemSelected with the bound string and
 * position.
 */
package com.dorrator.video.ui.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.TVScaleButton;

import java.util.List;

public class ProfileAdapter extends FocusAdapter<ProfileAdapter.ProfileViewHolder> {

    /**
     * Null until setItems is called; getItemCount treats null as empty.
     */
    private List<String> mProfileItems;
    private int mSelectedPosition = 0;
    private OnProfileItemSelectedListener mListener;

    public interface OnProfileItemSelectedListener {
        void onItemSelected(String item, int position);

        void onItemFocused(String item, int position);
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_view_profile_list_item, parent, false);
        ((TVScaleButton) view).setScaleSize(1.05f);
        return new ProfileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, final int position) {
        final TVScaleButton scaleButton = (TVScaleButton) holder.itemView;
        // Not bounds-checked; relies on the RecyclerView passing positions below getItemCount.
        final String item = mProfileItems.get(position);

        scaleButton.setText(item);
        scaleButton.setChecked(mSelectedPosition == position);
        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemSelected(item, position);
                }
            }
        });

        scaleButton.setScaleButtonFocusChangeListener(new TVScaleButton.ScaleButtonOnFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    // Refocusing the already selected row returns early, so the listener fires
                    // only when the selection moves. Example: focusing row 2 while row 0 is
                    // selected sets 2, calls onItemFocused(item, 2), and the rebind unchecks row 0
                    // and checks row 2.
                    if (mSelectedPosition == position) return;

                    mSelectedPosition = position;

                    if (mListener != null) {
                        mListener.onItemFocused(item, position);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProfileItems != null ? mProfileItems.size() : 0;
    }

    @Override
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<String> items) {
        mProfileItems = items;
        notifyDataSetChanged();
    }

    public String getItemAtPosition(int position) {
        // Returns null for a null list or an index at or past the end.
        return (mProfileItems != null && mProfileItems.size() > position) ? mProfileItems.get(position) : null;
    }

    public void setOnProfileItemSelectedListener(OnProfileItemSelectedListener listener) {
        mListener = listener;
    }

    public static class ProfileViewHolder extends RecyclerView.ViewHolder {
        public ProfileViewHolder(View itemView) {
            super(itemView);
        }
    }
}
