/*
 * Drives the TV playback screen: onLoad fetches the media for the set media id through the
 * repository, hands it to the view and records it as recently viewed, tagged with the product id
 * when that id is above zero. With a product, it then pages through the product's media twenty at
 * a time into one list, and after the last page it picks the first playable, non-live item after
 * the current media as the single related item. The product kept from those responses answers the
 * auto-play questions. Redirect lookups for a media instance's URL run on a separate task that
 * reports back through this presenter. setMediaId and setProductId must be called before onLoad,
 * because the callbacks read those fields.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.MediaObjects;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.network.GetUrlRedirectTask;
import com.dorrator.video.ui.tv.fragment.PlaybackFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlaybackPresenter extends Presenter<PlaybackFragment>
        implements GetUrlRedirectTask.OnRedirectUrlListener {

    private UserManager mUserManager;
    private FavoritesManager mFavoritesManager;
    private RecentlyViewedManager mRecentlyViewedManager;
    private IVDataRepository mRepo;

    private int mMediaId;
    /**
     * -1 means no product; loadMedia only pages product media when the id is above zero, so 0
     * behaves the same way.
     */
    private int mProductId = -1;
    /**
     * Set from the first product response that carries a product and null until then, which makes
     * shouldAutoPlayNext return false and getAutoPlayDelay return 0.
     */
    private Product mProduct;
    private PageInfo mProductMediaPageInfo;
    /**
     * Collects every page of the product's media in server order; getNextMedia searches it for the
     * current media id.
     */
    private List<Media> mProductMedia = new ArrayList<Media>();

    @Inject
    public PlaybackPresenter(UserManager userManager, FavoritesManager favoritesManager,
                             RecentlyViewedManager recentlyViewedManager, IVDataRepository repo) {
        mUserManager = userManager;
        mFavoritesManager = favoritesManager;
        mRecentlyViewedManager = recentlyViewedManager;
        mRepo = repo;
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
                // Only a positive product id leads to the product-tagged viewed record and to
                // paging from page 1.
                if (mProductId > 0) {
                    mRecentlyViewedManager.setMediaViewed(mUserManager.getCurrentUser(),
                            media, Long.valueOf(mProductId));
                    // Reset before paging because each page's callback appends to this list, so a
                    // reload would otherwise add duplicates.
                    mProductMedia = new ArrayList<Media>();
                    loadProductMedia(1);
                }
                else {
                    mRecentlyViewedManager.setMediaViewed(mUserManager.getCurrentUser(), media);
                }
            }

            @Override
            public void onMediaError() {
                if (getView() != null) {
                    getView().showGenericCannotPlayMediaError();
                }
            }
        });
    }

    public void loadProductMedia(int pageNumber) {

        // Asks for twenty items per page; the success callback calls this method again with the
        // next page number until the page info reports the last page, so pages are fetched one
        // after another before related media is reported.
        mRepo.fetchProduct(mProductId, pageNumber, 20, new IVDataRepository.ProductCallback() {

            @Override
            public void onProductSuccess(ProductResponse response) {
                // A later page with no product keeps the product taken from an earlier page.
                if (response.getProduct() != null) {
                    mProduct = response.getProduct();
                }

                if (response.getMedia() != null) {
                    MediaObjects mediaObjects = response.getMedia();
                    mProductMedia.addAll(mediaObjects.getObjects());

                    // With no page info, paging stops here and onRelatedMediaLoaded is not called
                    // for this load.
                    if (mediaObjects.getPageInfo() != null) {
                        mProductMediaPageInfo = mediaObjects.getPageInfo();
                        if (!mProductMediaPageInfo.getLastPage()) {
                            loadProductMedia(mProductMediaPageInfo.getNextPage());
                        } else {
                            // The view gets an empty list, not null, when no item qualifies.
                            Media nextMedia = getNextMedia();
                            List<Media> relatedMedia = new ArrayList<Media>();
                            if (nextMedia != null) {
                                // only the next playable media is shown
                                relatedMedia.add(nextMedia);
                            }
                            if (getView() != null) {
                                getView().onRelatedMediaLoaded(relatedMedia);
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
     * Finds the first entry whose resource id equals the current media id and that is not last,
     * then returns the next qualifying item after it; it returns null if the current media is
     * absent or last. Example: [A, current, live C, D] gives D.
     */
    private Media getNextMedia() {
        for (int i=0; i<mProductMedia.size(); i++) {
            if (mProductMedia.get(i).getResourceId() == mMediaId) {
                if (i < mProductMedia.size()-1) {
                    return getNextMedia(i);
                }
            }
        }
        return null;
    }

    /**
     * Walks forward from position + 1 and skips items that are not playable or are live streams,
     * with one recursive call per skipped item; it returns null once past the end. Example: with
     * size 4 and position 1, index 2 is checked, then index 3, then null.
     */
    private Media getNextMedia(int position) {
        if (mProductMedia != null) {
            int size = mProductMedia.size();
            if (size > position + 1) {
                Media nextMedia = mProductMedia.get(position + 1);
                if (nextMedia.isPlayableMedia() && !nextMedia.isLiveStream()) {
                    return nextMedia;
                }
                else {
                    // get next item in list
                    return getNextMedia(position + 1);
                }
            }
        }
        return null;
    }

    public void getRedirectUrl(MediaInstance mediaInstance) {
        // The task resolves the instance URL using the current user's auth token and reports back
        // through onRedirectComplete.
        new GetUrlRedirectTask(this, mUserManager.getAuthTokenForCurrentUser())
                .execute(new String[]{mediaInstance
                        .getUrl()});
    }

    @Override
    public void onRedirectComplete(String redirectUrl) {
        // The view may have been detached by the time the task finishes.
        if (getView() != null) {
            getView().onRedirectComplete(redirectUrl);
        }
    }


    public boolean shouldAutoPlayNext() {
        if (mProduct != null) {
            return mProduct.isAutoPlayNext();
        }
        return false;
    }

    public int getAutoPlayDelay() {
        // The delay is boxed and may be null; a missing product and a missing delay both give 0.
        if (mProduct != null && mProduct.getAutoPlayDelay() != null) {
            return mProduct.getAutoPlayDelay();
        }
        return 0;
    }
}
