/*
 * Runs the media detail and player screen. It reads the media id, product id and image URL from
 * the launching intent, then loads the media, falling back to the local database when the request
 * fails. It fills a list either with the pages of the media's product or with media related to it.
 * mProductId decides the mode: while it holds INVALID_ID the presenter works on related media, and
 * a failed product fetch switches it to that mode. Paging state lives in mPageInfo; the player
 * service is bound on start, unbound on stop, and attached to the view only when it plays the
 * media shown.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Media_Table;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.service.IVPlayerService;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import javax.inject.Inject;

public class PlayerPresenter extends Presenter<PlayerActivity> {
    private static final String TAG = "PlayerPresenter";

    /**
     * Page size used for every product and related-media request.
     */
    private static final int MEDIA_PER_PAGE = 10;
    /**
     * Default for missing intent extras. A product id equal to it marks related-content mode, and
     * a media id equal to it makes onLoad close the screen.
     */
    private static final int INVALID_ID = -999;

    private IVDataRepository mRepo;
    private UserManager mUserManager;
    private RecentlyViewedManager mRecentlyViewedManager;
    private SharedPreferencesManager mSharedPreferencesManager;
    private Tracker mTracker;

    private int mMediaId;
    private int mProductId;
    private String mMediaImageUrl;

    private PageInfo mPageInfo;
    private boolean mPlayerServiceConnected;
    private boolean mIsLoadingMore = false;

    @Inject
    public PlayerPresenter(UserManager userManager, RecentlyViewedManager recentlyViewedManager, SharedPreferencesManager sharedPreferencesManager, IVDataRepository repository, Tracker tracker) {
        this.mUserManager = userManager;
        this.mRecentlyViewedManager = recentlyViewedManager;
        this.mSharedPreferencesManager = sharedPreferencesManager;
        this.mRepo = repository;
        this.mTracker = tracker;
        // The screen view is sent once per presenter instance, at construction, not on each start.
        this.mTracker.setScreenName("Media Detail");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getView() != null) {
            // Binding on start and unbinding on stop tie the service connection to the visible
            // lifetime of the activity.
            getView().bindToPlayerService();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getView() != null) {
            getView().unbindFromPlayerService();
        }
    }

    /**
     * Triggered when the player service connects
     * @param player the player service
     */
    public void onServiceBound(IVPlayerService player) {
        mPlayerServiceConnected = true;

        if (player != null) {
            if (player.getPlayingMedia() != null && player.getPlayingMedia().getResourceId() == mMediaId) {
                // only binds/attaches the service to the view if the media ids match
                if (getView() != null) {
                    getView().bindServiceToView();
                }
            }
        }
    }

    /**
     * Triggered when the player service disconnects
     */
    public void onServiceUnbound() {
        mPlayerServiceConnected = false;
    }

    @Override
    public void onLoad() {
        super.onLoad();

        // get product id of detail media
        mProductId = getView().getIntent().getIntExtra("extra_product_id", INVALID_ID);

        // get id of detail media
        mMediaId = getView().getIntent().getIntExtra("extra_media_id", INVALID_ID);

        // cache url of detail media image
        mMediaImageUrl = getView().getIntent().getStringExtra("extra_image_url");

        if (mMediaId != INVALID_ID) {
            getMedia(mMediaId);

            if (getView() != null) {
                getView().setAdapterLoading(true);
                getView().setIsRelatedContent();
            }

            // With no product id in the intent this goes straight to related media; otherwise
            // product pages are tried first.
            if (!isRelatedContent()) {
                // load first page of product
                getProduct(mProductId, 1, MEDIA_PER_PAGE);
            } else {
                // load first page of media related to detail media
                getRelatedMedia(mMediaId, 1, MEDIA_PER_PAGE);
            }
        } else {
            // close player activity if no media was found
            if (getView() != null) {
                getView().finish();
            }
        }

    }

    public void onLoadMore() {
        // Paging continues only when page info exists and the server explicitly reported that this
        // is not the last page; a null lastPage stops it.
        if (mPageInfo != null && mPageInfo.getLastPage() != null && !mPageInfo.getLastPage()) {
            if (getView() != null) {
                getView().setAdapterLoading(true);
            }

            if (!isRelatedContent()) {
                getProduct(mProductId, mPageInfo.getNextPage(), MEDIA_PER_PAGE);
            } else {
                getRelatedMedia(mMediaId, mPageInfo.getNextPage(), MEDIA_PER_PAGE);
            }
        }
    }

    /**
     * Whichever source supplies the media, it is both shown and recorded as viewed; an error is
     * shown only when neither the network nor the cache has it.
     */
    private void getMedia(final int mediaId) {
        mRepo.fetchMedia(mediaId, new IVDataRepository.MediaCallback() {
            @Override
            public void onMediaSuccess(Media media) {
                if (getView() != null) {
                    getView().onMediaLoaded(media);
                }
                setMediaViewed(media);
            }

            @Override
            public void onMediaError() {
                // Local DBFlow lookup by resource id, which gives null when no row was cached.
                Media cachedMedia = SQLite.select().from(Media.class).where(Media_Table.resourceId.eq(mediaId)).querySingle();
                if (cachedMedia != null) {
                    if (getView() != null) {
                        getView().onMediaLoaded(cachedMedia);
                    }
                    setMediaViewed(cachedMedia);
                } else {
                    if (getView() != null) {
                        getView().showGenericCannotPlayMediaError();
                    }
                }
            }
        });
    }

    private void getProduct(final int productId, int page, final int itemsPerPage) {
        // mIsLoadingMore stops a second product request from starting while one is in flight,
        // since onLoadMore can be reached again before the callback returns.
        if (mIsLoadingMore) {
            return;
        }
        mIsLoadingMore = true;
        mRepo.fetchProduct(productId, page, itemsPerPage, new IVDataRepository.ProductCallback() {
            @Override
            public void onProductSuccess(ProductResponse response) {
                if (response == null) {
                    return;
                }
                mIsLoadingMore = false;
                if (response.getMedia() != null) {
                    mPageInfo = response.getMedia().getPageInfo();
                }
                if (getView() != null) {
                    getView().onProductLoaded(response);
                }
                // Each loaded page immediately requests the next one, so product pages chain.
                // Example: page 1 reporting lastPage false and nextPage 2 fetches page 2, and so
                // on until a page reports lastPage true.
                onLoadMore();
            }

            @Override
            public void onProductError() {
                mIsLoadingMore = false;
                // Setting INVALID_ID flips isRelatedContent to true, so later paging and view
                // records use the related-media path; the list then restarts at page 1 of related
                // media.
                mProductId = INVALID_ID;
                getRelatedMedia(mMediaId, 1, itemsPerPage);
            }
        });
    }

    private void getRelatedMedia(int mediaId, int page, int itemsPerPage) {
        mRepo.fetchRelatedMedia(mediaId, page, itemsPerPage, new IVDataRepository.MediaListCallback() {
            @Override
            public void onMediaListSuccess(MediaListResponse response) {
                // Replaces the paging state with the related list's own, so onLoadMore continues
                // this list.
                mPageInfo = response.getPageInfo();
                if (getView() != null) {
                    getView().onRelatedMediaLoaded(response);
                    getView().setAdapterLoading(false);
                }
            }

            @Override
            public void onMediaListError() {
                if (getView() != null) {
                    getView().setAdapterLoading(false);
                }
            }
        });
    }

    public void onRelatedMediaClicked(Media media) {
        // Updating mMediaId also changes which playing media onServiceBound will attach to the
        // view.
        mMediaId = media.getResourceId();
        setMediaViewed(media);

        // if content is related, load more media related to the selected media
        if (isRelatedContent()) {
            // The old list's paging state is dropped before page 1 of the related list for the
            // newly selected media is fetched; in product mode the list stays as it is.
            mPageInfo = null;
            getRelatedMedia(mMediaId, 1, MEDIA_PER_PAGE);
        }
    }

    private void setMediaViewed(Media media) {
        if (!isRelatedContent()) {
            // In product mode the view is recorded together with the product id, widened to a
            // Long.
            mRecentlyViewedManager.setMediaViewed(mUserManager.getCurrentUser(), media, Long.valueOf(mProductId));
        } else {
            mRecentlyViewedManager.setMediaViewed(mUserManager.getCurrentUser(), media);
        }
    }

    public void clearLastPlayedMedia() {
        // Clears the saved last-played media of the current user only.
        mSharedPreferencesManager.clearLastPlayedMedia(mUserManager.getCurrentUser());
    }

    public int getMediaId() {
        return mMediaId;
    }

    public int getProductId() {
        return mProductId;
    }

    public String getMediaImageUrl() {
        return mMediaImageUrl;
    }

    public boolean isRelatedContent() {
        // True when no product id came with the intent, or after a product fetch failed.
        return mProductId == INVALID_ID;
    }

}
