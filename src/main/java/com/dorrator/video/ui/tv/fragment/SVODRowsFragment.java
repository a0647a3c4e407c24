/*
 * Builds a TV home screen of horizontal card rows from eight asynchronous repository fetches plus
 * favorites and recently viewed lists read in place. onActivityCreated calls loadData, which
 * raises a loading flag for each remote fetch. Each callback stores its list, clears its flag and
 * calls verifyLoadComplete, so only the last callback to finish builds the adapters and rows, lets
 * refreshRows place them in a fixed order, and signals the host that data is ready. onResume runs
 * refreshRows again when no fetch is pending, picking up changed favorites and recently viewed
 * items. Card clicks open a details screen or a grid screen, chosen by the clicked item's type.
 */
package com.dorrator.video.ui.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.ProductsListResponse;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.TVDataLoadStartedEvent;
import com.dorrator.video.events.TVDataLoadedEvent;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVUserCollectionsGridActivity;
import com.dorrator.video.ui.tv.fragment.presenter.MainCardPresenter;
import com.dorrator.video.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SVODRowsFragment extends RowsFragment implements BaseOnItemViewClickedListener {
    private static final String TAG = SVODRowsFragment.class.getSimpleName();

    @Inject
    IVDataRepository mRepo;

    @Inject
    FavoritesManager mFavoritesManager;

    @Inject
    RecentlyViewedManager mRecentlyViewedManager;

    @Inject
    UserManager mUserManager;

    @BindView(R.id.text_no_content_view)
    TextView mNoContentView;

    @BindView(R.id.container_list)
    VerticalGridView mVerticalGridView;

    @Inject
    EventBus mEventBus;

    @Inject
    UserAccountManager mUserAccountManager;

    @Inject
    Tracker tracker;

    private MainCardPresenter mCardPresenter;

    //data containers
    private List<Product> mFeaturedProducts;
    /**
     * Fetched row data; a null or empty list makes refreshRows leave that row out.
     */
    private List<Media> mFeaturedMedia;
    private List<Product> mPopularProducts;
    private List<Media> mPopularMedia;
    private List<Product> mRecentProducts;
    private List<Media> mRecentMedia;
    /**
     * Starts empty so the based-on-favorites row stays absent until a related fetch returns items;
     * the callbacks replace it only with a non-empty list, so an empty response keeps the earlier
     * list.
     */
    private List<Media> mBasedOnFavoriteMedia = new ArrayList<>();
    private List<Product> mBasedOnFavoriteProduct = new ArrayList<>();
    private List<Favorite> mFavorites;
    private List<RecentlyViewed> mRecentlyViewed;
    private List<Product> mMyContent;

    //loading status
    private boolean mLoadingFeaturedProducts = false;
    /**
     * Only the eight remote-fetch flags are checked by onResume and verifyLoadComplete; the
     * favorites and recently viewed flags are set and cleared inside one synchronous method each.
     */
    private boolean mLoadingFeaturedMedia = false;
    private boolean mLoadingPopularProducts = false;
    private boolean mLoadingPopularMedia = false;
    private boolean mLoadingRecentProducts = false;
    private boolean mLoadingRecentMedia = false;
    private boolean mLoadingFavorites = false;
    private boolean mLoadingRecentlyViewed = false;
    private boolean mLoadingMyContent= false;
    private boolean mLoadingBasedOnFavorites = false;

    //view all flags
    private boolean mFeaturedProductsHasViewAll = false;
    /**
     * When set, a ViewAllItem card is appended after the row's cards.
     */
    private boolean mFeaturedMediaHasViewAll = false;
    private boolean mRecentlyViewedHasViewAll = false;
    private boolean mFavoritesHasViewAll = false;
    private boolean mMyContentHasViewAll = false;

    //array adapters
    private ArrayObjectAdapter mFeaturedProductsAdapter;
    /**
     * Rebuilt in createRowsAndAdapters each time all fetches finish; refreshRows reuses them.
     */
    private ArrayObjectAdapter mFeaturedMediaAdapter;
    private ArrayObjectAdapter mPopularProductsAdapter;
    private ArrayObjectAdapter mPopularMediaAdapter;
    private ArrayObjectAdapter mRecentProductsAdapter;
    private ArrayObjectAdapter mRecentMediaAdapter;
    private ArrayObjectAdapter mBasedOnFavoritesAdapter;
    private ArrayObjectAdapter mFavoritesAdapter;
    private ArrayObjectAdapter mRecentlyViewedAdapter;
    private ArrayObjectAdapter mMyContentAdapter;

    /**
     * Top-level adapter holding the ListRows in display order; its presenter is a
     * ListRowPresenter.
     */
    private ArrayObjectAdapter mRowsAdapter;

    //list rows
    private ListRow mFeaturedProductsRow;
    /**
     * Null until the first createRowsAndAdapters; refreshRows skips null rows.
     */
    private ListRow mFeaturedMediaRow;
    private ListRow mPopularProductsRow;
    private ListRow mPopularMediaRow;
    private ListRow mRecentProductsRow;
    private ListRow mRecentMediaRow;
    private ListRow mBasedOnFavoritesRow;
    private ListRow mFavoritesRow;
    private ListRow mRecentlyViewedRow;
    private ListRow mMyContentRow;


    /**
     * Ids carried by ViewAllItem cards and matched in onItemClicked to pick the grid type.
     */
    private static final int VIEW_ALL_MY_CONTENT = 1;
    private static final int VIEW_ALL_FAVORITES = 2;
    private static final int VIEW_ALL_RECENTLY_VIEWED = 3;
    /**
     * Page size for every fetch and the cap on cards per row: favorites, recently viewed and my
     * content show at most this many items and add a view-all card when their total is larger.
     */
    private static final int ITEMS_PER_PAGE = 10;

    /**
     * The rows adapter is set here so the fragment has an adapter before any view exists;
     * showNoContent does nothing yet because the text view is not bound until onViewCreated.
     */
    public SVODRowsFragment() {
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(mRowsAdapter);
        showNoContent(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the tracker field is used on the next line.
        inject(IVApplication.getApp());
        tracker.setScreenName("Home - SVOD");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hides the empty message while the data loads.
        showNoContent(false);

        // Tells the host fragment that this fragment's view exists.
        getMainFragmentAdapter().getFragmentHost().notifyViewCreated(getMainFragmentAdapter());

        // Created once and before loadData, because every row adapter built later uses this
        // presenter.
        if (mCardPresenter == null) {
            mCardPresenter = new MainCardPresenter(mUserManager.getCurrentUserConfig());
        }

        // Posted before any fetch starts; verifyLoadComplete later posts the matching loaded
        // event.
        mEventBus.post(new TVDataLoadStartedEvent());

        setOnItemViewClickedListener(this);

        loadData();
    }

    /**
     * Sets each row view now attached to the grid to expanded; rows attached later are not touched
     * here.
     */
    @Override
    public void setExpand(boolean expand) {
        if(mVerticalGridView != null){
            int childStart = 0;
            int childCount = mVerticalGridView.getChildCount();
            for (int i = childStart; i < childCount; i++){
                View childView = mVerticalGridView.getChildAt(i);
                ItemBridgeAdapter.ViewHolder childRowVh = (ItemBridgeAdapter.ViewHolder) mVerticalGridView.getChildViewHolder(childView);
                ((RowPresenter)childRowVh.getPresenter()).setRowViewExpanded(childRowVh.getViewHolder(), true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Binds the empty message view and the grid; until this runs both are null, so the methods
        // that check them do nothing.
        ButterKnife.bind(this, view);
    }

    @Override
    protected VerticalGridView findGridViewFromRoot(View view) {
        // Points the base fragment at the grid inside this fragment's own layout.
        return (VerticalGridView) view.findViewById(R.id.container_list);
    }

    @Override
    public void onResume() {
        super.onResume();

        // verifyLoadComplete calls refreshRows itself when the last fetch finishes, so a pending
        // fetch makes this call wait for that.
        if(mLoadingFeaturedProducts || mLoadingFeaturedMedia
                || mLoadingPopularProducts || mLoadingPopularMedia
                || mLoadingRecentProducts || mLoadingRecentMedia
                || mLoadingMyContent || mLoadingBasedOnFavorites){
           //skip this update.  wait for loading to finish
            return;
        }

        // Re-reads favorites and recently viewed, which can change while another screen is open.
        refreshRows();
    }

    private void inject(Context context) {
        IVApplication.get(context).getIvAppComponent().inject(this);
    }

    /**
     * position is the index where the next row that has data is inserted, so present rows keep a
     * fixed order: recently viewed, featured products, featured media, popular products, popular
     * media, recent products, recent media, based on favorites, favorites, my content. For
     * example, with recently viewed present, position becomes 1; if featured products is empty its
     * row is removed and position stays 1; featured media with data then goes in at index 1.
     */
    private void refreshRows(){
        int position = 0;

        // These two reads are synchronous, so the lists below are current before their rows are
        // rebuilt.
        loadRecentlyViewed();
        loadFavorites();

        //recently viewed
        if(mRecentlyViewedRow != null){
            // The row is matched by header title, not by object.
            boolean rowExists = containsRow(mRecentlyViewedRow.getHeaderItem().getName());
            // Unlike the fetched rows, this row's adapter is emptied and refilled from the new
            // list, and the view-all card is added again after the items.
            if(mRecentlyViewed != null && !mRecentlyViewed.isEmpty()) {
                mRecentlyViewedAdapter.clear();
                mRecentlyViewedAdapter.addAll(0, mRecentlyViewed);
                if (mRecentlyViewedHasViewAll) {
                    mRecentlyViewedAdapter.add(new MainCardPresenter.ViewAllItem(VIEW_ALL_RECENTLY_VIEWED));
                }
                if (!rowExists) {
                    // Recently viewed always goes first, at index 0.
                    mRowsAdapter.add(0, mRecentlyViewedRow);
                }
                position ++;
            }else if(rowExists){
               //remove existing row
                mRowsAdapter.remove(mRecentlyViewedRow);
            }
        }

        //featured products
        position = refreshRow(mFeaturedProductsRow, mFeaturedProductsAdapter, mFeaturedProducts, position);
        //featured media
        position = refreshRow(mFeaturedMediaRow, mFeaturedMediaAdapter, mFeaturedMedia, position);
        //popular products
        position = refreshRow(mPopularProductsRow, mPopularProductsAdapter, mPopularProducts, position);
        //popular media
        position = refreshRow(mPopularMediaRow, mPopularMediaAdapter, mPopularMedia, position);
        //recent products
        position = refreshRow(mRecentProductsRow, mRecentProductsAdapter, mRecentProducts, position);
        //recent media
        position = refreshRow(mRecentMediaRow, mRecentMediaAdapter, mRecentMedia, position);
        //based on favorites
        if(mBasedOnFavoriteProduct != null && mBasedOnFavoriteProduct.size() > 0){
            // A related-products list wins over a related-media list, the same choice
            // createRowsAndAdapters makes for this row; when neither has items the row is left as
            // it is.
            position = refreshRow(mBasedOnFavoritesRow, mBasedOnFavoritesAdapter, mBasedOnFavoriteProduct, position);
        }else if(mBasedOnFavoriteMedia != null && mBasedOnFavoriteMedia.size() > 0){
            position = refreshRow(mBasedOnFavoritesRow, mBasedOnFavoritesAdapter, mBasedOnFavoriteMedia, position);
        }

        //favorites
        if(mFavoritesRow != null){
            // Same refill as recently viewed, but the row is inserted at the running position
            // instead of at the top.
            boolean rowExists = containsRow(mFavoritesRow.getHeaderItem().getName());
            if(mFavorites != null && !mFavorites.isEmpty()) {
                mFavoritesAdapter.clear();
                mFavoritesAdapter.addAll(0, mFavorites);
                if(mFavoritesHasViewAll){
                    mFavoritesAdapter.add(new MainCardPresenter.ViewAllItem(VIEW_ALL_FAVORITES));
                }
                if(!rowExists){
                    mRowsAdapter.add(position, mFavoritesRow);
                }
                position++;
            }else if(rowExists){
                mRowsAdapter.remove(mFavoritesRow);
            }
        }

        //my content
        refreshRow(mMyContentRow, mMyContentAdapter, mMyContent, position);

        // The empty message shows only when no row is left.
        if(mRowsAdapter.size() <= 0){
            showNoContent(true);
        }else{
            showNoContent(false);
        }

    }

    /**
     * A row counts as present when any ListRow in the rows adapter has the same header name,
     * ignoring case; rows without a header are skipped and a null title never matches.
     */
    private boolean containsRow(String rowTitle) {
        if(rowTitle == null) return false;
        for(int i=0; i< mRowsAdapter.size(); i++){
            Object obj = mRowsAdapter.get(i);
            if(obj instanceof ListRow){
                ListRow row = (ListRow) obj;
                if(row.getHeaderItem() == null) continue;
                if(rowTitle.equalsIgnoreCase(row.getHeaderItem().getName())) return true;
            }
        }
        return false;
    }

    /**
     * With data, the row is rebound and inserted at position if no same-titled row exists, and the
     * returned position moves one past it. Without data, a same-titled row is removed and position
     * is returned unchanged, so later rows close the gap. A null row also returns position
     * unchanged.
     */
    private int refreshRow(ListRow row, ArrayObjectAdapter adapter, List data, int position) {
        if(row != null){
            boolean rowExists = containsRow(row.getHeaderItem().getName());
            if(data != null && !data.isEmpty()){
                // Only rebinds the cards already in the adapter; it does not load new items into
                // it.
                refreshAdapter(adapter);
                if(!rowExists){
                  mRowsAdapter.add(position, row);
                }
                position ++;
            }else if(rowExists){
                mRowsAdapter.remove(row);
            }
        }
        return position;
    }

    private void refreshAdapter(ArrayObjectAdapter adapter) {
        // The based-on-favorites adapter stays null when neither related list ever had items.
        if(adapter == null){
            return;
        }
        // Marks every item as changed so each card is bound again.
        adapter.notifyArrayItemRangeChanged(0, adapter.size());
    }

    /**
     * Does nothing before view binding, when the text view is still null.
     */
    private void showNoContent(boolean show) {
        if(mNoContentView == null) return;
        if(show){
            mNoContentView.setVisibility(View.VISIBLE);
        }else{
            mNoContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Each loader raises its flag before its fetch starts. Completion order does not matter,
     * because only the call that finds every flag cleared builds the rows.
     */
    public void loadData() {
        loadFeaturedProducts();
        loadFeaturedMedia();
        loadPopularProducts();
        loadPopularMedia();
        loadRecentProducts();
        loadRecentMedia();
        loadBasedOnFavorites();
        loadMyContent();
    }

    /**
     * Requests page 1 with ITEMS_PER_PAGE items. On error an empty list is stored, so this row is
     * left out and the other rows still load. Both paths clear the flag before verifyLoadComplete
     * checks it.
     */
    private void loadFeaturedProducts(){
        mLoadingFeaturedProducts = true;

        mRepo.fetchFeaturedProducts(1, ITEMS_PER_PAGE, new IVDataRepository.ProductsListCallback() {
            @Override
            public void onProductsListSuccess(ProductsListResponse response) {
                mFeaturedProducts = response.getProducts();
                mLoadingFeaturedProducts = false;
                verifyLoadComplete();
            }

            @Override
            public void onProductsListError() {
                mFeaturedProducts = new ArrayList<>();
                mLoadingFeaturedProducts = false;
                verifyLoadComplete();
            }
        });
    }

    /**
     * Same pattern as featured products, for the featured media row.
     */
    private void loadFeaturedMedia() {
        mLoadingFeaturedMedia = true;
        mRepo.fetchFeaturedMedia(1, ITEMS_PER_PAGE, new IVDataRepository.MediaListCallback() {
            @Override
            public void onMediaListSuccess(MediaListResponse response) {
                mFeaturedMedia = response.getMedia();
                mLoadingFeaturedMedia = false;
                verifyLoadComplete();
            }

            @Override
            public void onMediaListError() {
                mFeaturedMedia = new ArrayList<>();
                mLoadingFeaturedMedia = false;
                verifyLoadComplete();
            }
        });

    }

    /**
     * Same pattern as featured products, for the popular products row.
     */
    private void loadPopularProducts(){
        mLoadingPopularProducts = true;

        mRepo.fetchPopularProducts(1, ITEMS_PER_PAGE, new IVDataRepository.ProductsListCallback() {
            @Override
            public void onProductsListSuccess(ProductsListResponse response) {
                mPopularProducts = response.getProducts();
                mLoadingPopularProducts = false;
                verifyLoadComplete();
            }

            @Override
            public void onProductsListError() {
                mPopularProducts = new ArrayList<>();
                mLoadingPopularProducts = false;
                verifyLoadComplete();
            }
        });
    }

    /**
     * Same pattern as featured products, for the popular media row.
     */
    private void loadPopularMedia() {
        mLoadingPopularMedia = true;
        mRepo.fetchPopularMedia(1, ITEMS_PER_PAGE, new IVDataRepository.MediaListCallback() {
            @Override
            public void onMediaListSuccess(MediaListResponse response) {
                mPopularMedia = response.getMedia();
                mLoadingPopularMedia = false;
                verifyLoadComplete();
            }

            @Override
            public void onMediaListError() {
                mPopularMedia = new ArrayList<>();
                mLoadingPopularMedia = false;
                verifyLoadComplete();
            }
        });

    }

    /**
     * Same pattern as featured products, for the recently added products row.
     */
    private void loadRecentProducts() {
        mLoadingRecentProducts = true;

        mRepo.fetchRecentProducts(1, ITEMS_PER_PAGE, new IVDataRepository.ProductsListCallback() {
            @Override
            public void onProductsListSuccess(ProductsListResponse response) {
                mRecentProducts = response.getProducts();
                mLoadingRecentProducts = false;
                verifyLoadComplete();
            }

            @Override
            public void onProductsListError() {
                mRecentProducts = new ArrayList<>();
                mLoadingRecentProducts = false;
                verifyLoadComplete();
            }
        });
    }

    /**
     * Same pattern as featured products, for the recently added media row.
     */
    private void loadRecentMedia() {
        mLoadingRecentMedia  = true;
        mRepo.fetchRecentMedia(1, ITEMS_PER_PAGE, new IVDataRepository.MediaListCallback() {
            @Override
            public void onMediaListSuccess(MediaListResponse response) {
                mRecentMedia = response.getMedia();

                mLoadingRecentMedia = false;
                verifyLoadComplete();
            }

            @Override
            public void onMediaListError() {
                mRecentMedia = new ArrayList<>();
                mLoadingRecentMedia = false;
                verifyLoadComplete();
            }
        });
    }

    /**
     * Picks one random favorite of the current user and fetches items related to it, using its
     * product if it has one and otherwise its media. With no usable favorite, no fetch is made and
     * the flag is cleared at once.
     */
    private void loadBasedOnFavorites(){
        mLoadingBasedOnFavorites = true;

        Favorite f = mFavoritesManager.getRandomFavorite(mUserManager.getCurrentUser());
        if(f != null){
            Product product = f.getProduct();
            Media media = f.getMedia();

            if(product != null){
                loadBasedOnFavoriteProduct(product);
                // The return leaves the flag set; the related fetch's callback clears it.
                return;
            }else if (media != null){
                loadBaseOnFavoriteMedia(media);
                return;
            }
        }
        // Reached when there is no favorite, or when it has neither a product nor a media.
        mLoadingBasedOnFavorites = false;
        verifyLoadComplete();
    }

    private void loadBasedOnFavoriteProduct(Product product) {
        // An error leaves the related-product list as it was; either way the flag is cleared.
        mRepo.fetchRelatedProducts(product.getProductId(), new IVDataRepository.ProductsListCallback() {
            @Override
            public void onProductsListSuccess(ProductsListResponse response) {
                if(response != null && response.getProducts() != null && response.getProducts().size() > 0){
                    mBasedOnFavoriteProduct = response.getProducts();
                }
                mLoadingBasedOnFavorites = false;
                verifyLoadComplete();
            }

            @Override
            public void onProductsListError() {
                mLoadingBasedOnFavorites = false;
                verifyLoadComplete();
            }
        });
    }

    private void loadBaseOnFavoriteMedia(Media media) {
        // The media resource id is converted with intValue for the related-media call.
        mRepo.fetchRelatedMedia(media.getResourceId().intValue(), new IVDataRepository.MediaListCallback() {
            @Override
            public void onMediaListSuccess(MediaListResponse response) {
                if(response != null && response.getMedia() != null && response.getMedia().size() > 0){
                    mBasedOnFavoriteMedia = response.getMedia();
                }
                mLoadingBasedOnFavorites = false;
                verifyLoadComplete();
            }

            @Override
            public void onMediaListError() {
                mLoadingBasedOnFavorites = false;
                verifyLoadComplete();
            }
        });
    }

    private void loadMyContent(){

        mLoadingMyContent = true;
        // Reset before the fetch so a smaller result does not keep an earlier view-all card.
        mMyContentHasViewAll = false;
        mRepo.fetchUser(new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse response) {
                // A null product list stays null, which leaves the my content row out.
                mMyContent = response.getProducts();
                if(response.getProducts() != null){
                  List<Product> productList = response.getProducts();
                    // For example, 13 products keep the first 10 in a new list and set the flag,
                    // and createProductListRowAdapter then appends the view-all card; 10 or fewer
                    // are kept unchanged.
                    if(productList.size() > ITEMS_PER_PAGE){
                        mMyContentHasViewAll = true;
                        mMyContent = new ArrayList<Product>();

                        for(int i=0; i< ITEMS_PER_PAGE; i++){
                            mMyContent.add(productList.get(i));
                        }
                    }
                }
                mLoadingMyContent = false;
                verifyLoadComplete();
            }

            @Override
            public void onUserDetailsError() {
                // On error an empty list is stored, so the row is left out.
                mMyContent = new ArrayList<>();
                mLoadingMyContent = false;
                verifyLoadComplete();
            }
        });

    }

    /**
     * Reads the favorites synchronously, capped at ITEMS_PER_PAGE, and sets the view-all flag from
     * the separate total count.
     */
    private void loadFavorites(){
        mLoadingFavorites = true;
        mFavorites = mFavoritesManager.getFavoritesListWithLimit(mUserManager.getCurrentUser(), ITEMS_PER_PAGE);
        mFavoritesHasViewAll = false;
        int totalFavorites = mFavoritesManager.getTotalFavoritesForCurrentUser();
        // For example, 11 favorites show 10 cards plus a view-all card; exactly 10 show no
        // view-all card.
        if(totalFavorites  > ITEMS_PER_PAGE){
            mFavoritesHasViewAll = true;
        }
        mLoadingFavorites = false;
    }

    /**
     * Reads the capped list from the repository and the total count from the recently viewed
     * manager; the view-all card appears only when the total is above ITEMS_PER_PAGE.
     */
    private void loadRecentlyViewed(){
        mLoadingRecentlyViewed = true;
        mRecentlyViewed = mRepo.getRecentlyViewedListWithLimit(mUserManager.getCurrentUser(), ITEMS_PER_PAGE);
        mRecentlyViewedHasViewAll = mRecentlyViewedManager.getTotalRecentlyViewedForUser(mUserManager.getCurrentUser()) > ITEMS_PER_PAGE;
        mLoadingRecentlyViewed = false;
    }

    /**
     * Called by every fetch callback and by the no-favorite path; the call that finds no flag set
     * does the rebuild.
     */
    private void verifyLoadComplete() {
        if(mLoadingFeaturedProducts || mLoadingFeaturedMedia
                || mLoadingPopularProducts || mLoadingPopularMedia
                || mLoadingRecentProducts || mLoadingRecentMedia
                || mLoadingMyContent || mLoadingBasedOnFavorites){
            //still loading
            return;
        }
        //Check if the fragment is still added to it's activity
        //there is a edge case where this will be called after fragment removal
        //and cause a crash
        if(!isAdded()) return;

        //create the rows and adapters
        createRowsAndAdapters();

        //refresh rows will run through entire list and add rows.
        //don't call create until after all rows complete loading
        refreshRows();
        // Runs after the rows are placed, so the host and event listeners are notified once the
        // rows are in the adapter.
        notifyDataReady();
    }

    /**
     * Builds a new adapter and row for each section from the current lists. The header titles from
     * string resources are the keys containsRow matches on.
     */
    private void createRowsAndAdapters() {
        //recently viewed
        mRecentlyViewedAdapter = createRecentlyViewedListRowAdapter(mRecentlyViewed, mRecentlyViewedHasViewAll, VIEW_ALL_RECENTLY_VIEWED) ;
        // The stored view-all flag adds the trailing card when the recently viewed total is above
        // the page size.
        mRecentlyViewedRow = new ListRow(new HeaderItem(getString(R.string.svod_title_recently_viewed)), mRecentlyViewedAdapter);
        //featured products
        mFeaturedProductsAdapter = createProductListRowAdapter(mFeaturedProducts);
        mFeaturedProductsRow = new ListRow(new HeaderItem(getString(R.string.svod_title_featured_products)), mFeaturedProductsAdapter);
        //featured media
        mFeaturedMediaAdapter = createMediaListRowAdapter(mFeaturedMedia);
        mFeaturedMediaRow = new ListRow(new HeaderItem(getString(R.string.svod_title_featured_media)), mFeaturedMediaAdapter);
        //popular products
        mPopularProductsAdapter = createProductListRowAdapter(mPopularProducts);
        mPopularProductsRow = new ListRow(new HeaderItem(getString(R.string.svod_title_popular_products)), mPopularProductsAdapter);
        //popular media
        mPopularMediaAdapter = createMediaListRowAdapter(mPopularMedia);
        mPopularMediaRow = new ListRow(new HeaderItem(getString(R.string.svod_title_popular_media)), mPopularMediaAdapter);
        //recent products
        mRecentProductsAdapter = createProductListRowAdapter(mRecentProducts);
        mRecentProductsRow = new ListRow(new HeaderItem(getString(R.string.svod_title_recently_added_products)), mRecentProductsAdapter);
        //recent media
        mRecentMediaAdapter = createMediaListRowAdapter(mRecentMedia);
        mRecentMediaRow = new ListRow(new HeaderItem(getString(R.string.svod_title_recently_added_media)), mRecentMediaAdapter);
        //based on favorites
        if(mBasedOnFavoriteProduct != null && mBasedOnFavoriteProduct.size() > 0){
            mBasedOnFavoritesAdapter = createProductListRowAdapter(mBasedOnFavoriteProduct);
            mBasedOnFavoritesRow = new ListRow(new HeaderItem(getString(R.string.svod_title_based_on_favorites)), mBasedOnFavoritesAdapter);
        }else if(mBasedOnFavoriteMedia != null && mBasedOnFavoriteMedia.size() > 0){
            mBasedOnFavoritesAdapter = createMediaListRowAdapter(mBasedOnFavoriteMedia);
            mBasedOnFavoritesRow = new ListRow(new HeaderItem(getString(R.string.svod_title_based_on_favorites)), mBasedOnFavoritesAdapter);
        }
        //favorites
        mFavoritesAdapter = createFavoritesListRowAdapter(mFavorites, mFavoritesHasViewAll, VIEW_ALL_FAVORITES);
        mFavoritesRow = new ListRow(new HeaderItem(getString(R.string.svod_title_my_favorites)), mFavoritesAdapter);
        //my content
        mMyContentAdapter = createProductListRowAdapter(mMyContent, mMyContentHasViewAll, VIEW_ALL_MY_CONTENT);
        mMyContentRow = new ListRow(new HeaderItem(getString(R.string.nav_my_content)), mMyContentAdapter);
    }

    /**
     * The host fragment is notified only when there is an adapter to report; the loaded event is
     * posted in every case.
     */
    private void notifyDataReady() {
        if(getMainFragmentAdapter() != null){
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());

        }
        mEventBus.post(new TVDataLoadedEvent());
    }

    /**
     * The -1 id is never used, because no view-all card is added.
     */
    private ArrayObjectAdapter createProductListRowAdapter(List<Product> productList){
        return createProductListRowAdapter(productList, false, -1);
    }

    /**
     * Items first, then the optional view-all card last, so it is always the final card in the
     * row.
     */
    private ArrayObjectAdapter createProductListRowAdapter(List<Product> productList, boolean addViewAll, int viewAllId){
        ArrayObjectAdapter adapter  = new ArrayObjectAdapter(mCardPresenter);

        if(productList != null) adapter.addAll(0, productList);
        if(addViewAll) adapter.add(new MainCardPresenter.ViewAllItem(viewAllId));
        return adapter;
    }

    /**
     * Media rows never get a view-all card.
     */
    private ArrayObjectAdapter createMediaListRowAdapter(List<Media> mediaList){
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(mCardPresenter);
        if(mediaList != null) adapter.addAll(0, mediaList);
        return adapter;
    }

    /**
     * Same layout as the product adapter: favorites, then the optional view-all card.
     */
    private ArrayObjectAdapter createFavoritesListRowAdapter(List<Favorite> favoriteList, boolean addViewAll, int viewAllId){
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(mCardPresenter);

        if(favoriteList != null) adapter.addAll(0, favoriteList);
        if(addViewAll) adapter.add(new MainCardPresenter.ViewAllItem(viewAllId));
        return adapter;
    }

    /**
     * Same layout: recently viewed entries, then the optional view-all card.
     */
    private ArrayObjectAdapter createRecentlyViewedListRowAdapter(List<RecentlyViewed> recentlyViewedList, boolean addViewAll, int viewAllId){
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(mCardPresenter);

        if(recentlyViewedList != null) adapter.addAll(0, recentlyViewedList);
        if(addViewAll) adapter.add(new MainCardPresenter.ViewAllItem(viewAllId));
        return adapter;
    }


    @Override
    public void setAlignment(int verticalOffset) {
        // Adds 32dp, converted to pixels, to the offset the base fragment would use, then turns
        // off padding in the item alignment offset.
        super.setAlignment(verticalOffset + DimenUtils.dpToPx(IVApplication.getApp(), 32.0F));
        if(mVerticalGridView != null) mVerticalGridView.setItemAlignmentOffsetWithPadding(false);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        Context ctx = itemViewHolder.view.getContext();
        if(item instanceof Product){
            startProductIntent(ctx, (Product)item);
        }else if(item instanceof Media){
            startMediaIntent(ctx, (Media)item, null);
        }else if(item instanceof Favorite){
            Favorite favorite = (Favorite) item;
            // A favorite or recently viewed entry wraps a product or a media; the product is used
            // when both are set, and media passes along the product id it came from.
            if(favorite.getProduct() != null){
                startProductIntent(ctx, favorite.getProduct());
            }else if(favorite.getMedia() != null){
                startMediaIntent(ctx, favorite.getMedia(), favorite.getFromProductId());
            }
        }else if(item instanceof RecentlyViewed){
            RecentlyViewed rv = (RecentlyViewed) item;
            if(rv.getProduct() != null){
                startProductIntent(ctx, rv.getProduct());
            }else if(rv.getMedia() != null){
                startMediaIntent(ctx, rv.getMedia(), rv.getFromProductId());
            }
        }else if(item instanceof MainCardPresenter.ViewAllItem){
            MainCardPresenter.ViewAllItem vai = (MainCardPresenter.ViewAllItem) item;
            // Each view-all id opens the same grid activity with a different view type extra; an
            // unknown id does nothing.
            if(vai.getId() == VIEW_ALL_MY_CONTENT){

                Intent intent = new Intent(ctx, TVUserCollectionsGridActivity.class);
                intent.putExtra("extra_view_type", TVUserCollectionsGridActivity.TYPE_MY_CONTENT);
                ctx.startActivity(intent);
            }else if(vai.getId() == VIEW_ALL_FAVORITES){

                Intent intent = new Intent(ctx, TVUserCollectionsGridActivity.class);
                intent.putExtra("extra_view_type", TVUserCollectionsGridActivity.TYPE_FAVORITES);
                ctx.startActivity(intent);
            }else if(vai.getId() == VIEW_ALL_RECENTLY_VIEWED){

                Intent intent = new Intent(ctx, TVUserCollectionsGridActivity.class);
                intent.putExtra("extra_view_type", TVUserCollectionsGridActivity.TYPE_RECENTLY_VIEWED);
                ctx.startActivity(intent);
            }
        }
    }

    private void startProductIntent(Context context, Product product) {
        Intent intent = new Intent(context, TVProductDetailsActivity.class);
        // The details activity receives only the product id under "extra_product_id".
        intent.putExtra("extra_product_id", product.getProductId());
        context.startActivity(intent);
    }

    private void startMediaIntent(Context context, Media media, Long productId) {
        Intent intent = new Intent(context, TVMediaDetailsActivity.class);
        intent.putExtra("extra_media_id", media.getResourceId());
        // The product id extra is added only when an originating product is known, which direct
        // media cards never pass.
        if(productId != null) {
            intent.putExtra("extra_product_id", productId);
        }
        context.startActivity(intent);
    }

    private void requestSync()
    {
        // With no current user nothing happens; otherwise the user's account is looked up by name
        // and a manual sync is requested for the build's authority.
        if(mUserManager.getCurrentUser() != null){ //make sure user is logged in
            String accountName = mUserManager.getCurrentUser().getAccountName();
            IVSyncHelper.requestManualSync(mUserAccountManager.getAccountForAccountName(accountName), BuildConfig.AUTHORITY);
        }
    }

}
