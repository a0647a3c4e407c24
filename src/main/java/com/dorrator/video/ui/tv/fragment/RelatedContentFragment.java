/*
 * Shows a single horizontal "Related Content" row of media cards and opens a media detail screen
 * when one is clicked. The host supplies state through setters: setConfig for card rendering,
 * setProductId for the extra passed on click, and setRelatedMedia, which rebuilds the row. The row
 * adapter, its presenter and the click listener are created in the constructor. The view hooks
 * only adjust padding and margins and choose which grid view is used.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Media;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.fragment.presenter.RelatedContentPresenter;
import com.dorrator.video.utils.DimenUtils;

import java.util.List;

public class RelatedContentFragment extends RowsFragment {
    private static final String TAG = "RelatedContentFragment";
    private ArrayObjectAdapter mRowsAdapter;
    private Config mConfig;
    /**
     * Optional product context; it is read at click time, so it may be set any time before a card
     * is clicked.
     */
    private Integer mProductId = null;


    public RelatedContentFragment() {
        // Create row adapter
        final ListRowPresenter relatedRowPresenter = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM);
        // Single row, matching setRelatedMedia, which puts exactly one ListRow in the adapter.
        relatedRowPresenter.setNumRows(1);


        mRowsAdapter = new ArrayObjectAdapter(relatedRowPresenter);
        setAdapter(mRowsAdapter);

        // setup click listener
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                Context context = itemViewHolder.view.getContext();
                if (item instanceof Media) {
                    Media media = (Media) item;
                    Intent i = new Intent(context, TVMediaDetailsActivity.class);
                    i.putExtra("extra_media_id", media.getResourceId());
                    // The product id is forwarded only when it is set and positive; for example,
                    // null or 0 sends only the media id.
                    if (mProductId != null && mProductId > 0) {
                        i.putExtra("extra_product_id", mProductId);
                    }
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the row 48dp below the top of the fragment's view.
        view.setPadding(0, DimenUtils.dpToPx(IVApplication.getApp(), 48), 0, 0);

        final VerticalGridView verticalGridView = findGridViewFromRoot(view);
        // Sets 50dp of spacing between cards in the row.
        verticalGridView.setHorizontalMargin(DimenUtils.dpToPx(view.getContext(), 50));
    }

    @Override
    protected VerticalGridView findGridViewFromRoot(View view) {
        // Looks up the grid by the container_list id; the inflated view needs a VerticalGridView
        // with that id for the margin setting in onViewCreated to work.
        return (VerticalGridView) view.findViewById(R.id.container_list);
    }

    @Override
    public void setAlignment(int offset) {
        super.setAlignment(offset);
    }

    /**
     * Call before setRelatedMedia: the card presenter takes the config when the row is built, so a
     * later call does not affect an existing row.
     */
    public void setConfig(Config config) {
        this.mConfig = config;
    }

    public void setProductId(Integer productId) {
        mProductId = productId;
    }

    public void setRelatedMedia(List<Media> relatedMedia) {
        // Each call builds a fresh row adapter and presenter with the current mConfig.
        final ArrayObjectAdapter relatedMediaListRowAdapter = new ArrayObjectAdapter(new RelatedContentPresenter(mConfig));
        relatedMediaListRowAdapter.addAll(0, relatedMedia);

        final ListRow relatedMediaRow = new ListRow(new HeaderItem("Related Content"), relatedMediaListRowAdapter);

        // Clearing first keeps the adapter at one row, so repeated calls replace the related media
        // instead of adding rows.
        mRowsAdapter.clear();
        mRowsAdapter.add(relatedMediaRow);
    }
}
