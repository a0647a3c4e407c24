/*
 * Drives the TV product details screen: it loads a product with its media in pages of 20 from the
 * repository and pushes each result to the activity. It also lets the user favorite or unfavorite
 * the product or a single media item. onLoad starts the first page once setProductId has run, and
 * loadMore fetches later pages from the page info saved by the last successful response. One
 * in-flight flag keeps product requests from overlapping. Each favorite toggle stores the change,
 * logs an event, updates the view and then asks for an upload sync for the current user.
 */
package com.dorrator.video.ui.tv.presenter;

import android.accounts.Account;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;

import javax.inject.Inject;

public class ProductDetailsPresenter extends Presenter<TVProductDetailsActivity> {

    private final static String TAG = "ProductDetailsPresenter";
    private static final int PER_PAGE = 20;

    private UserManager mUserManager;
    private UserAccountManager mUserAccountManager;
    private IVDataRepository mRepo;
    private FavoritesManager mFavoritesManager;
    private RecentlyViewedManager mRecentlyViewedManager;
    private EventLogManager mEventLogManager;

    /**
     * Must be set through setProductId before onLoad; zero or a negative id makes onLoad close the
     * screen.
     */
    private int mProductId;
    /**
     * Null until the first page succeeds, which keeps loadMore idle before then. Each success
     * replaces it and an error leaves it as is, so a later loadMore after an error asks for the
     * same next page again.
     */
    private PageInfo mProductMediaPageInfo;

    /**
     * True from the moment a fetch is issued until its success or error callback runs, so at most
     * one product request is outstanding.
     */
    private boolean mIsLoadingProduct = false;


    @Inject
    public ProductDetailsPresenter(UserManager userManager, UserAccountManager userAccountManager,
                                   IVDataRepository ivDataRepository, FavoritesManager favoritesManager, RecentlyViewedManager recentlyViewedManager,
                                   EventLogManager eventLogManager) {
        mUserManager = userManager;
        mUserAccountManager = userAccountManager;
        mRepo = ivDataRepository;
        mFavoritesManager = favoritesManager;
        mRecentlyViewedManager = recentlyViewedManager;
        mEventLogManager = eventLogManager;
    }


    /**
     * Set the product id to display
     */
    public void setProductId(int productId) {
        this.mProductId = productId;
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onLoad() {
        super.onLoad();

        // An id that was never set stays 0, so a missing setProductId ends here with the activity
        // finishing instead of a request for id 0.
        if (mProductId <= 0) {
            getView().finish();
        } else {
            // The loading indicator is switched on only for the first page; pages from loadMore
            // load without it, though each callback still switches it off.
            getView().setLoading(true);
            loadProduct(mProductId, 1, PER_PAGE);
        }
    }


    /**
     * Load the next page of media for the current product
     */
    public void loadMore() {

        // Example: after page 1 of 20 items, page info that is not the last page gives
        // getNextPage, say 2, and that page is requested. Nothing happens while a request is
        // running, before any page has arrived, or once the last page is in.
        if (!mIsLoadingProduct && mProductMediaPageInfo != null && !mProductMediaPageInfo.getLastPage()) {
            loadProduct(mProductId, mProductMediaPageInfo.getNextPage(), PER_PAGE);
        }
    }


    private void loadProduct(int productId, int pageNum, int perPage) {

        // Repeats the guard from loadMore so that a call from onLoad also cannot start a second
        // overlapping request.
        if (mIsLoadingProduct) {
            return;
        }

        mIsLoadingProduct = true;


        mRepo.fetchProduct(productId, pageNum, perPage,
                new IVDataRepository.ProductCallback() {
                    @Override
                    public void onProductSuccess(ProductResponse response) {

                        mProductMediaPageInfo = response.getMedia().getPageInfo();

                        // The product comes back with every page, so onProductLoaded runs again
                        // for each page that arrives, not just the first.
                        getView().onProductLoaded(response.getProduct());
                        getView().onProductMediaPageLoaded(response.getMedia().getObjects());
                        getView().setLoading(false);

                        // Cleared only after the view updates, so a loadMore arriving during those
                        // updates is still ignored.
                        mIsLoadingProduct = false;
                    }


                    @Override
                    public void onProductError() {
                        getView().onProductError();
                        getView().setLoading(false);

                        mIsLoadingProduct = false;
                    }
                }
        );
    }




    /* ===============================================================================================
	 *
	 * Favorite logic
	 * =============================================================================================== */



    public boolean isProductFavorite(Product product) {
        return mFavoritesManager.productIsFavorite(mUserManager.getCurrentUser(), product);
    }

    /**
     * Reads the current state first and flips it. A favorite product is unfavorited, the
     * unfavorite event is logged and the view is told false; otherwise the reverse happens with
     * true. The sync request follows either branch.
     */
    public void toggleProductFavorite(Product product) {
        if (isProductFavorite(product)) {
            mFavoritesManager.unfavoriteProduct(mUserManager.getCurrentUser(), product);
            mEventLogManager.createUnFavoriteProductEvent(mUserManager.getCurrentUser(), product);
            getView().onProductFavorited(false);
        } else {
            mFavoritesManager.favoriteProduct(mUserManager.getCurrentUser(), product);
            mEventLogManager.createFavoriteProductEvent(mUserManager.getCurrentUser(), product);
            getView().onProductFavorited(true);
        }

        requestUploadSync();
    }


    public boolean isMediaFavorite(Media media) {
        return mFavoritesManager.mediaIsFavorite(mUserManager.getCurrentUser(), media);
    }

    /**
     * product is only read on the favoriting branch, where its id is stored as a long alongside
     * the media; unfavoriting needs only the media.
     */
    public void toggleMediaFavorite(Media media, Product product) {
        if (isMediaFavorite(media)) {
            mFavoritesManager.unfavoriteMedia(mUserManager.getCurrentUser(), media);
            mEventLogManager.createUnFavoriteMediaEvent(mUserManager.getCurrentUser(), media);
            getView().onMediaFavorited(false);
        } else {
            mFavoritesManager.favoriteMedia(mUserManager.getCurrentUser(), media, (long) product.getProductId());
            mEventLogManager.createFavoriteMediaEvent(mUserManager.getCurrentUser(), media);
            getView().onMediaFavorited(true);
        }

        requestUploadSync();
    }




    /* ===============================================================================================
	 *
	 * Sync logic
	 * =============================================================================================== */


    private void requestUploadSync() {
        // With no logged-in user there is no account to look up, so the change stays local and no
        // sync is requested.
        if (mUserManager.getCurrentUser() != null) {

            String accountName = mUserManager.getCurrentUser().getAccountName();
            Account account = mUserAccountManager.getAccountForAccountName(accountName);

            IVSyncHelper.requestManualSync(account, BuildConfig.AUTHORITY, true);
        }
    }
}
