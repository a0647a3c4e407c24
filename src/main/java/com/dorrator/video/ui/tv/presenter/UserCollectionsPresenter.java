/*
 * Drives the TV collections grid screen. onLoad reads the view type from the launching intent,
 * sets the title, logs a Google Analytics screen view and loads one of five lists: the products in
 * the user details, favorites, recently viewed, a paged category, or paged viewing history.
 * Favorites and recently viewed are read from the local database. For those two types it also
 * requests a manual sync and registers a DBFlow content observer, and each table change reloads
 * the list. Category pages are fetched 10 at a time and chained until the last page, then
 * delivered in one batch. Viewing history is fetched 21 items per page and handed over page by
 * page, with loadNextDataSet asking for more.
 */
package com.dorrator.video.ui.tv.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVUserCollectionsGridActivity;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presents data to {@link TVUserCollectionsGridActivity}
 */

public class UserCollectionsPresenter extends Presenter<TVUserCollectionsGridActivity>
        implements FlowContentObserver.OnModelStateChangedListener{

    private static final String TAG = UserCollectionsPresenter.class.getSimpleName();

    private UserManager mUserManager;
    private UserAccountManager mUserAccountManager;
    private FavoritesManager mFavoritesManager;
    private RecentlyViewedManager mRecentlyViewedManager;
    private IVDataRepository mRepo;
    private Tracker mTracker;
    private FlowContentObserver mObserver;

    /**
     * Paging state from the last category response; while null, loadCategory starts at page 1.
     */
    private PageInfo mCategoryPageInfo;
    private PageInfo mViewHistoryPageInfo;
    /**
     * -1 means no category id was passed, and loadCategory then returns without fetching.
     */
    private int mCategoryId = -1;
    /**
     * Next viewing-history page to request, starting at 1.
     */
    private int mViewHistoryPage = 1;
    /**
     * Collects every fetched category page, and the whole list goes to the view at once.
     */
    private List<ICategorizable> mCategoryData = new ArrayList<>();
    /**
     * Holds all history pages fetched so far, though the view is only given each new page's items.
     */
    private List<Media> mViewHistoryData = new ArrayList<>();
    /**
     * Blocks overlapping history requests; it is set before the fetch and cleared in both
     * callbacks.
     */
    private boolean mLoadingViewingHistory = false;

    @Inject
    public UserCollectionsPresenter(UserManager userManager,
                                    UserAccountManager userAccountManager,
                                    FavoritesManager favoritesManager,
                                    RecentlyViewedManager recentlyViewedManager,
                                    IVDataRepository repository,
                                    Tracker tracker) {
        mUserManager = userManager;
        mUserAccountManager = userAccountManager;
        mFavoritesManager = favoritesManager;
        mRecentlyViewedManager = recentlyViewedManager;
        mRepo = repository;
        mTracker = tracker;

        // Watches the app's content authority so DBFlow model changes reach onModelStateChanged;
        // it only listens to a table once onLoad registers that table.
        mObserver = new FlowContentObserver(BuildConfig.AUTHORITY);
        mObserver.addModelChangeListener(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();

        // A missing extra yields TYPE_INVALID, and the screen closes without loading anything.
        int type = getView().getIntent().getIntExtra("extra_view_type", TVUserCollectionsGridActivity.TYPE_INVALID);
        if (type == TVUserCollectionsGridActivity.TYPE_INVALID) {
            getView().finish();
            // no content type
            return;
        }

        if (type == TVUserCollectionsGridActivity.TYPE_MY_CONTENT) {
            getView().setTitleText(getView().getString(R.string.nav_my_content));
            loadMyContent();

            // Google Analytics
            mTracker.setScreenName("View All - My Content");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } else if (type == TVUserCollectionsGridActivity.TYPE_FAVORITES) {
            // Registered before the sync is requested, so rows the sync writes trigger
            // loadFavorites again.
            mObserver.registerForContentChanges(getView(), Favorite.class);
            requestFavoritesSync();

            getView().setTitleText(getView().getString(R.string.nav_favorites));
            // Shows what is stored locally right now; observer callbacks refresh it later.
            loadFavorites();

            // Google Analytics
            mTracker.setScreenName("View All - Favorites");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } else if (type == TVUserCollectionsGridActivity.TYPE_RECENTLY_VIEWED) {
            mObserver.registerForContentChanges(getView(), RecentlyViewed.class);
            requestRecentlyViewedSync();

            getView().setTitleText(getView().getString(R.string.svod_title_recently_viewed));
            loadRecentlyViewed();

            // Google Analytics
            mTracker.setScreenName("View All - Recently Viewed");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } else if (type == TVUserCollectionsGridActivity.TYPE_CATEGORY) {
            String title = getView().getIntent().getStringExtra("extra_category_title");
            // A missing id leaves -1, so loadCategory fetches nothing and the grid gets no
            // category data.
            mCategoryId = getView().getIntent().getIntExtra("extra_category_id", -1);
            getView().setTitleText(title);
            loadCategory();

            // Google Analytics
            mTracker.setScreenName("View All - Category");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } else if (type == TVUserCollectionsGridActivity.TYPE_VIEWING_HISTORY) {
            getView().setTitleText(getView().getString(R.string.nav_viewing_history));
            loadViewingHistory();

            // Google Analytics
            mTracker.setScreenName("View All - Viewing History");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Stops the table observer that onLoad registers for favorites or recently viewed, so it no
     * longer holds this presenter once the screen is gone.
     */
    public void onDestroy() {
        mObserver.unregisterForContentChanges(IVApplication.getApp());
    }

    private void loadMyContent() {
        // On success the view gets the products list from the user details; on error it gets an
        // empty list, so either way it receives an answer.
        mRepo.fetchUser(new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse response) {
                // The answer comes back later, and by then the view may be gone.
                if (getView() == null) return;
                ((TVUserCollectionsGridActivity)getView()).onMyContentLoaded(response.getProducts());
            }

            @Override
            public void onUserDetailsError() {
                if (getView() == null) return;
                ((TVUserCollectionsGridActivity)getView()).onMyContentLoaded(new ArrayList<>());
            }
        });
    }

    private void loadFavorites() {
        if (getView() == null) return;
        // Reads synchronously from the local store, both from onLoad and on each Favorite table
        // change.
        List<Favorite> favorites = mFavoritesManager.getAllFavoritesForCurrentUser();
        ((TVUserCollectionsGridActivity)getView()).onFavoritesLoaded(favorites);
    }

    private void loadRecentlyViewed() {
        if (getView() == null) return;
        // Same as favorites, filtered by the current user and re-run on each RecentlyViewed table
        // change.
        List<RecentlyViewed> recentlyViewed = mRecentlyViewedManager
                .getAllRecentlyViewedForUser(mUserManager.getCurrentUser());
        ((TVUserCollectionsGridActivity)getView()).onRecentlyViewedLoaded(recentlyViewed);
    }

    private void loadCategory() {
        // Ends the chain when there is no category or the last response was marked as the last
        // page.
        if (mCategoryId == -1 || (mCategoryPageInfo != null && mCategoryPageInfo.getLastPage())) {
            // No category, or we're finished fetching data
            return;
        }

        // The first call, or a response without a next page, asks for page 1; otherwise it asks
        // for nextPage. Example: nextPage 3 requests page 3 with 10 items.
        int page = (mCategoryPageInfo == null || mCategoryPageInfo.getNextPage() == null) ? 1 :
                mCategoryPageInfo.getNextPage();
        mRepo.fetchCategory(mCategoryId, page, 10, new IVDataRepository.CategoryCallback() {
            @Override
            public void onCategorySuccess(CategoryResponse response) {
                // Appends each page's items, so mCategoryData grows across the chained calls.
                mCategoryData.addAll(response.getCategorized().getItems());
                mCategoryPageInfo = response.getCategorized().getPageInfo();

                // Fetches again only when lastPage is explicitly false and nextPage is set;
                // anything else sends the whole accumulated list. Example: 25 items at 10 per page
                // take three requests and produce one delivery of 25.
                if (mCategoryPageInfo != null && mCategoryPageInfo.getLastPage() != null &&
                        !mCategoryPageInfo.getLastPage() && mCategoryPageInfo.getNextPage() != null) {
                    loadCategory();
                } else if (getView() != null) {
                    ((TVUserCollectionsGridActivity)getView()).onCategoryDataLoaded(mCategoryData);
                }
            }

            @Override
            public void onCategoryError() {
                // On error the items gathered so far are still delivered, and that list may be
                // empty.
                if (getView() != null) {
                    ((TVUserCollectionsGridActivity)getView()).onCategoryDataLoaded(mCategoryData);
                }
            }
        });
    }

    private void loadViewingHistory() {
        // While a request is outstanding, further calls are ignored, so the same page is not
        // requested twice.
        if (mLoadingViewingHistory) return;

        mLoadingViewingHistory = true;
        mRepo.fetchViewingHistory(mViewHistoryPage, 21, new IVDataRepository.MediaListCallback() {
            @Override
            public void onMediaListSuccess(MediaListResponse response) {
                mViewHistoryData.addAll(response.getMedia());
                mViewHistoryPageInfo = response.getPageInfo();
                // Advanced only on success, so after an error the next request asks for the same
                // page again.
                mViewHistoryPage++;

                mLoadingViewingHistory = false;
                // Only this page's items are passed on, not the accumulated mViewHistoryData.
                if (getView() == null) return;
                ((TVUserCollectionsGridActivity)getView()).onViewHistoryDataLoaded(response.getMedia());
            }

            @Override
            public void onMediaListError() {
                // Clears the guard so a later loadNextDataSet can retry; the view is not told of
                // the failure.
                mLoadingViewingHistory = false;
            }
        });
    }

    /**
     * Loads the next page of viewing history, if there is one.
     */
    public void loadNextDataSet() {
        // Only viewing history is paged on demand; the other types load fully from onLoad.
        int type = getView().getIntent().getIntExtra("extra_view_type", TVUserCollectionsGridActivity.TYPE_INVALID);
        if (type == TVUserCollectionsGridActivity.TYPE_VIEWING_HISTORY) {
            // Loads more only while nextPage is known and does not exceed totalPages. Example:
            // totalPages 4 with nextPage 4 loads, while nextPage 5 does nothing.
            if (mViewHistoryPageInfo != null && mViewHistoryPageInfo.getTotalPages() != null
                    && mViewHistoryPageInfo.getNextPage() != null
                    && mViewHistoryPageInfo.getTotalPages() >= mViewHistoryPageInfo.getNextPage()) {
                loadViewingHistory();
            }
        }
    }

    //==============================================================================================
    // Sync methods
    //==============================================================================================

    private void requestRecentlyViewedSync() {
        // Without a current user there is no account to sync, so none is requested; the local list
        // is still shown.
        if(mUserManager.getCurrentUser() != null) {
            String accountName = mUserManager.getCurrentUser().getAccountName();
            // Finds the account by the user's account name and asks for a manual sync under the
            // app's authority.
            IVSyncHelper.requestManualRecentlyViewedSync(
                    mUserAccountManager.getAccountForAccountName(accountName),
                    BuildConfig.AUTHORITY);
        }
    }

    private void requestFavoritesSync() {
        if(mUserManager.getCurrentUser() != null) {
            String accountName = mUserManager.getCurrentUser().getAccountName();
            IVSyncHelper.requestManualFavoritesSync(
                    mUserAccountManager.getAccountForAccountName(accountName),
                    BuildConfig.AUTHORITY);
        }
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
        // Only the two registered tables matter. A null table matches neither branch, and each
        // match reloads the whole list.
        if (table == Favorite.class) {
            loadFavorites();
        } else if (table == RecentlyViewed.class) {
            loadRecentlyViewed();
        }
    }
}
