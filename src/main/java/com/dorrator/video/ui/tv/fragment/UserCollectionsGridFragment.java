package com.dorrator.video.ui.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.view.View;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.fragment.presenter.GridCardPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment for displaying a grid of the user's collections (my content, favorites, recently viewed,
 * categories and viewing history). The grid uses two columns, or three when there are more than
 * {@link #MIN_NUM_ITEMS} items.
 * <p/>
 * Any fragment instantiating this fragment needs to add an {@link LoadNextDataSetListener } which will be called when
 * the fragment needs more data (data is initially setup by {@link #setCategoryData(List)}; data set is incremented by {@link #setViewingHistory(List)}.
 * Instantiating fragment should respond by calling {@link #setViewingHistory(List)} with the next set of data.
 */
public class UserCollectionsGridFragment extends GridFragment {

    private static final String TAG = UserCollectionsGridFragment.class.getSimpleName();
    /**
     * Item counts above this switch the grid to three columns: 8 items stay at two columns, 9 give
     * three.
     */
    private static final int MIN_NUM_ITEMS = 8;

    @Inject
    UserManager mUserManager;
    private GridCardPresenter mGridCardPresenter;

    @Inject
    UserAccountManager mUserAccountManager;

    @Inject
    IVDataRepository mRepo;

    @Inject
    EventBus mEventBus;

    private List<Product> mMyContent;
    private List<Favorite> mFavorites;
    private List<RecentlyViewed> mRecentlyViewed;

    /**
     * Passed to the VerticalGridPresenter constructor as its focus zoom setting.
     */
    private final int ZOOM_FACTOR = 1;
    private List<ICategorizable> mCategoryData;
    private List<Media> mViewingHistory;

    private VerticalGridPresenter mPresenter;
    private ArrayObjectAdapter mAdapter;

    /**
     * A listener object that will be notified when more data
     * is needed for the list being managed by this adapter.
     */
    private LoadNextDataSetListener mListener;

    private boolean mGridInitialized = false;

    /**
     * Start with empty lists so these fields are non-null before any setter runs.
     */
    public UserCollectionsGridFragment() {
        mCategoryData = new ArrayList<ICategorizable>();
        mViewingHistory = new ArrayList<Media>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onViewCreated, because setupAdapter reads mUserManager.
        IVApplication.getApp().getIvAppComponent().inject(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every set* method uses mAdapter, mPresenter and mGridCardPresenter, so none may be
        // called before the view is created.
        setupAdapter();
    }

    private void setupAdapter() {
        mPresenter = new VerticalGridPresenter(ZOOM_FACTOR);
        // updateGridSize always replaces this with 2 or 3 before the presenter is attached.
        mPresenter.setNumberOfColumns(1);

        // The card presenter is built once with the current user config; only its card width
        // changes afterwards.
        mGridCardPresenter = new GridCardPresenter(mUserManager.getCurrentUserConfig());
        mAdapter = new ArrayObjectAdapter(mGridCardPresenter);

        // Favorites and recently viewed entries open their product when they have one, otherwise
        // their media together with the product it came from. An entry with neither stays wrapped,
        // matches no branch below, and the click does nothing.
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override public void onItemClicked(Presenter.ViewHolder viewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row row) {
                Context context = viewHolder.view.getContext();
                Long parentProdId = null;
                if (o instanceof Favorite) {
                    Favorite favorite = (Favorite) o;
                    Media media = favorite.getMedia();
                    Product product = favorite.getProduct();

                    // A product takes precedence over media when both are present.
                    if (product == null) {
                        if (media != null) {
                            o = media;
                            parentProdId = favorite.getFromProductId();
                        }
                    } else {
                        o = product;
                    }
                } else if (o instanceof RecentlyViewed) {
                    // Same unwrapping rule as for favorites.
                    RecentlyViewed recentlyViewed = (RecentlyViewed) o;
                    Media media = recentlyViewed.getMedia();
                    Product product = recentlyViewed.getProduct();
                    if (product == null) {
                        if (media != null) {
                            o = media;
                            parentProdId = recentlyViewed.getFromProductId();
                        }
                    } else {
                        o = product;
                    }
                }

                if (o instanceof Product) {
                    Product product = (Product) o;
                    Intent intent = new Intent(context, TVProductDetailsActivity.class);
                    intent.putExtra("extra_product_id", product.getProductId());
                    context.startActivity(intent);
                } else if (o instanceof Media) {
                    Media media = (Media) o;
                    Intent intent = new Intent(context, TVMediaDetailsActivity.class);
                    intent.putExtra("extra_media_id", media.getResourceId());
                    if(parentProdId != null)
                        intent.putExtra("extra_product_id", parentProdId.intValue());
                    context.startActivity(intent);
                }
            }
        });

        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Asks for more data when the selected item is in the last two rows. With 3
                // columns and 20 items, indices 14 to 19 trigger it (20 - 14 = 6 <= 6). It fires
                // again on every selection in that zone, so the listener may be called repeatedly
                // before new data arrives.
                int numColumns = mPresenter.getNumberOfColumns(); // >= 1
                int index = mAdapter.indexOf(item);
                if (mAdapter.size() - index <= numColumns * 2) {
                    loadNextDataSet();
                }
            }
        });
    }

    /**
     * Replaces all adapter contents with this list and re-attaches the grid.
     */
    public void setMyContent(List<Product> myContent) {
        mMyContent = myContent;
        mAdapter.clear();
        if (mMyContent != null) mAdapter.addAll(0, mMyContent);

        int numItems = mMyContent != null ? mMyContent.size() : 0;
        // Column count and card width are set before the presenter and adapter are attached, so
        // the new layout applies when the cards bind. A null list counts as 0 items, which gives
        // two columns.
        updateGridSize(numItems);

        //VERY IMPORTANT!
        setGridPresenter(mPresenter);

        //setup grid on screen. It will only show cards, not any text
        initLayout();

        setAdapter(mAdapter);

        // Set only after the presenter and adapter are attached.
        mGridInitialized = true;
    }


    /**
     * Same replace-and-reattach sequence as setMyContent, applied to favorites.
     */
    public void setFavorites(List<Favorite> favorites) {
        mFavorites = favorites;
        mAdapter.clear();
        mAdapter.addAll(0, mFavorites);

        int numItems = mFavorites != null ? mFavorites.size() : 0;
        updateGridSize(numItems);

        //VERY IMPORTANT!
        setGridPresenter(mPresenter);

        //setup grid on screen. It will only show cards, not any text
        initLayout();

        setAdapter(mAdapter);

        mGridInitialized = true;
    }

    /**
     * Same replace-and-reattach sequence as setMyContent, applied to recently viewed items.
     */
    public void setRecentlyViewed(List<RecentlyViewed> recentlyViewed) {
        mRecentlyViewed = recentlyViewed;
        mAdapter.clear();
        mAdapter.addAll(0, mRecentlyViewed);

        int numItems = mRecentlyViewed != null ? mRecentlyViewed.size() : 0;
        updateGridSize(numItems);

        //VERY IMPORTANT!
        setGridPresenter(mPresenter);

        //setup grid on screen. It will only show cards, not any text
        initLayout();

        setAdapter(mAdapter);

        mGridInitialized = true;
    }

    /**
     * Should be called by instantiating fragment to show the initial data.
     * Call {@link #setViewingHistory} to append more data to the data list.
     * @param categories list of categorizable data.
     */
    public void setCategoryData(List<ICategorizable> categories) {
        // Replaces everything, including any viewing history appended earlier.
        mCategoryData = categories;
        mAdapter.clear();
        mAdapter.addAll(0, mCategoryData);

        int numItems = mCategoryData != null ? mCategoryData.size() : 0;
        updateGridSize(numItems);

        //VERY IMPORTANT!
        setGridPresenter(mPresenter);

        //setup grid on screen. It will only show cards, not any text
        initLayout();

        setAdapter(mAdapter);

        mGridInitialized = true;
    }

    /**
     * Should be called to show more data; viewingHistory list data should be added to existing data set,
     * not replace existing data. Do not call this before first calling {@link #setCategoryData}.
     * @param viewingHistory to add to existing data list.
     */
    public void setViewingHistory(List<Media> viewingHistory) {
        // Holds only the latest batch; the adapter keeps all batches.
        mViewingHistory = viewingHistory;
        // Inserting at size() appends after the existing items.
        mAdapter.addAll(mAdapter.size(), mViewingHistory);

        int numItems = mAdapter.size();
        updateGridSize(numItems);

        //VERY IMPORTANT!
        setGridPresenter(mPresenter);

        //setup grid on screen. It will only show cards, not any text
        initLayout();

        setAdapter(mAdapter);

        mGridInitialized = true;
    }

    /**
     * More than MIN_NUM_ITEMS gives 3 columns with the 3x3 card width. Anything else, including 0,
     * gives 2 columns with the 2x2 width.
     */
    private void updateGridSize(int numItems) {
        int cardWidth;
        if(numItems > MIN_NUM_ITEMS) {
            mPresenter.setNumberOfColumns(3);
            cardWidth = (int) IVApplication.getApp().getResources().getDimension(R.dimen.tv_3x3_card_width);

        }
        else {
            mPresenter.setNumberOfColumns(2);
            cardWidth = (int) IVApplication.getApp().getResources().getDimension(R.dimen.tv_2x2_card_width);
        }
        mGridCardPresenter.setCardWidth(cardWidth);
    }

    /**
     * Notify a listener to provide more data for the adapter data list.
     * This is called when the selected item is within the last two rows
     * of the data list; it does nothing when there is no listener.
     */
    private void loadNextDataSet() {
        // Without a listener, reaching the end of the grid does nothing.
        if (mListener != null)
            mListener.onLoadNextDataSet();
    }

    /**
     * Replaces any previous listener; pass null to stop the requests.
     */
    public void setLoadNextDataSetListener(LoadNextDataSetListener listener) {
        mListener = listener;
    }

    /**
     * Callback interface for notifying the hosting fragment or parent
     * that more data needs to be loaded.
     */
    public interface LoadNextDataSetListener {
        /**
         * Notify the listener that we need more adapterData added to the end of the list.
         */
        void onLoadNextDataSet();
    }
}
