/*
 * Shows a pull-to-refresh home list whose adapter depends on the current user: an SVOD user gets a
 * multi-row adapter that several independent repository requests fill, and any other user gets a
 * single product list. A refresh turns on the spinner, clears the adapter and fetches user
 * details. On success, or on failure with a locally held user, it builds the adapter, starts the
 * row loads and stops the spinner. Each async callback that checks isAdded drops responses that
 * arrive after detach, and SVOD row callbacks end in validateLoading, which chooses between the
 * list and the no-content view. Connectivity is checked again on activity creation, on resume and
 * on each network event from the bus, which switches between the list and the offline view.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.ProductsListResponse;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.NetworkConnectivityEvent;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.adapter.HomeAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODHomeAdapter;
import com.dorrator.video.ui.mobile.adapter.TVODHomeAdapter;
import com.dorrator.video.ui.widget.NoContentView;
import com.dorrator.video.ui.widget.OfflineView;
import com.dorrator.video.utils.NetworkUtils;
import com.dorrator.video.utils.ThemeUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment
        extends Fragment
        implements SVODHomeAdapter.OnFavoritesCountChangedListener
{
    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Bound in onViewCreated; validateOnline, showNoContentView and hideNoContentView switch
     * visibility among the refresh layout, the no-content view and the offline view.
     */
    @BindView(R.id.swipe_reresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.no_content_view) NoContentView mNoContentView;
    @BindView(R.id.offline_view) OfflineView mOfflineView;

    /**
     * Set by the injector call in onViewCreated, so they are null before that point; onDestroy
     * nulls three of them again.
     */
    @Inject UserManager mUserManager;
    @Inject UserAccountManager mUserAccountManager;
    @Inject IVDataRepository mRepo;
    @Inject FavoritesManager mFavoritesManager;
    @Inject EventBus mEventBus;

    /**
     * Either an SVODHomeAdapter or a TVODHomeAdapter, replaced by initRecyclerView after each user
     * fetch; it is null before the first fetch returns and after onDestroy, hence the null and
     * instanceof checks in the callbacks.
     */
    private HomeAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets this fragment add its refresh item to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding and injection must come before the first refresh, because refresh uses the bound
        // refresh layout and getUserDetails uses the injected repository.
        ButterKnife.bind(this, view);
        IVApplication.get(view.getContext()).getIvAppComponent().inject(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refresh();
            }
        });

        // Initial load; validateOnline may start another refresh later if it finds the list hidden
        // while online.
        refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views are bound; offline it hides the list, and online
        // with the list hidden it refreshes.
        validateOnline();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        validateOnline();

        // Registered only while resumed, so connectivity events during pause are not received; the
        // validateOnline call above catches changes made in between.
        mEventBus.register(this);

        // Redraws the SVOD rows from whatever the adapter now holds when the fragment comes back
        // to the foreground.
        if (mUserManager.getCurrentUser().isSvod() && mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the register in onResume; greenrobot EventBus throws if a subscriber is
        // registered twice, so each resume needs a matching unregister.
        mEventBus.unregister(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (mAdapter != null)
        {
            // Gives the adapter a chance to release its own resources before the reference is
            // dropped.
            mAdapter.onDestroy();
            mAdapter = null;
        }

        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setOnRefreshListener(null);

        mUserManager = null;
        mFavoritesManager = null;
        mRepo = null;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    private void getUserDetails()
    {
        // Both callbacks end by building the adapter and starting the row loads, so the rest of
        // the page only starts loading after this request returns.
        mRepo.fetchUser(new IVDataRepository.UserDetailsCallback()
        {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse userDetailsResponse)
            {
                // The response can arrive after the fragment is detached, and then nothing is
                // done.
                if (!isAdded())
                    return;

                initRecyclerView(userDetailsResponse);
                initAdapterLoading();
            }

            @Override
            public void onUserDetailsError()
            {
                if (!isAdded())
                    return;

                // With no locally held user there is nothing to build, so only the spinner is
                // stopped.
                if (mUserManager.getCurrentUser() == null)
                {
                    setLoading(false);
                    return;
                }

                UserDetailsResponse userDetailsResponse = new UserDetailsResponse();
                userDetailsResponse.setConfig(mUserManager.getCurrentUserConfig());
                userDetailsResponse.setUser(mUserManager.getCurrentUser());

                initRecyclerView(userDetailsResponse);
                initAdapterLoading();
            }
        });
    }

    /**
     * Must run after initRecyclerView, because every row callback writes into mAdapter.
     */
    private void initAdapterLoading()
    {
        loadRecentlyViewed();

        // TVOD users get only the product list from the user details plus the recently viewed
        // request.
        if (mUserManager.getCurrentUser().isSvod())
        {
            loadProducts();
            loadMedia();
            loadBasedOnFavorites();
        }

        // Stops the spinner as soon as the requests are started, not when they finish; the SVOD
        // adapter's per-row loading flags track the rest.
        setLoading(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflate only if the menu doesn't already hold the items
        if (menu.findItem(R.id.menu_refresh) == null)
            inflater.inflate(R.menu.menu_fragment_home, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Config can be missing when no user is known yet, and then the icons keep their default
        // tint.
        Config config = mUserManager.getCurrentUserConfig();

        if (config == null)
            return;

        int textColor = config.getTheme().getPrimaryTextColor();

        menu.size();
        // Tints every menu item, not only the refresh item, with the theme's primary text color.
        for (int i = 0; i < menu.size(); i++)
        {
            ThemeUtils.tintMenuIcon(menu.getItem(i), textColor);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar refresh goes through the same path as the pull gesture.
        if (item.getItemId() == R.id.menu_refresh)
        {
            refresh();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a new layout manager and adapter on each call, so the previous adapter and its rows
     * are discarded.
     */
    public void initRecyclerView(UserDetailsResponse userDetailsResponse)
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // no item animations
        mRecyclerView.setItemAnimator(null);

        User currentUser = mUserManager.getCurrentUser();

        // The branch follows the locally held user, not the response passed in; a null user takes
        // the TVOD branch.
        if (currentUser != null && currentUser.isSvod())
        {
            mAdapter = new SVODHomeAdapter(mUserManager.getCurrentUserConfig());
            ((SVODHomeAdapter) mAdapter).setMyContent(userDetailsResponse.getProducts());
            ((SVODHomeAdapter) mAdapter).setOnFavoritesCountChangedListener(this);
            // Stable ids let RecyclerView keep item views across the notifyDataSetChanged calls
            // made in onResume and validateOnline.
            mAdapter.setHasStableIds(true);
            mRecyclerView.setAdapter(mAdapter);
        }
        else
        {
            mAdapter = new TVODHomeAdapter(mUserManager.getCurrentUserConfig());
            ((TVODHomeAdapter) mAdapter).setData(userDetailsResponse.getProducts());
            mAdapter.setHasStableIds(true);
            mRecyclerView.setAdapter(mAdapter);

            // Only the TVOD branch checks for emptiness here; for SVOD, validateLoading decides
            // once the rows report back. A null or empty product list asks for the no-content
            // view, which showNoContentView only shows when online.
            if (userDetailsResponse.getProducts() == null || userDetailsResponse.getProducts().isEmpty())
                showNoContentView();
        }
    }

    private void refresh()
    {
        // show loading - just in the case its not already visible, example in case its from pull to refresh
        setLoading(true);

        // Old rows are cleared at once so stale content does not stay on screen while the new
        // fetch runs.
        if (mAdapter != null)
            mAdapter.clearAdapter();

        getUserDetails();
    }

    private void loadProducts()
    {
        // Three independent requests whose callbacks can arrive in any order, each filling its own
        // row.
        loadFeaturedProducts();
        loadPopularProducts();
        loadRecentProducts();
    }

    private void loadMedia()
    {
        // Same as loadProducts, but for the three media rows.
        loadFeaturedMedia();
        loadPopularMedia();
        loadRecentMedia();
    }

    private void loadBasedOnFavorites()
    {
        // Picks one favorite of the current user; what it points to decides which related-content
        // request is made.
        Favorite favorite = mFavoritesManager.getRandomFavorite(mUserManager.getCurrentUser());

        // With no favorite the row is emptied and marked finished at once, without a
        // validateLoading call.
        if (favorite == null)
        {
            if (mAdapter instanceof SVODHomeAdapter)
            {
                ((SVODHomeAdapter) mAdapter).setBaseOnFavorites(null, null);
                ((SVODHomeAdapter) mAdapter).setLoadingBasedOnFavorites(false);
            }
        }
        else if (favorite.getProduct() != null || favorite.getFromProductId() != null)
        {
            // -1 is only a starting value; the enclosing condition guarantees one of the two
            // branches below assigns a real id.
            int productId = -1;

            // favorite is from Product
            if (favorite.getProduct() != null)
                productId = favorite.getProduct().getProductId();

            // favorite is from Media with fromProductId set
            else if (favorite.getFromProductId() != null)
                productId = favorite.getFromProductId().intValue();

            // Related products go in the first argument of setBaseOnFavorites and related media in
            // the second; the unused one is passed null.
            mRepo.fetchRelatedProducts(productId, new IVDataRepository.ProductsListCallback()
            {
                @Override
                public void onProductsListSuccess(ProductsListResponse productsListResponse)
                {
                    if (!isAdded())
                        return;

                    if (mAdapter instanceof SVODHomeAdapter)
                    {
                        ((SVODHomeAdapter) mAdapter).setBaseOnFavorites(productsListResponse.getProducts(), null);
                        ((SVODHomeAdapter) mAdapter).setLoadingBasedOnFavorites(false);
                        validateLoading();
                    }
                }

                @Override
                public void onProductsListError()
                {
                    if (!isAdded())
                        return;

                    // On error the row is emptied and its loading flag cleared, so validateLoading
                    // counts it as finished.
                    if (mAdapter instanceof SVODHomeAdapter)
                    {
                        ((SVODHomeAdapter) mAdapter).setBaseOnFavorites(null, null);
                        ((SVODHomeAdapter) mAdapter).setLoadingBasedOnFavorites(false);
                        validateLoading();
                    }
                }
            });
        }
        // the favorite is from Media
        else if (favorite.getMedia() != null)
        {
            // Reached only when the favorite has neither a product nor a source product id; a
            // favorite with none of the three leaves the row unchanged.
            mRepo.fetchRelatedMedia(favorite.getMedia().getResourceId(), new IVDataRepository.MediaListCallback()
            {
                @Override
                public void onMediaListSuccess(MediaListResponse mediaListResponse)
                {
                    if (!isAdded())
                        return;

                    if (mAdapter instanceof SVODHomeAdapter)
                    {
                        ((SVODHomeAdapter) mAdapter).setBaseOnFavorites(null, mediaListResponse.getMedia());
                        ((SVODHomeAdapter) mAdapter).setLoadingBasedOnFavorites(false);
                        validateLoading();
                    }
                }

                @Override
                public void onMediaListError()
                {
                    if (!isAdded())
                        return;

                    if (mAdapter instanceof SVODHomeAdapter)
                    {
                        ((SVODHomeAdapter) mAdapter).setBaseOnFavorites(null, null);
                        ((SVODHomeAdapter) mAdapter).setLoadingBasedOnFavorites(false);
                        validateLoading();
                    }
                }
            });
        }
    }

    private void loadRecentlyViewed()
    {
        // Runs for every user type, unlike the featured, popular and recent rows.
        mRepo.fetchRecentlyViewed(mUserManager.getCurrentUser(), 1, 100,
                new IVDataRepository.RecentlyViewedCallback()
                {
                    @Override
                    public void onRecentlyViewedSuccess(List<RecentlyViewed> recentlyViewedList)
                    {
                        // The returned list is not passed on; the SVOD adapter is only told to
                        // update its recently viewed row, and a TVOD adapter gets nothing.
                        if (mAdapter != null
                                && mAdapter instanceof SVODHomeAdapter)
                            ((SVODHomeAdapter) mAdapter).updateRecentlyViewed();
                    }

                    @Override
                    public void onRecentlyViewedError()
                    {

                    }
                });
    }

    private void loadFeaturedProducts()
    {
        // Page 1 with 15 items, the same paging used by every featured, popular and recent fetch
        // here.
        mRepo.fetchFeaturedProducts(1, 15, new IVDataRepository.ProductsListCallback()
        {
            @Override
            public void onProductsListSuccess(ProductsListResponse productsListResponse)
            {
                if (!isAdded())
                    return;

                // A result that arrives while mAdapter is not an SVOD adapter, null included, is
                // dropped.
                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setFeaturedProducts(productsListResponse.getProducts());
                    ((SVODHomeAdapter) mAdapter).setLoadingFeaturedProducts(false);
                    validateLoading();
                }
            }

            @Override
            public void onProductsListError()
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setLoadingFeaturedProducts(false);
                    validateLoading();
                }
            }
        });
    }

    private void loadFeaturedMedia()
    {
        // Same flow as loadFeaturedProducts, filling the featured media row and its loading flag.
        mRepo.fetchFeaturedMedia(1, 15, new IVDataRepository.MediaListCallback()
        {
            @Override
            public void onMediaListSuccess(MediaListResponse mediaListResponse)
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setFeaturedMedia(mediaListResponse.getMedia());
                    ((SVODHomeAdapter) mAdapter).setLoadingFeaturedMedia(false);
                    validateLoading();
                }
            }

            @Override
            public void onMediaListError()
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setLoadingFeaturedMedia(false);
                    validateLoading();
                }
            }
        });
    }

    private void loadPopularProducts()
    {
        // Same flow as loadFeaturedProducts, for the popular products row.
        mRepo.fetchPopularProducts(1, 15, new IVDataRepository.ProductsListCallback()
        {
            @Override
            public void onProductsListSuccess(ProductsListResponse productsListResponse)
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setPopularProducts(productsListResponse.getProducts());
                    ((SVODHomeAdapter) mAdapter).setLoadingPopularProducts(false);
                    validateLoading();
                }
            }

            @Override
            public void onProductsListError()
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setLoadingPopularProducts(false);
                    validateLoading();
                }
            }
        });
    }

    private void loadPopularMedia()
    {
        // Same flow as loadFeaturedProducts, for the popular media row.
        mRepo.fetchPopularMedia(1, 15, new IVDataRepository.MediaListCallback()
        {
            @Override
            public void onMediaListSuccess(MediaListResponse mediaListResponse)
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setPopularMedia(mediaListResponse.getMedia());
                    ((SVODHomeAdapter) mAdapter).setLoadingPopularMedia(false);
                    validateLoading();
                }
            }

            @Override
            public void onMediaListError()
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setLoadingPopularMedia(false);
                    validateLoading();
                }
            }
        });
    }

    private void loadRecentProducts()
    {
        // Same flow as loadFeaturedProducts, for the recent products row.
        mRepo.fetchRecentProducts(1, 15, new IVDataRepository.ProductsListCallback()
        {
            @Override
            public void onProductsListSuccess(ProductsListResponse productsListResponse)
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setRecentProducts(productsListResponse.getProducts());
                    ((SVODHomeAdapter) mAdapter).setLoadingRecentProducts(false);
                    validateLoading();
                }
            }

            @Override
            public void onProductsListError()
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setLoadingRecentProducts(false);
                    validateLoading();
                }
            }
        });
    }

    private void loadRecentMedia()
    {
        // Same flow as loadFeaturedProducts, for the recent media row.
        mRepo.fetchRecentMedia(1, 15, new IVDataRepository.MediaListCallback()
        {
            @Override
            public void onMediaListSuccess(MediaListResponse mediaListResponse)
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setRecentMedia(mediaListResponse.getMedia());
                    ((SVODHomeAdapter) mAdapter).setLoadingRecentMedia(false);
                    validateLoading();
                }
            }

            @Override
            public void onMediaListError()
            {
                if (!isAdded())
                    return;

                if (mAdapter instanceof SVODHomeAdapter)
                {
                    ((SVODHomeAdapter) mAdapter).setLoadingRecentMedia(false);
                    validateLoading();
                }
            }
        });
    }

    public void setLoading(boolean loading)
    {
        // Only turns the spinner on or off; the view-switching methods decide which view is
        // visible.
        mSwipeRefreshLayout.setRefreshing(loading);
    }

    private void validateOnline()
    {
        // Called from lifecycle steps and bus events, so the fragment may not be attached yet.
        if (!isAdded())
            return;

        // Uses the offline view's context when bound and the application otherwise; it stays null
        // only when both are missing.
        Context context = null;

        if (mOfflineView != null)
            context = mOfflineView.getContext();

        else if (IVApplication.getApp() != null)
            context = IVApplication.getApp();

        if (NetworkUtils.isOnline(context))
        {
            // A hidden list means the offline or no-content view was showing, so coming back
            // online reloads. Example: the offline view is shown, the network returns, an event
            // arrives, the list is GONE so refresh runs, and the list is then made visible.
            if (mSwipeRefreshLayout.getVisibility() != View.VISIBLE)
                refresh();

            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mOfflineView.setVisibility(View.GONE);
            mNoContentView.setVisibility(View.GONE);

            // Rebinds all rows once the list is visible again.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
        else
        {
            // Offline hides the list and the no-content view but keeps the adapter's data for when
            // the list comes back.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mOfflineView.setVisibility(View.VISIBLE);
            mNoContentView.setVisibility(View.GONE);
        }
    }

    /**
     * SVOD only. Keeps the list while any row is still loading or has content; otherwise shows
     * the no-content view when online, or lets validateOnline show the offline view.
     */
    private void validateLoading()
    {
        if (!isAdded())
            return;

        if (mAdapter instanceof SVODHomeAdapter)
        {
            SVODHomeAdapter svodHomeAdapter = (SVODHomeAdapter) mAdapter;

            // Example: online, the featured row is still loading and nothing else has returned, so
            // isLoadingRows is true and the list stays. Once every row has finished with nothing
            // to show, hasContent is false and the no-content view replaces the list.
            if (NetworkUtils.isOnline(IVApplication.getApp())
                    && (svodHomeAdapter.isLoadingRows() || svodHomeAdapter.hasContent()))
                hideNoContentView();

            else if (NetworkUtils.isOnline(IVApplication.getApp()))
                showNoContentView();

            else
                validateOnline();
        }
    }

    private void showNoContentView()
    {
        if (!isAdded())
            return;

        // Offline this does nothing, leaving the offline view to validateOnline.
        if (NetworkUtils.isOnline(IVApplication.getApp()))
        {
            mNoContentView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mOfflineView.setVisibility(View.GONE);
        }
    }

    private void hideNoContentView()
    {
        if (!isAdded())
            return;

        // Does not touch the offline view; in this class it is only reached from validateLoading
        // when online.
        mNoContentView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread, so validateOnline can change views directly; it is only
     * received between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectivityChanged(NetworkConnectivityEvent networkConnectivityEvent)
    {
        validateOnline();
    }

    @Override
    public void onFavoritesCountChanged()
    {
        // Called back by the SVOD adapter; reloads the recommendation row from a newly picked
        // favorite.
        loadBasedOnFavorites();
    }
}
