/*
 * Shows the signed-in user's products as a one-column leanback grid of cards and opens a detail
 * screen for whichever card is clicked. onCreate injects the repository and user manager, then
 * builds the grid presenter and the card adapter; onViewCreated starts the fetch, and its success
 * callback replaces the adapter's contents. At most ten products are shown. When the response
 * holds more, a trailing view-all card is added, and clicking it opens the full collection screen.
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
import com.dorrator.data.model.Product;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVUserCollectionsGridActivity;
import com.dorrator.video.ui.tv.fragment.presenter.MainCardPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileMyContentFragment extends VerticalGridFragment implements OnItemViewClickedListener {
    /**
     * Cap on product cards shown in the grid; a response with more products than this gets a
     * view-all card instead of the extra items.
     */
    private static final int VIEW_ALL_CONTENT_SIZE = 10;

    @Inject
    IVDataRepository mRepo;
    @Inject
    UserManager mUserManager;

    /**
     * One column, so the grid reads as a single vertical list.
     */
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
        // The fragment itself handles card clicks, see onItemClicked.
        presenter.setOnItemViewClickedListener(this);

        //assign our presenter that is responsible for building our grid view.
        mItemsAdapter = new ArrayObjectAdapter(new MainCardPresenter(mUserManager.getCurrentUserConfig()));
        setAdapter(mItemsAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreate because loadMyContent calls getView(), which
        // returns the view only once it has been created.
        loadMyContent();
    }

    private void loadMyContent() {
        // Resets the scroll to the top before the new contents arrive.
        getView().scrollTo(0, 0);
        mRepo.fetchUser(new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse response) {
                List<Object> newItems = new ArrayList<>();
                MainCardPresenter.ViewAllItem viewAllItem = null;
                // Ten or fewer products are copied as they are; for example, a list of 10 gives 10
                // cards and no view-all card. A null product list skips both branches, so the
                // adapter ends up empty.
                if (response.getProducts() != null && response.getProducts().size() <= VIEW_ALL_CONTENT_SIZE) {
                    newItems.addAll(response.getProducts());
                } else if (response.getProducts() != null) {
                    for (int i = 0; i < VIEW_ALL_CONTENT_SIZE; i++) {
                        newItems.add(response.getProducts().get(i));
                    }
                    viewAllItem = new MainCardPresenter.ViewAllItem();
                }

                // Fetched items replace whatever the adapter held before; the view-all card,
                // when present, is appended at the end.
                mItemsAdapter.clear();
                mItemsAdapter.addAll(0, newItems);
                if (viewAllItem != null) {
                    mItemsAdapter.add(viewAllItem);
                }
            }

            @Override
            public void onUserDetailsError() {

            }
        });
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {

        // A click without an item returns without starting any screen.
        if (item == null) {
            return;
        }

        Context context = itemViewHolder.view.getContext();
        // Routes by card type. A product or a media item opens its detail screen keyed by its id,
        // and the view-all card opens the collection list in my-content mode. Any other type is
        // ignored.
        if (item instanceof Product) {
            Product product = (Product) item;
            Intent i = new Intent(context, TVProductDetailsActivity.class);
            i.putExtra("extra_product_id", product.getProductId());
            context.startActivity(i);
        } else if (item instanceof Media) {
            Media media = (Media) item;
            Intent i = new Intent(context, TVMediaDetailsActivity.class);
            i.putExtra("extra_media_id", media.getResourceId());
            context.startActivity(i);
        } else if (item instanceof MainCardPresenter.ViewAllItem) {
            Intent intent = new Intent(context, TVUserCollectionsGridActivity.class);
            intent.putExtra("extra_view_type", TVUserCollectionsGridActivity.TYPE_MY_CONTENT);
            context.startActivity(intent);
        }
    }
}
