/*
 * Shows the items of one category as a leanback vertical grid of cards and opens a detail or
 * collection screen when a card is clicked. onCreate injects the repository and user manager, then
 * builds the grid presenter and the adapter that setCategory and the fetch callback fill.
 * setCategory stores the category, cancels any request still in flight and starts a new fetch. The
 * fetch callback replaces the adapter contents and appends a view-all card when more pages exist.
 * Clicks are routed by the item's runtime type to one of three activities.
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
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.data.model.Category;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVUserCollectionsGridActivity;
import com.dorrator.video.ui.tv.fragment.presenter.MainCardPresenter;

import javax.inject.Inject;

import retrofit2.Call;

public class CategoryItemsVerticalGridFragment extends VerticalGridFragment implements OnItemViewClickedListener {

    private static final String TAG = "CategoryItemsVerticalGridFragment";

    /**
     * Both fields are package-visible and are assigned by the members injector when onCreate calls
     * inject, so they are null before that call.
     */
    @Inject IVDataRepository mRepo;
    @Inject UserManager mUserManager;

    private ArrayObjectAdapter mItemsAdapter;
    /**
     * Read only in onCreate when the grid presenter is built, so setNumberOfColumns must run
     * before onCreate for the value to take effect; without that call the grid has a single
     * column.
     */
    private int mColumns = 1;
    private Category mCategory;

    /**
     * The request currently in flight, or null once it has finished or failed; loadItems cancels
     * it so a slow answer for an earlier category cannot land in the grid after a newer request
     * starts.
     */
    private Call<CategoryResponse> mServiceCall = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IVApplication.getApp().getIvAppComponent().inject(this);

        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(mColumns);
        setGridPresenter(gridPresenter);

        mItemsAdapter = new ArrayObjectAdapter(new MainCardPresenter(mUserManager.getCurrentUserConfig()));
        setAdapter(mItemsAdapter);

        gridPresenter.setOnItemViewClickedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is looked up by the leanback layout id, and children are laid out without
        // animation when the contents change.
        VerticalGridView gridView = (VerticalGridView) view.findViewById(R.id.browse_grid);
        if (gridView != null) {
            gridView.setAnimateChildLayout(false);
        }
    }

    /**
     * Relies on onCreate having created mItemsAdapter, so it must not be called before the
     * fragment is created.
     */
    public void setCategory(Category category) {
        mCategory = category;
        mItemsAdapter.clear();
        loadItems();
    }

    public void setNumberOfColumns(int numberOfColumns) {
        mColumns = numberOfColumns;
    }

    private void loadItems() {

        // Cancelling before issuing the new request keeps at most one fetch pending at a time.
        if (mServiceCall != null) {
            mServiceCall.cancel();
            mServiceCall = null;
        }

        // getView is null before the view is created or after it is destroyed, so the scroll reset
        // is skipped then.
        if (getView() != null) {
            getView().scrollTo(0, 0);
        }

        mItemsAdapter.clear();

        // Only this single request is made for the category, with the arguments 1 and 10; anything
        // beyond what it returns is reached through the view-all card.
        mServiceCall = mRepo.fetchCategory(mCategory.getId(), 1, 10, new IVDataRepository.CategoryCallback() {
            @Override
            public void onCategorySuccess(CategoryResponse categoryResponse) {

                // Drops a response for a different category, for example one for category 5 that
                // arrives after setCategory has switched to category 7.
                if (categoryResponse.getId() != mCategory.getId()) {
                    return;
                }

                // Clearing again here, not only in loadItems, keeps the grid from holding items
                // from two responses at once.
                mItemsAdapter.clear();
                if (categoryResponse.getCategorized() != null && categoryResponse.getCategorized().getItems() != null) {
                    mItemsAdapter.addAll(0, categoryResponse.getCategorized().getItems());
                }
                // The view-all card is appended only when at least one item came back and the page
                // info exists and says this is not the last page; an empty list or missing page
                // info shows no such card.
                if (categoryResponse.getCategorized() != null && categoryResponse.getCategorized().getItems() != null && categoryResponse.getCategorized().getItems().size() > 0
                        && categoryResponse.getCategorized().getPageInfo() != null && !categoryResponse.getCategorized().getPageInfo().getLastPage()) {
                    mItemsAdapter.add(mItemsAdapter.size(), new MainCardPresenter.ViewAllItem());
                }

                mServiceCall = null;
            }

            @Override
            public void onCategoryError() {
                // On error the grid stays empty, because loadItems cleared it before sending the
                // request.
                mServiceCall = null;
            }
        });
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {

        Context ctx = itemViewHolder.view.getContext();
        Intent i = null;

        // Media opens the media details screen by resource id, a product opens the product details
        // screen by product id, and the view-all card opens the collections grid in category mode
        // with the current category's id and name; any other item is ignored.
        if (item instanceof Media) {

            final Media media = (Media) item;
            i = new Intent(ctx, TVMediaDetailsActivity.class);
            i.putExtra("extra_media_id", media.getResourceId());

            ctx.startActivity(i);

        } else if (item instanceof Product) {

            final Product product = (Product) item;
            i = new Intent(ctx, TVProductDetailsActivity.class);
            i.putExtra("extra_product_id", product.getProductId());

            ctx.startActivity(i);

        } else if (item instanceof MainCardPresenter.ViewAllItem) {
            i = new Intent(ctx, TVUserCollectionsGridActivity.class);
            i.putExtra("extra_view_type", TVUserCollectionsGridActivity.TYPE_CATEGORY);
            i.putExtra("extra_category_id", mCategory.getId());
            i.putExtra("extra_category_title", mCategory.getName());

            ctx.startActivity(i);
        }
    }

    /**
     * Returns 0 before onCreate has built the adapter.
     */
    public int getAdapterSize() {
        if (mItemsAdapter != null) {
            return mItemsAdapter.size();
        }

        return 0;
    }
}
