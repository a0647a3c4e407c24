/*
 * Shows the current user's products in a vertical grid on a TV browse page and opens a details
 * screen when a card is clicked. onCreate injects the dependencies, builds the grid and card
 * presenters, starts loading the user's details, and reports a screen view to analytics. When the
 * user request finishes, whether it succeeds or fails, the product list sizes the grid and fills
 * the adapter or shows an empty message. After that, the hosting browse screen and the event bus
 * are told the data is ready.
 */
package com.dorrator.video.ui.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.FocusHighlight;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.TVDataLoadedEvent;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.fragment.presenter.GridCardPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class TVODGridFragment extends GridFragment {
    private static final String TAG = TVODGridFragment.class.getSimpleName();

    private final int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_SMALL;
    /**
     * Base column count; the grid uses COLUMNS - 1 or COLUMNS - 2, never COLUMNS itself.
     */
    private static final int COLUMNS = 4;

    @Inject
    IVDataRepository mRepo;

    @Inject
    UserManager mUserManager;

    @Inject
    EventBus mEventBus;

    @Inject
    Tracker tracker;

    private VerticalGridPresenter mPresenter;
    private ArrayObjectAdapter mAdapter;
    private GridCardPresenter mGridCardPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run first, because setupAdapter reads mUserManager and loadData uses
        // mRepo.
        IVApplication.getApp().getIvAppComponent().inject(this);
        setupAdapter();
        loadData();

        tracker.setScreenName("Home - TVOD");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setupAdapter() {
        mPresenter = new VerticalGridPresenter(ZOOM_FACTOR);
        mPresenter.setNumberOfColumns(COLUMNS - 1);

        // The card presenter is built from the user config at creation time; its card width is set
        // later, once the product count is known.
        mGridCardPresenter = new GridCardPresenter(mUserManager.getCurrentUserConfig());

        mAdapter = new ArrayObjectAdapter(mGridCardPresenter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                final Context context = itemViewHolder.view.getContext();
                if (item instanceof Product) {
                    Product product = (Product) item;
                    Intent intent = new Intent(context, TVProductDetailsActivity.class);
                    intent.putExtra("extra_product_id", product.getProductId());
                    // Starts the activity from the card's context rather than through the
                    // fragment.
                    context.startActivity(intent);
                } else if (item instanceof Media) {
                    Media media = (Media) item;
                    Intent intent = new Intent(context, TVMediaDetailsActivity.class);
                    intent.putExtra("extra_media_id", media.getResourceId());
                    context.startActivity(intent);
                }
            }
        });
    }

    private void loadData() {
        mRepo.fetchUser(new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse response) {
                // Both outcomes go through onProductsLoaded and then notifyDataReady, so the host
                // hears the page is ready even when the request fails.
                onProductsLoaded(response.getProducts());
                notifyDataReady();
            }

            @Override
            public void onUserDetailsError() {
                // An error is shown the same way as an empty product list.
                onProductsLoaded(new ArrayList<Product>());
                notifyDataReady();
            }
        });
    }

    private void onProductsLoaded(List<Product> products) {
        // Ignore results once the fragment is no longer added
        if (!isAdded()) {
            return;
        }

        if (products != null && products.size() > 0) {
            setHasContent();

            int columns;
            int cardWidth;
            // More than 8 products use 3 columns with the 3x3 card width, and 1 to 8 products use
            // 2 columns with the 2x2 width; for example, 9 products give 3 columns and 8 give 2.
            if (products.size() > 8) {
                columns = COLUMNS - 1;
                cardWidth = (int) IVApplication.getApp().getResources().getDimension(R.dimen.tv_3x3_card_width);
            } else {
                columns = COLUMNS - 2;
                cardWidth = (int) IVApplication.getApp().getResources().getDimension(R.dimen.tv_2x2_card_width);
            }

            mPresenter.setNumberOfColumns(columns);
            mGridCardPresenter.setCardWidth(cardWidth);

            // The presenter and layout are set before the adapter, so the grid is built with the
            // chosen column count and card width.
            setGridPresenter(mPresenter);
            initLayout();
            // Clearing before adding makes a repeated load replace the products rather than append
            // them.
            mAdapter.clear();
            mAdapter.addAll(0, products);

            setAdapter(mAdapter);
        } else {
            setEmpty(getString(R.string.text_no_products));
        }

    }

    private void notifyDataReady() {
        // The host adapter may be null; the event is posted either way.
        if (getMainFragmentAdapter() != null) {
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
        }
        mEventBus.post(new TVDataLoadedEvent());
    }
}
