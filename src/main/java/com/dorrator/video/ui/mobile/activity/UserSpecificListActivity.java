/*
 * Shows one of the signed-in user's lists in a vertical RecyclerView under a themed toolbar.
 * onCreate uses the toolbar and list right after its super call, so the base class must have
 * injected and bound them by then. The presenter then calls back into the public set*Adapter,
 * updateTitle, setLoading and on*Loaded methods. The offline, recently viewed and favorites lists
 * get an adapter that is filled at once. The search, my-content and viewing-history lists start
 * empty under the progress bar and grow as pages arrive.
 */
package com.dorrator.video.ui.mobile.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.CastActivity;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.adapter.FavoritesAdapter;
import com.dorrator.video.ui.mobile.adapter.MyContentAdapter;
import com.dorrator.video.ui.mobile.adapter.OfflineAdapter;
import com.dorrator.video.ui.mobile.adapter.RecentlyViewedAdapter;
import com.dorrator.video.ui.mobile.adapter.SearchAdapter;
import com.dorrator.video.ui.mobile.adapter.ViewingHistoryAdapter;
import com.dorrator.video.ui.mobile.presenter.UserSpecificListPresenter;
import com.dorrator.video.ui.widget.EndlessRecyclerViewScrollListener;
import com.dorrator.video.ui.widget.NoContentView;
import com.dorrator.video.utils.ThemeUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * One of the user's own lists, chosen by the "extra_list_type" extra that the presenter reads:
 * 0 offline, 1 recently viewed, 2 favorites, 3 my content, 4 product search, 5 media search
 * ("extra_search_query" holds the query), 6 viewing history. The presenter picks the adapter and
 * pages the network lists as the user scrolls.
 */
public class UserSpecificListActivity extends CastActivity<UserSpecificListPresenter> {

    private static final String TAG = "UserSpecificListActivity";

    @Inject
    UserSpecificListPresenter mPresenter;
    @Inject
    UserManager mUserManager;
    @Inject
    EventLogManager mEventLogManager;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_content_view)
    NoContentView mNoContentView;

    /**
     * Whichever adapter was set last, of any list type; onDestroy and showNoContentIfEmpty read
     * it. The three typed fields below let the load callbacks append without casting, and each
     * stays null until its own setter runs.
     */
    private RecyclerView.Adapter mAdapter;
    private SearchAdapter mSearchAdapter;
    private MyContentAdapter mMyContentAdapter;
    private ViewingHistoryAdapter mViewingHistoryAdapter;

    @Override
    public UserSpecificListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent() {
        // Fills mPresenter, mUserManager and mEventLogManager from the application's dependency
        // graph; getPresenter and onPause rely on this having run.
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_specific_list;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // updateTheme later tints this same drawable through getNavigationIcon.
        mToolBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, rows added or changed by later pages are drawn at once, without
        // animation.
        mRecyclerView.setItemAnimator(null);
        // The listener counts rows through this same layout manager, so the two must stay paired.
        // For example, with 20 rows loaded the call comes once row 16 is the last visible one (16
        // + 5 > 20), and the next call waits until the count passes 20.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Only the network lists page; the presenter ignores the others.
                getPresenter().loadMore();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events are posted only when a user is signed in, since postEvents takes that user; with
        // no user the call is skipped.
        if (mUserManager.getCurrentUser() != null) {
            mEventLogManager.postEvents(mUserManager.getCurrentUser());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each adapter type has its own teardown method (SearchAdapter's is onDestroy), so it is
        // chosen by concrete type; an adapter matching no branch, or null, is only dropped.
        if (mAdapter instanceof FavoritesAdapter) {
            ((FavoritesAdapter) mAdapter).destroy();
        } else if (mAdapter instanceof OfflineAdapter) {
            ((OfflineAdapter) mAdapter).destroy();
        } else if (mAdapter instanceof RecentlyViewedAdapter) {
            ((RecentlyViewedAdapter) mAdapter).destroy();
        } else if (mAdapter instanceof SearchAdapter) {
            ((SearchAdapter) mAdapter).onDestroy();
        } else if (mAdapter instanceof ViewingHistoryAdapter) {
            ((ViewingHistoryAdapter) mAdapter).destroy();
        }
        mAdapter = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_category_list, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives with the id android.R.id.home and is handled as a back
        // press.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateTheme(Theme theme) {
        super.updateTheme(theme);
        // The super call runs even for a null theme; only the colouring of this screen's toolbar
        // and progress bar is skipped.
        if (theme == null) {
            return;
        }
        mToolBar.setTitleTextColor(theme.getPrimaryTextColor());
        mToolBar.setBackgroundColor(theme.getPrimaryColor());
        ThemeUtils.tintDrawable(mToolBar.getNavigationIcon(), theme.getPrimaryTextColor());
        // SRC_IN recolours the spinner to the theme's primary colour while keeping its shape.
        mProgressBar.getIndeterminateDrawable().setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Values outside 0 to 6 leave the current title unchanged.
     */
    public void updateTitle(int listType) {
        switch (listType) {
            case 0:
                setTitle(R.string.nav_offline_media);
                break;
            case 1:
                setTitle(R.string.svod_title_recently_viewed);
                break;
            case 2:
                setTitle(R.string.nav_favorites);
                break;
            case 3:
                setTitle(R.string.nav_my_content);
                break;
            case 4:
                setTitle(R.string.text_products);
                break;
            case 5:
                setTitle(R.string.text_media);
                break;
            case 6:
                setTitle(R.string.nav_viewing_history);
                break;
        }
    }

    /**
     * Every adapter setter goes through here, so mAdapter matches what the RecyclerView shows.
     */
    private void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setOfflineAdapter() {
        // These three lists are built from data the presenter already returns, so no loading state
        // is shown for them.
        setAdapter(new OfflineAdapter(this, getPresenter().getOffline()));
    }

    public void setRecentlyViewedAdapter() {
        setAdapter(new RecentlyViewedAdapter(this, getPresenter().getRecentlyViewed()));
    }

    public void setFavoritesAdapter() {
        setAdapter(new FavoritesAdapter(this, getPresenter().getFavorites()));
    }

    /**
     * Results only, no search field or section headers; the query from the intent keeps the
     * adapter showing them.
     */
    public void setSearchAdapter() {
        // Built with null data; results arrive later through onSearchMediaLoaded or
        // onSearchProductsLoaded.
        mSearchAdapter = new SearchAdapter(this, null);
        mSearchAdapter.setUsesSearchField(false);
        mSearchAdapter.setUsesHeaders(false);
        mSearchAdapter.setShowCategories(false);
        String query = getIntent().getStringExtra("extra_search_query");
        // A missing extra becomes an empty string, so the adapter is never handed a null search
        // text.
        mSearchAdapter.setSearchText(query != null ? query : "");
        setAdapter(mSearchAdapter);
        setLoading(true);
    }

    public void setMyContentAdapter() {
        // Starts empty under the progress bar; onMyContentLoaded fills it and shows the no-content
        // view if it is still empty.
        mMyContentAdapter = new MyContentAdapter(this);
        setAdapter(mMyContentAdapter);
        setLoading(true);
    }

    public void setViewingHistoryAdapter() {
        // Starts empty under the progress bar; onViewingHistoryLoaded appends pages but never
        // shows the no-content view.
        mViewingHistoryAdapter = new ViewingHistoryAdapter(this);
        setAdapter(mViewingHistoryAdapter);
        setLoading(true);
    }

    public void setLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the search list has a loading row, and only under a page already shown: the first page
     * loads under the progress bar, as a lone loading row would count as a page to the scroll
     * listener and ask for the first page again.
     */
    public void setAdapterLoading(boolean loading) {
        // Traced: on the first page the adapter holds 0 items, so setAdapterLoading(true) does
        // nothing, while false always passes. With 10 results shown, true adds the loading row.
        // For list types other than search, mSearchAdapter is null and the call is ignored.
        if (mSearchAdapter != null && (!loading || mSearchAdapter.getItemCount() > 0)) {
            mSearchAdapter.setLoading(loading);
        }
    }

    public void onSearchMediaLoaded(List<Media> media) {
        // Set before the null check, so a null page still marks the search as done for the
        // adapter.
        mSearchAdapter.setHasSearched(true);
        if (media != null) {
            mSearchAdapter.appendMedia(media);
        }
    }

    public void onSearchProductsLoaded(List<Product> products) {
        mSearchAdapter.setHasSearched(true);
        if (products != null) {
            mSearchAdapter.appendProducts(products);
        }
    }

    public void onSearchMediaError() {
        // After a failed search the no-content view appears only if nothing is on screen; pages
        // already shown stay.
        showNoContentIfEmpty();
    }

    public void onSearchProductsError() {
        showNoContentIfEmpty();
    }

    public void onMyContentLoaded(List<Product> products) {
        if (products != null) {
            mMyContentAdapter.appendProducts(products);
        }
        // Checked after every page, so a page that brings items also hides the view again.
        showNoContentIfEmpty();
    }

    public void onViewingHistoryLoaded(List<Media> media) {
        if (media != null) {
            mViewingHistoryAdapter.appendMedia(media);
        }
    }

    private void showNoContentIfEmpty() {
        // A null adapter, before any setter has run or after onDestroy, counts as empty.
        boolean empty = mAdapter == null || mAdapter.getItemCount() == 0;
        mNoContentView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
