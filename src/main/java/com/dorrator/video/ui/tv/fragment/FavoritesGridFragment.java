/*
 * Shows the current user's favorites as a grid of cards and opens the matching details screen when
 * one is clicked. onCreate injects its dependencies, builds the grid presenter, card presenter and
 * adapter once, and reports a screen view to analytics. Each onResume reloads the favorites from
 * the favorites manager and picks two or three columns and the card width from the count. It then
 * refills the adapter, or shows the no-favorites message when there are none.
 */
package com.dorrator.video.ui.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.fragment.presenter.GridCardPresenter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FavoritesGridFragment extends GridFragment {

    @Inject
    UserManager mUserManager;

    @Inject
    FavoritesManager mFavoritesManager;

    @Inject
    EventBus mEventBus;

    @Inject
    Tracker mTracker;


    private final int ZOOM_FACTOR = 1;

    private List<Favorite> mFavorites;
    private ArrayObjectAdapter mAdapter;

    private VerticalGridPresenter mPresenter;
    private GridCardPresenter mGridCardPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IVApplication.getApp().getIvAppComponent().inject(this);

        setupAdapter();

        // Sent from onCreate, so one screen view is recorded per fragment creation, not per
        // resume.
        mTracker.setScreenName("Favorites");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means favorites added or removed on another screen show up
        // when the user returns.
        loadData();
    }

    private void setupAdapter() {

        mPresenter = new VerticalGridPresenter(ZOOM_FACTOR);
        // The column count set here is replaced by loadData before the grid is shown.
        mPresenter.setNumberOfColumns(3);

        mGridCardPresenter = new GridCardPresenter(mUserManager.getCurrentUserConfig());
        mAdapter = new ArrayObjectAdapter(mGridCardPresenter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {

                Context ctx = itemViewHolder.view.getContext();
                Intent i = null;

                if (item instanceof Favorite) {

                    final Favorite fav = (Favorite) item;
                    final Media media = fav.getMedia();
                    final Product product = fav.getProduct();

                    // A favorite with a product opens the product screen even if it also holds
                    // media; the media screen opens only when the product is null, and a favorite
                    // with neither does nothing.
                    if (product != null) {

                        i = new Intent(ctx, TVProductDetailsActivity.class);
                        i.putExtra("extra_product_id", product.getProductId());

                        ctx.startActivity(i);

                    } else if (media != null) {

                        i = new Intent(ctx, TVMediaDetailsActivity.class);
                        i.putExtra("extra_media_id", media.getResourceId());

                        // When the media was favorited from a product, that product id is passed
                        // along to the media details screen as well.
                        if (fav.getFromProductId() != null) {
                            i.putExtra("extra_product_id", fav.getFromProductId());
                        }

                        ctx.startActivity(i);
                    }
                }
            }
        });
    }

    private void loadData() {

        mFavorites = mFavoritesManager.getAllFavoritesForCurrentUser();

        if (mFavorites != null && mFavorites.size() > 0) {

            setHasContent();

            int columnWidth = 0;

            // Nine or more favorites give three columns with the 3x3 card width, and one to eight
            // give two columns with the 2x2 width; for example, five favorites fill three rows of
            // two.
            if (mFavorites.size() > 8) {
                mPresenter.setNumberOfColumns(3);
                columnWidth = (int) IVApplication.getApp().getResources().getDimension(R.dimen.tv_3x3_card_width);
            } else {
                mPresenter.setNumberOfColumns(2);
                columnWidth = (int) IVApplication.getApp().getResources().getDimension(R.dimen.tv_2x2_card_width);
            }

            // The card width is set before the presenter and adapter are attached, so cards are
            // built at the width for the chosen column count.
            mGridCardPresenter.setCardWidth(columnWidth);
            setGridPresenter(mPresenter);

            initLayout();

            // Clearing before adding keeps repeated resumes from appending the same favorites
            // again.
            mAdapter.clear();
            mAdapter.addAll(0, mFavorites);

            setAdapter(mAdapter);

        } else {
            // A null list from the manager is handled the same way as an empty one.
            setEmpty(getString(R.string.text_no_favorites));
        }
    }
}
