/*
 * Shows the user's viewing history as a one-column leanback grid of media cards and opens a detail
 * screen for the clicked card. Setup matches the my-content grid: injection and the presenter in
 * onCreate, the fetch in onViewCreated, and a success callback that replaces the adapter contents.
 * One request of bounded size is made. Whether a view-all card follows the results depends on the
 * page info in the response, not on the item count.
 */
package com.dorrator.video.ui.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.view.View;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVUserCollectionsGridActivity;
import com.dorrator.video.ui.tv.fragment.presenter.MainCardPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileViewingHistoryFragment extends VerticalGridFragment implements OnItemViewClickedListener {
    /**
     * Size passed to the history request, which bounds how many media cards appear before the
     * view-all card.
     */
    private static final int VIEW_ALL_CONTENT_SIZE = 10;

    @Inject
    IVDataRepository mRepo;
    @Inject
    UserManager mUserManager;

    private int mColumns = 1;
    private ArrayObjectAdapter mItemsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IVApplication.getApp().getIvAppComponent().inject(this);

        //delegate the grid view element management to a presenter for the grid view
        final VerticalGridPresenter presenter = new VerticalGridPresenter();
        presenter.setNumberOfColumns(mColumns);
        setGridPresenter(presenter);
        presenter.setOnItemViewClickedListener(this);

        //assign our presenter that is responsible for building our grid view.
        mItemsAdapter = new ArrayObjectAdapter(new MainCardPresenter(mUserManager.getCurrentUserConfig()));
        setAdapter(mItemsAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists because loadViewingHistory calls getView().
        loadViewingHistory();
    }

    private void loadViewingHistory() {
        getView().scrollTo(0, 0);
        // Requests with 1 and the size limit; the next-page value in the response decides whether
        // more history exists.
        mRepo.fetchViewingHistory(1, VIEW_ALL_CONTENT_SIZE, new IVDataRepository.MediaListCallback() {
            @Override
            public void onMediaListSuccess(MediaListResponse response) {
                List<Object> newItems = new ArrayList<>();
                newItems.addAll(response.getMedia());

                MainCardPresenter.ViewAllItem viewAllItem = null;
                // The view-all card is added only when a next page is reported and it is above 1.
                // For example, nextPage 2 adds the card, while a null page info or a null nextPage
                // leaves only the fetched media.
                if (response != null && response.getPageInfo() != null && response.getPageInfo().getNextPage() != null && response.getPageInfo().getNextPage() > 1) {
                    viewAllItem = new MainCardPresenter.ViewAllItem();
                }

                // Clearing first makes each load a full replacement, so repeated loads do not
                // stack cards.
                mItemsAdapter.clear();
                mItemsAdapter.addAll(0, newItems);
                if (viewAllItem != null) {
                    mItemsAdapter.add(viewAllItem);
                }
            }

            @Override
            public void onMediaListError() {

            }
        });
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {

        if (item == null) {
            return;
        }

        Context context = itemViewHolder.view.getContext();
        // Media cards open their detail screen by resource id, and the view-all card opens the
        // collection list in viewing-history mode. Other items are ignored.
        if (item instanceof Media) {
            Media media = (Media) item;
            Intent i = new Intent(context, TVMediaDetailsActivity.class);
            i.putExtra("extra_media_id", media.getResourceId());
            context.startActivity(i);
        } else if (item instanceof MainCardPresenter.ViewAllItem) {
            Intent intent = new Intent(context, TVUserCollectionsGridActivity.class);
            intent.putExtra("extra_view_type", TVUserCollectionsGridActivity.TYPE_VIEWING_HISTORY);
            context.startActivity(intent);
        }
    }
}
