/*
 * Drives the TV video player. setMediaId, and optionally setProductId, are expected before onLoad,
 * which fetches the media and hands it to the view. When the product id is above zero, the media
 * is recorded as viewed along with that product, and the product's media is fetched 20 per page,
 * chaining until the last page. The product from that response supplies the auto-play settings,
 * and the next playable item after the current media is sent to the view as related media.
 * Playback URLs are resolved through GetUrlRedirectTask using the current user's auth token, and
 * playback progress is written back to the stored recently-viewed record.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.MediaObjects;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.network.GetUrlRedirectTask;
import com.dorrator.video.ui.tv.activity.TVVideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presents data to {@link TVVideoPlayerActivity}
 */

public class VideoPlayerPresenter extends Presenter<TVVideoPlayerActivity>
        implements GetUrlRedirectTask.OnRedirectUrlListener {

    private static final String TAG = VideoPlayerPresenter.class.getSimpleName();

    private UserManager mUserManager;
    private FavoritesManager mFavoritesManager;
    private RecentlyViewedManager mRecentlyViewedManager;
    private IVDataRepository mRepo;

    /**
     * Defaults to 0 until setMediaId is called; getNextMedia also uses it to find the current
     * track.
     */
    private int mMediaId;
    /**
     * A value of 0 or below, including the default -1, plays the media on its own without loading
     * a product.
     */
    private int mProductId = -1;
    private PageInfo mProductMediaPageInfo;
    /**
     * Product media pages in fetch order; it is reset before page 1 so a reload does not append
     * duplicates.
     */
    private List<Media> mProductMedia = new ArrayList<>();
    /**
     * Comes from the latest response that included a product; while null, auto play is off.
     */
    private Product mProduct;

    @Inject
    public VideoPlayerPresenter(UserManager userManager,
                                FavoritesManager favoritesManager,
                                RecentlyViewedManager recentlyViewedManager,
                                IVDataRepository repository) {
        mUserManager = userManager;
        mFavoritesManager = favoritesManager;
        mRecentlyViewedManager = recentlyViewedManager;
        mRepo = repository;
    }

    public void setMediaId(int mediaId) {
        mMediaId = mediaId;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public int getProductId() {
        return mProductId;
    }

    @Override
    public void onLoad() {
        super.onLoad();

        loadMedia();
    }

    public void loadMedia() {
        mRepo.fetchMedia(mMediaId, new IVDataRepository.MediaCallback() {
            @Override
            public void onMediaSuccess(Media media) {
                if (getView() != null) {
                    getView().onMediaLoaded(media);
                }

                // Check if we should load related media
                if (mProductId > 0) {
                    // The view is recorded whether or not the view is still attached.
                    mRecentlyViewedManager.setMediaViewed(mUserManager.getCurrentUser(), media, Long.valueOf(mProductId));
                    mProductMedia = new ArrayList<>();
                    loadProductMedia(1);
                } else {
                    mRecentlyViewedManager.setMediaViewed(mUserManager.getCurrentUser(), media);
                }
            }

            @Override
            public void onMediaError() {
                if (getView() != null) {
                    getView().setLoading(false);
                    // Ends loading and shows a generic error; no retry happens here.
                    getView().showGenericCannotPlayMediaError();
                }
            }
        });
    }

    public void loadProductMedia(int page) {
        mRepo.fetchProduct(mProductId, page, 20, new IVDataRepository.ProductCallback() {
            @Override
            public void onProductSuccess(ProductResponse response) {
                // A page without a product keeps the earlier one.
                if (response.getProduct() != null) {
                    mProduct = response.getProduct();
                }

                if (response.getMedia() != null) {
                    MediaObjects mediaResponse = response.getMedia();
                    // Pages are appended in order, and getNextMedia depends on that order to find
                    // the following track.
                    mProductMedia.addAll(mediaResponse.getObjects());

                    if (mediaResponse.getPageInfo() != null) {
                        mProductMediaPageInfo = mediaResponse.getPageInfo();

                        // Related media is computed only once the last page is in, since the
                        // current track and the next one may sit on any page.
                        if (!mProductMediaPageInfo.getLastPage()) {
                            loadProductMedia(mProductMediaPageInfo.getNextPage());
                        } else {
                            // Get next media, if any
                            Media nextTrack = getNextMedia();
                            List<Media> list = new ArrayList<>();
                            // An empty list tells the view there is no next item.
                            if (nextTrack != null) {
                                list.add(nextTrack);
                            }
                            if (getView() != null) {
                                ((TVVideoPlayerActivity)getView()).onRelatedMediaLoaded(list);
                            }
                        }
                    }
                }
            }

            @Override
            public void onProductError() {
            }
        });
    }

    /**
     * Finds the current media by resource id and then looks past it; if the current track is last
     * or absent, the result is null. Example: ids [5,7,9] with mMediaId 7 match at index 1, and
     * index 2 is checked next.
     */
    private Media getNextMedia() {
        for (int i = 0; i < mProductMedia.size(); i++) {
            Media track = mProductMedia.get(i);
            if (track.getResourceId().intValue() == mMediaId && i < mProductMedia.size() - 1) {
                return getNextMedia(i);
            }
        }
        return null;
    }

    /**
     * Skips unplayable items by recursion. Example: with [A current, B unplayable, C playable],
     * index 0 checks B, recurses with 1 and returns C; running past the end returns null.
     */
    private Media getNextMedia(int currentTrackIndex) {
        if (mProductMedia != null && mProductMedia.size() > currentTrackIndex + 1) {
            Media nextTrack = mProductMedia.get(currentTrackIndex + 1);

            if (!nextTrack.isPlayableMedia()) {
                // Find the next playable media
                return getNextMedia(currentTrackIndex + 1);
            } else {
                return nextTrack;
            }
        }
        return null;
    }

    public void getRedirectUrl(MediaInstance instance) {
        // Resolves the media URL's redirect with the user's auth token, and the result comes back
        // through onRedirectComplete.
        new GetUrlRedirectTask(this,
                mUserManager.getAuthTokenForCurrentUser()).execute(instance.getUrl());
    }

    @Override
    public void onRedirectComplete(String redirectUrl) {
        if (getView() != null) {
            // Loading is turned off only after the view has the final URL.
            getView().onRedirectComplete(redirectUrl);
            getView().setLoading(false);
        }
    }

    public void setRecentlyViewedProgress(Media media, long viewProgress, long viewDuration) {
        RecentlyViewed recentlyViewed = mRecentlyViewedManager
                .getRecentlyViewedForMediaAndUser(media, mUserManager.getCurrentUser());
        // If there is no stored record for this user and media, the progress is simply dropped.
        if (recentlyViewed == null) return;
        recentlyViewed.setViewProgress(viewProgress);
        recentlyViewed.setViewDuration(viewDuration);
        // Progress and duration are saved together in one write.
        recentlyViewed.save();
    }

    public boolean shouldAutoPlayNext() {
        if (mProduct != null) {
            // Both auto-play settings come from the product, so media played without a product
            // never auto-plays and reports a delay of 0, and a missing delay also counts as 0.
            return mProduct.isAutoPlayNext();
        }
        return false;
    }

    public int getAutoPlayDelay() {
        if (mProduct != null && mProduct.getAutoPlayDelay() != null) {
            return mProduct.getAutoPlayDelay();
        }
        return 0;
    }
}
