/*
 * Runs searches for the TV search screen and forwards the results to one registered listener.
 * performSearch fetches a first combined page of 10, while performProductSearch and
 * performMediaSearch fetch further pages of products or media alone for the last query. Each path
 * also sends analytics screen views, starting with one at construction. Only the combined search
 * is kept and cancelled when a new query starts. The paged searches reuse the stored query string,
 * so performSearch has to run with a non-empty query first.
 */
package com.dorrator.video.ui.tv.presenter;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Config;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.ProductsListResponse;
import com.dorrator.data.model.response.SearchResponse;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVSearchActivity;

import javax.inject.Inject;

import retrofit2.Call;

public class SearchPresenter extends Presenter<TVSearchActivity> {

	private static final String TAG = "SearchPresenter";

	private UserManager mUserManager;
	private FavoritesManager mFavoritesManager;
	private RecentlyViewedManager mRecentlyViewedManager;
	private IVDataRepository mRepo;
	private Tracker mTracker;

	private Call< SearchResponse > mSearchCall;
	private Call< SearchResponse > mProductSearchCall;
	private Call< SearchResponse > mMediaSearchCall;

	/**
	 * Single receiver for every result. When it is null, results and errors are dropped, though
	 * analytics hits are still sent.
	 */
	private SearchResultListener mListener;

	/**
	 * Written only by performSearch and only for non-empty input, so an empty query leaves the
	 * previous query in place for the paged searches.
	 */
	private String mSearchString;


	@Inject
	public SearchPresenter( UserManager userManager, FavoritesManager favoritesManager,
			RecentlyViewedManager recentlyViewedManager, IVDataRepository ivDataRepository,
			Tracker tracker ) {
		mUserManager = userManager;
		mFavoritesManager = favoritesManager;
		mRecentlyViewedManager = recentlyViewedManager;
		mRepo = ivDataRepository;
		mTracker = tracker;

		 // Each construction reports the Search screen, so every presenter the factory builds
		 // sends one hit.
		 mTracker.setScreenName("Search");
		 mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}




	public void performSearch( String searchString ) {

		// The previous combined search is cancelled even when the new query is empty, so clearing
		// the text also cancels the request still running for the old text.
		if ( mSearchCall != null && !mSearchCall.isCanceled() ) {
			mSearchCall.cancel();
			mSearchCall = null;
		}

		if (TextUtils.isEmpty(searchString)) {
			return;
		}

		mSearchString = searchString;

		// Always asks for page 1 with 10 items per list; later pages come through the product or
		// media searches.
		mSearchCall = mRepo.doSearch(
				searchString, 1, 10,
				new IVDataRepository.SearchCallback() {
					@Override
					public void onSearchSuccess( SearchResponse searchResponse ) {

						if ( mListener != null ) {
							mListener.onSearchResult( searchResponse );
						}

						// "Search Results" is logged when media or products is non-empty. If both
						// lists are missing or empty, the no-results screen is logged.
						if ((searchResponse.getMedia() != null
								&& searchResponse.getMedia().getMedia() != null
								&& searchResponse.getMedia().getMedia().size() > 0)
								|| (searchResponse.getProducts() != null
								&& searchResponse.getProducts().getProducts() != null
								&& searchResponse.getProducts().getProducts().size() > 0)) {

							mTracker.setScreenName("Search Results");
							mTracker.send(new HitBuilders.ScreenViewBuilder().build());
						} else {
							mTracker.setScreenName("Search Results - No Results");
							mTracker.send(new HitBuilders.ScreenViewBuilder().build());
						}
					}

					@Override
					public void onSearchError() {
						if ( mListener != null ) {
							mListener.onSearchError();
						}
					}
				}
		);
	}


	public void performProductSearch( int pageNum ) {

		// Page 2 is the first page past the combined results, so reaching it is logged as opening
		// the full collections list; page 1 and pages 3 and on send no hit.
		if (pageNum == 2) {
			mTracker.setScreenName("Search Results - View All Collections");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}

		// The returned call is not kept, so a newer performSearch does not cancel this request.
		mRepo.doSearchProducts(
				mSearchString, pageNum, 10,
				new IVDataRepository.SearchCallback() {
					@Override
					public void onSearchSuccess( SearchResponse searchResponse ) {

						if ( mListener != null ) {
							// A successful call with a null body is reported to the listener as a
							// product error.
							if ( searchResponse == null ) {
								mListener.onSearchProductError();

							} else {
								mListener.onSearchProductResult( searchResponse.getProducts() );
							}
						}
					}

					@Override
					public void onSearchError() {
						if ( mListener != null ) {
							mListener.onSearchProductError();
						}
					}
				}
		);
	}

	public void performMediaSearch( int pageNum ) {

		// Mirrors the product search: page 2 logs the full media view, and a null response counts
		// as a media error.
		if (pageNum == 2) {
			mTracker.setScreenName("Search Results - View All Media");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}

		mRepo.doSearchMedia(
				mSearchString, pageNum, 10,
				new IVDataRepository.SearchCallback() {
					@Override
					public void onSearchSuccess( SearchResponse searchResponse ) {

						if ( mListener != null ) {
							if ( searchResponse == null ) {
								mListener.onSearchMediaError();

							} else {
								mListener.onSearchMediaResult( searchResponse.getMedia() );
							}
						}
					}

					@Override
					public void onSearchError() {
						if ( mListener != null ) {
							mListener.onSearchMediaError();
						}
					}
				}
		);
	}




	public Config getUserConfig() {
		return mUserManager.getCurrentUserConfig();
	}




	public void setSearchResultListener( SearchResultListener listener ) {
		mListener = listener;
	}



	/**
	 * Each of the three search paths reports through one result method and one error method.
	 */
	public interface SearchResultListener {
		void onSearchResult( SearchResponse result );
		void onSearchError();
		void onSearchProductResult( ProductsListResponse result );
		void onSearchProductError();
		void onSearchMediaResult( MediaListResponse result );
		void onSearchMediaError();
	}
}
