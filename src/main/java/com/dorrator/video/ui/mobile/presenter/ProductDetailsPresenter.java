/*
 * Loads one product and pages of its media from the repository, then hands each response to the
 * attached activity. loadProduct fetches page 1 and records the product id and the page info.
 * loadMore then asks for the following page using that id and info, so it does nothing until a
 * first load has succeeded. The mIsLoading flag lets at most one fetch start at a time.
 * mNetworkCall holds the pending call so cancelNetworkRequest can stop it. Each success path also
 * passes the product to saveToRecentlyViewed.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.MediaObjects;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.Product_Table;
import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;

public class ProductDetailsPresenter extends Presenter<ProductDetailsActivity> {
	/**
	 * Page size used by loadMore, and by loadProduct when the caller passes no count.
	 */
	private static final int MEDIA_ITEMS_PER_PAGE = 10;
	private int mProductId;
	private int mMediaCount = 0;
	/**
	 * Set when a fetch starts and cleared in either of its callbacks; both loaders return early
	 * while it is set.
	 */
	private boolean mIsLoading = false;
	private Call<ProductResponse> mNetworkCall;
	/**
	 * Paging state from the last successful response. It stays null until one arrives, and
	 * loadMore is a no-op until then.
	 */
	private PageInfo mPageInfo;
	private Product mProduct;
	@Inject
	IVDataRepository mRepo;
	@Inject
	RecentlyViewedManager mRecentlyViewedManager;
	@Inject
	UserManager mUserManager;
	@Inject
	Tracker mTracker;

	@Inject
	public ProductDetailsPresenter() {
	}

	/**
	 * @param mediaCount 0 if unknown, use 10 for fetch
	 */
	public void loadProduct(int productId, int mediaCount) {
		// Repeat calls are ignored while a fetch is pending, so a second request never overwrites
		// mNetworkCall.
		if (mIsLoading) return;
		mTracker.setScreenName("Collection Detail");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mProductId = productId;
		mMediaCount = mediaCount;
		// A count of 0 or less becomes 10. For example, loadProduct(7, 0) requests page 1 with 10
		// items, while loadProduct(7, 25) requests 25; mMediaCount keeps the raw value.
		mediaCount= mediaCount<=0? MEDIA_ITEMS_PER_PAGE : mediaCount;
		mIsLoading = true;

		mNetworkCall = mRepo.fetchProduct(mProductId, 1, mediaCount, new IVDataRepository.ProductCallback() {
			@Override
			public void onProductSuccess(ProductResponse response) {

				// Page info and the cleared flag are stored before the view is notified, so a
				// loadMore started from onProductLoaded sees them.
				mPageInfo = response.getMedia().getPageInfo();
				mIsLoading = false;
				mProduct = response.getProduct();
				mNetworkCall = null;
				// The view may have detached while the request ran, and the callback is then
				// skipped.
				if (getView() != null) {
					getView().onProductLoaded(response);
				}
				saveToRecentlyViewed(mUserManager.getCurrentUser(), response.getProduct());

			}

			@Override
			public void onProductError() {
				mIsLoading = false;
				mNetworkCall = null;
				if (getView() != null) {
					getView().onProductLoadError();
				}

			}
		});

	}

	public void loadMore() {
		// Nothing is fetched while busy, before the first successful load, or once the response
		// marked the last page.
		if (mIsLoading || mPageInfo == null || mPageInfo.getLastPage()) return;
		getView().setAdapterLoading(true);
		mIsLoading = true;
		// If the page info carries no next page number, page 0 is requested.
		int nextPage = 0;
		if (mPageInfo.getNextPage() != null) {
			nextPage = mPageInfo.getNextPage();
		}

		mNetworkCall = mRepo.fetchProduct(mProductId, nextPage, MEDIA_ITEMS_PER_PAGE, new IVDataRepository.ProductCallback() {
			@Override
			public void onProductSuccess(ProductResponse response) {
				mPageInfo = response.getMedia().getPageInfo();
				mIsLoading = false;
				if (getView() != null) {
					getView().onProductLoaded(response);

				}
				saveToRecentlyViewed(mUserManager.getCurrentUser(), response.getProduct());
				mNetworkCall = null;
				if (getView() != null) {
					getView().setAdapterLoading(false);
				}
			}

			@Override
			public void onProductError() {
				// Loading state is cleared before the fallback, so a later loadMore can try again.
				mIsLoading = false;
				mNetworkCall = null;
				// fall back to the locally stored product
				Product productInDb = SQLite.select()
				                            .from(Product.class)
				                            .where(Product_Table.productId.eq(mProductId))
				                            .querySingle();
				// A stored copy is wrapped in a response that holds only the product and is shown
				// as if fetched. With no stored copy, the view just has its loading indicator
				// turned off.
				if (productInDb != null) {
					ProductResponse response = new ProductResponse();
					MediaObjects mediaObject = new MediaObjects();
					mediaObject.setObjects(new ArrayList<>());
					response.setProduct(productInDb);
					if (getView() != null) {
						getView().onProductLoaded(response);
					}

					saveToRecentlyViewed(mUserManager.getCurrentUser(), productInDb);
				}
				// The paging indicator is turned off whether or not a stored product was found.
				if (getView() != null) {
					getView().setAdapterLoading(false);
				}
			}
		});
	}

	public void cancelNetworkRequest() {
		// Stops the pending fetch, if any, and drops the reference.
		if (mNetworkCall != null) mNetworkCall.cancel();
		mNetworkCall = null;
	}

	public void saveToRecentlyViewed(User user, Product product) {
	}
}
