/*
 * Drives one list screen whose kind comes from the launching intent's "extra_list_type" integer.
 * onLoad picks the matching adapter on the view, sets an analytics screen name and sends a
 * screen-view hit, and for server-backed kinds it starts the first fetch. loadMore then sends the
 * request for that kind: a search, a user-details fetch or a viewing-history fetch. The paged
 * requests share mPageInfo as their page cursor and stop once the last page is reported. Offline,
 * recently viewed and favorites lists are read instead through the get methods, scoped to the
 * current user. onLoad must run before loadMore, since it sets the list kind and the search query.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Offline;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.SearchResponse;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.UserSpecificListActivity;
import com.raizlabs.android.dbflow.list.FlowCursorList;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Views that use this Presenter: {@link UserSpecificListActivity}
 */
public class UserSpecificListPresenter extends Presenter<UserSpecificListActivity> {

    private static final String TAG = "UserSpecificListPresenter";
    /**
     * Item count asked for by each paged request: media search, product search and viewing
     * history.
     */
    private static final int PAGE_SIZE = 10;

    @Inject
    IVDataRepository mRepo;

    @Inject
    UserManager mUserManager;

    @Inject
    Tracker mTracker;

    /**
     * Stays -1 when the intent lacks the extra. That value matches no branch in onLoad or
     * loadMore, so only the title update and the hit run.
     */
    private int mListViewType;
    private String mSearchQuery;
    /**
     * Page cursor from the last successful paged response. While it is null, the next request asks
     * for page 1.
     */
    private PageInfo mPageInfo;
    /**
     * Set as soon as the user-details request starts and never cleared, so loadMore issues that
     * request once, even after a failure.
     */
    private boolean mHasLoadedMyContent = false;

    @Inject
    public UserSpecificListPresenter() {
    }

    @Override
    public void onLoad() {
        super.onLoad();
        mListViewType = getView().getIntent().getIntExtra("extra_list_type", -1);

        // Must come before any loadMore call below, because the search requests send mSearchQuery.
        initSearchQuery();

        // List types: 0 offline, 1 recently viewed, 2 favorites, 3 my content,
        // 4 collection search, 5 media search, 6 viewing history
        if (2 == mListViewType) {
            getView().setFavoritesAdapter();
            mTracker.setScreenName("Favorites");
        } else if (0 == mListViewType) {
            getView().setOfflineAdapter();
            mTracker.setScreenName("Offline Media");
        } else if (1 == mListViewType) {
            getView().setRecentlyViewedAdapter();
            mTracker.setScreenName("View All - Recently Viewed");
        } else if (5 == mListViewType
            || 4 == mListViewType) {
            getView().setSearchAdapter();
            // Kinds 4 and 5 share one search adapter; loadMore picks the media or product request
            // from mListViewType.
            loadMore();
            if (4 == mListViewType) {
                mTracker.setScreenName("Search Results - View All Collections");
            } else {
                mTracker.setScreenName("Search Results - View All Media");
            }
        } else if (3 == mListViewType) {
            getView().setMyContentAdapter();
            loadMore();
            mTracker.setScreenName("My Content");
        } else if (6 == mListViewType) {
            getView().setViewingHistoryAdapter();
            loadMore();
            mTracker.setScreenName("Viewing History");
        }

        getView().updateTitle(mListViewType);
        // For an unknown kind no screen name is set above, so the hit goes out with whatever name
        // the tracker already holds.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * These three kinds are local lists with no paging, so loadMore never fetches them.
     */
    public FlowCursorList<Offline> getOffline() {
        return mRepo.getAllOffline(mUserManager.getCurrentUser());
    }

    public FlowCursorList<RecentlyViewed> getRecentlyViewed() {
        return mRepo.getAllRecentlyViewed(mUserManager.getCurrentUser());
    }

    public FlowCursorList<Favorite> getFavorites() {
        return mRepo.getAllFavorites(mUserManager.getCurrentUser());
    }

    /**
     * When the extra is absent, mSearchQuery keeps its current value, which is null on first load.
     */
    public void initSearchQuery() {
        if (getView().getIntent().hasExtra("extra_search_query")) {
            mSearchQuery = getView().getIntent().getStringExtra("extra_search_query");
        }
    }

    public void searchMedia() {
        // Stops once the server has reported the last page. Example: after a response reports next
        // page 3 and is not the last, the next call asks for page 3 with 10 items.
        if (mPageInfo != null && mPageInfo.getLastPage()) return;

        getView().setAdapterLoading(true);
        int nextPageToLoad = (mPageInfo!=null) ? mPageInfo.getNextPage() : 1;

        mRepo.doSearchMedia(mSearchQuery, nextPageToLoad, PAGE_SIZE, new IVDataRepository.SearchCallback() {
            @Override
            public void onSearchSuccess(SearchResponse response) {
                // Paging info and items both come from the media section of the search response.
                mPageInfo = response.getMedia().getPageInfo();
                getView().onSearchMediaLoaded(response.getMedia().getMedia());
                getView().setAdapterLoading(false);
                getView().setLoading(false);
            }

            @Override
            public void onSearchError() {
                // mPageInfo is left unchanged on error, so a later loadMore asks for the same page
                // again.
                getView().setAdapterLoading(false);
                getView().setLoading(false);
                getView().onSearchMediaError();
            }
        });
    }

    public void searchProducts() {
        // Same paging as searchMedia, but the page info and items come from the products section
        // of the response.
        if (mPageInfo != null && mPageInfo.getLastPage()) return;

        getView().setAdapterLoading(true);
        int nextPageToLoad = (mPageInfo!=null) ? mPageInfo.getNextPage() : 1;

        mRepo.doSearchProducts(mSearchQuery, nextPageToLoad, PAGE_SIZE, new IVDataRepository.SearchCallback() {
            @Override
            public void onSearchSuccess(SearchResponse response) {
                mPageInfo = response.getProducts().getPageInfo();
                getView().onSearchProductsLoaded(response.getProducts().getProducts());
                getView().setAdapterLoading(false);
                getView().setLoading(false);
            }

            @Override
            public void onSearchError() {
                getView().setAdapterLoading(false);
                getView().setLoading(false);
                getView().onSearchProductsError();
            }
        });
    }

    public void loadMyContent() {
        // mPageInfo is never set on this path, so only mHasLoadedMyContent stops repeat requests.
        if (mPageInfo != null && mPageInfo.getLastPage()) return;

        // We don't support pagination for My Content: so the content displayed is always page 1
        mHasLoadedMyContent = true;

        mRepo.fetchUser(new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse response) {
                getView().setAdapterLoading(false);
                getView().setLoading(false);
                getView().onMyContentLoaded(response.getProducts());
            }

            @Override
            public void onUserDetailsError() {
                getView().setAdapterLoading(false);
                getView().setLoading(false);
                // A failure is shown as an empty content list, not as an error.
                getView().onMyContentLoaded(new ArrayList<>());
            }
        });
    }

    public void loadViewingHistory() {
        if (mPageInfo != null && mPageInfo.getLastPage()) return;
        // As in the searches, page 1 is used until a response supplies paging info.
        int nextPageToLoad = (mPageInfo==null) ? 1 : mPageInfo.getNextPage();

        mRepo.fetchViewingHistory(nextPageToLoad, PAGE_SIZE, new IVDataRepository.MediaListCallback() {
            @Override
            public void onMediaListSuccess(MediaListResponse response) {
                // Here the page info is read from the top level of the response.
                mPageInfo = response.getPageInfo();
                getView().onViewingHistoryLoaded(response.getMedia());
                getView().setAdapterLoading(false);
                getView().setLoading(false);
            }

            @Override
            public void onMediaListError() {
                getView().setAdapterLoading(false);
                getView().setLoading(false);
                getView().onSearchProductsError();
            }
        });
    }

    /**
     * Kinds 0, 1 and 2, and unknown kinds, do nothing here.
     */
    public void loadMore() {
        if (mListViewType == 5) {
            searchMedia();
        } else if (mListViewType == 4) {
            searchProducts();
        } else if (mListViewType == 3) {
            // My content is fetched once, because it has no pages.
            if (!mHasLoadedMyContent) loadMyContent();
        } else if (mListViewType == 6) {
            loadViewingHistory();
        }
    }
}
