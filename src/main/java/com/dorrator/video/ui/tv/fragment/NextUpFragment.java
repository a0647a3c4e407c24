/*
 * Shows a single row of related media and starts the video player for the item the user picks. The
 * rows adapter and click handling are built in the constructor. setConfig must run before
 * setRelatedMedia, which builds the item presenter from the stored config and replaces the row.
 * The product id stored by either setter is sent with each launch.
 */
package com.dorrator.video.ui.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.FocusHighlight;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.StreamStatus;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.ui.tv.activity.TVVideoPlayerActivity;
import com.dorrator.video.ui.tv.fragment.presenter.RelatedContentPresenter;
import com.dorrator.video.utils.DimenUtils;

import java.util.List;

public class NextUpFragment extends RowsFragment {

    private Config mConfig;
    /**
     * Stays -1 when no product id has been set, and it is still sent in the launch intent as is.
     */
    private int mProductId = -1;
    private static final String TAG = "NextUpFragment";
    private ArrayObjectAdapter mRowsAdapter;

    public NextUpFragment() {
        // One row with medium zoom on focus. setRelatedMedia later fills the rows adapter created
        // here.
        ListRowPresenter lrp = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM);
        lrp.setNumRows(1);
        mRowsAdapter = new ArrayObjectAdapter(lrp);
        setAdapter(mRowsAdapter);
        // media click listener
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {

                Context context = itemViewHolder.view.getContext();

                // Items that are not Media are ignored.
                if (item instanceof Media) {
                    Media m = (Media) item;

                    if (!m.isPlayableMedia()) {
                        return;
                    }

                    // A live stream with no stream info is rejected before getStreamStatus is
                    // called, and scheduled or ended streams cannot be started.
                    if (m.isLiveStream() && (m.getStreamInfo() == null
                            || m.getStreamInfo().getStreamStatus() == StreamStatus.SCHEDULED
                            || m.getStreamInfo().getStreamStatus() == StreamStatus.ENDED)) {
                        return;
                    }

                    // launch video player
                    Intent i = new Intent(context, TVVideoPlayerActivity.class);
                    i.putExtra("extra_media_id", m.getResourceId());
                    i.putExtra("extra_product_id", mProductId);
                    context.startActivity(i);

                    // Closes the hosting activity after starting the player.
                    getActivity().finish();
                }
            }
        });


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the overridden lookup below, which finds the list by R.id.container_list.
        VerticalGridView gv = findGridViewFromRoot(view);
        // 50dp of horizontal spacing in the rows grid, converted to pixels for this device.
        int margin = DimenUtils.dpToPx(view.getContext(), 50);
        gv.setHorizontalMargin(margin);
    }

    @Override
    protected VerticalGridView findGridViewFromRoot(View view) {
        return (VerticalGridView) view.findViewById(R.id.container_list);
    }

    public void setConfig(Config config) {
        mConfig = config;
    }


    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setRelatedMedia(List<Media> mediaList, int productId) {


        mProductId = productId;

        // The item presenter is built from mConfig as it is at this moment, so a config set
        // afterwards does not affect this row.
        ArrayObjectAdapter rowsListAdapter = new ArrayObjectAdapter(new RelatedContentPresenter(mConfig));
        // An empty list still produces a Next Up row, with no items in it.
        rowsListAdapter.addAll(0, mediaList);

        HeaderItem header = new HeaderItem("Next Up");
        ListRow row = new ListRow(header, rowsListAdapter);

        // Clearing first keeps at most one row, so repeated calls replace the row rather than
        // append to it.
        mRowsAdapter.clear();
        mRowsAdapter.add(row);

    }

    /**
     * Shifts the row alignment down by an extra 38dp.
     * @param alignedOffset
     */
    @Override
    public void setAlignment(int alignedOffset) {
        // The extra is added to the incoming offset on each call, so repeated calls do not build
        // on each other.
        int newOffset = alignedOffset + DimenUtils.dpToPx(IVApplication.getApp(),38);
        super.setAlignment(newOffset);
    }
}
