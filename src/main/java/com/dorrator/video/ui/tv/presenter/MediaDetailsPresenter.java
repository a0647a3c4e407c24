/*
 * Loads the TV media details screen. onLoad fetches the main media item, then either pages through
 * a product's media or fetches one page of related media, depending on the product id, and pushes
 * the results to the view. The presenter also records the item as recently viewed, and toggles
 * favorites with an event log entry and a sync request. setMediaId and setProductId must be called
 * before onLoad, because onLoad reads both fields to choose its path.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaObjects;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MediaDetailsPresenter extends Presenter<TVMediaDetailsActivity>{

  private UserManager mUserManager;
  private UserAccountManager mUserAccountManager;
  private FavoritesManager mFavoritesManager;
  private RecentlyViewedManager mRecentlyViewedManager;
  private EventLogManager mEventLogManager;
  private IVDataRepository mRepo;

  /**
   * Zero, the default if setMediaId is never called, or any negative id makes onLoad finish the
   * activity.
   */
  private int mMediaId;
  /**
   * Null means no product. The field also travels into favoriteMedia, so it may be null there.
   */
  private Long mProductId = null;
  private PageInfo mProductMediaPageInfo;
  /**
   * Accumulates product media across pages and is delivered to the view as one list.
   */
  private List<Media> mRelatedMedia = new ArrayList<Media>();

  @Inject
  public MediaDetailsPresenter(UserManager userManager, UserAccountManager userAccountManager, FavoritesManager favoritesManager, RecentlyViewedManager recentlyViewedManager, EventLogManager eventLogManager, IVDataRepository repo) {
    mUserManager = userManager;
    mUserAccountManager = userAccountManager;
    mFavoritesManager = favoritesManager;
    mRecentlyViewedManager = recentlyViewedManager;
    mEventLogManager = eventLogManager;
    mRepo = repo;
  }

  public void setMediaId(int mediaId) {
    mMediaId = mediaId;
  }

  public void setProductId(int productId) {
    // The int is widened to a Long. A negative value is stored but fails the >= 0 test in onLoad;
    // for example, setProductId(-1) leads to loadRelatedMedia.
    mProductId = (long) productId;
  }

  @Override
  public void onLoad() {
    super.onLoad();

    if (mMediaId <= 0) {
      getView().finish();
    } else {
      // Only loadMedia's callbacks clear this flag; the related-media loads leave it alone.
      getView().setLoading(true);

      loadMedia();

      if (mProductId != null && mProductId >= 0) {
        loadProductMedia(1);
      } else {
        loadRelatedMedia();
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public void loadMedia() {
    mRepo.fetchMedia(mMediaId, new IVDataRepository.MediaCallback() {
      @Override public void onMediaSuccess(Media media) {
        getView().onMediaLoaded(media);
        getView().setLoading(false);
        mRecentlyViewedManager.setMediaViewed(mUserManager.getCurrentUser(), media);
      }
      @Override public void onMediaError() {
        getView().setLoading(false);
      }
    });
  }

  private void loadProductMedia(int pageNumber) {
    mRepo.fetchProduct(mProductId.intValue(), pageNumber, 20, new IVDataRepository.ProductCallback() {
      @Override public void onProductSuccess(ProductResponse productResponse) {
        if (productResponse != null && productResponse.getMedia() != null) {
          MediaObjects mediaObjects = productResponse.getMedia();
          // Pages are chained: after a page is appended, a page that is not the last triggers a
          // request for getNextPage. The view gets the list only when a page reports it is the
          // last or has no page info. For example, three pages of 20 deliver 60 items in one call.
          mRelatedMedia.addAll(productResponse.getMedia().getObjects());

          if (mediaObjects.getPageInfo() != null && !mediaObjects.getPageInfo().getLastPage()) {
            loadProductMedia(mediaObjects.getPageInfo().getNextPage());
          } else {
            getView().onRelatedMediaLoaded(mRelatedMedia);
          }
        }
      }
      // On failure the view still receives whatever pages were gathered before it, which may be an
      // empty list.
      @Override public void onProductError() { getView().onRelatedMediaLoaded(mRelatedMedia); }
    });
  }

  public void loadRelatedMedia() {
    // Only the first page of up to 20 related items is requested; there is no paging on this path.
    mRepo.fetchRelatedMedia(mMediaId, 1, 20, new IVDataRepository.MediaListCallback() {
      @Override public void onMediaListSuccess(MediaListResponse mediaListResponse) {
        getView().onRelatedMediaLoaded(mediaListResponse.getMedia());
      }
      @Override public void onMediaListError() {

      }
    });
  }

  public boolean isMediaFavorite(Media media) {
    return mFavoritesManager.mediaIsFavorite(mUserManager.getCurrentUser(), media);
  }

  public void toggleMediaFavorite(Media media) {
    // The favorite state is read before the change, so the view callback and the event log both
    // reflect the flipped value; a sync is requested after either branch.
    if (isMediaFavorite(media)) {
      mFavoritesManager.unfavoriteMedia(mUserManager.getCurrentUser(), media);
      mEventLogManager.createUnFavoriteMediaEvent(mUserManager.getCurrentUser(), media);
      getView().onMediaFavorited(false);
    } else {
      mFavoritesManager.favoriteMedia(mUserManager.getCurrentUser(), media, mProductId);
      mEventLogManager.createFavoriteMediaEvent(mUserManager.getCurrentUser(), media);
      getView().onMediaFavorited(true);
    }
    requestSync();
  }

  private void requestSync() {
    if (mUserManager.getCurrentUser() != null) {
      String accountName = mUserManager.getCurrentUser().getAccountName();
      IVSyncHelper.requestManualSync(mUserAccountManager.getAccountForAccountName(accountName), BuildConfig.AUTHORITY, true);
    }
  }
}
