/*
 * Search screen with a two-column grid: categories before a query, then product and media results
 * from the repository. onViewCreated injects dependencies, binds views, builds the adapter and
 * loads categories; onActivityCreated then enables onSearch, which ignores calls until then.
 * Between onResume and onPause the fragment is registered on the event bus, so connectivity events
 * rerun validateOnline, which switches between the list and the offline view. Asynchronous
 * callbacks check mAdapter and the adapter's current query, so responses arriving after onDestroy
 * or for an older query leave the list unchanged.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.CategoriesResponse;
import com.dorrator.data.model.response.SearchResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.NetworkConnectivityEvent;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.adapter.SearchAdapter;
import com.dorrator.video.ui.widget.OfflineView;
import com.dorrator.video.ui.widget.SearchFieldView;
import com.dorrator.video.utils.NetworkUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends Fragment implements SearchFieldView.OnSearchListener
{

    private static final String TAG = "SearchFragment";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    @BindView(R.id.offline_view) OfflineView mOfflineView;


    @Inject EventBus mEventBus;
    @Inject IVDataRepository mRepo;
    @Inject UserManager mUserManager;
    @Inject Tracker mTracker;

    /**
     * True while search callbacks must be ignored; cleared in onActivityCreated.
     */
    private boolean mIgnoreOnTextChanged = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        IVApplication.get(view.getContext()).getIvAppComponent().inject(this);
        ButterKnife.bind(this, view);

        // Two spans per row: the lookup gives each category item one span, so categories sit two
        // per row, and every other item fills the full width.
        GridLayoutManager glm = new GridLayoutManager(view.getContext(), 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                if (mAdapter.getItemViewType(position) == SearchAdapter.VIEW_TYPE_CATEGORY) // category views take one column
                {
                    return 1;
                }
                else // all other views
                {
                    return 2;
                }

            }
        });

        // Ignore search callbacks until the activity is created.
        mIgnoreOnTextChanged = true;


        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(glm);
        mAdapter = new SearchAdapter(view.getContext(), this);
        // Starts idle with categories visible, before any query has been entered.
        mAdapter.setLoading(false);
        mAdapter.setShowCategories(true);
        mRecyclerView.setAdapter(mAdapter);


        loadCategories();
    }

    @Override
    public void onSearch(String query)
    {
        // Returning first keeps early text events from clearing the adapter or starting a request.
        if (mIgnoreOnTextChanged) return;


        // Old results are cleared and the query is stored before the request; callbacks compare
        // their query to this stored text to detect stale responses.
        mAdapter.setProducts(new ArrayList<>());
        mAdapter.setMedia(new ArrayList<>());
        mAdapter.setSearchText(query);

        if (!TextUtils.isEmpty(query)) {
            mAdapter.setLoading(true);
            mRepo.doSearch(query, 1, 10, new IVDataRepository.SearchCallback()
            {
                @Override
                public void onSearchSuccess(SearchResponse response)
                {
                    // mAdapter is null after onDestroy; a late response then skips the UI update,
                    // but tracking below still runs. A response for a query that is no longer
                    // current also skips the UI update.
                    if (mAdapter != null && query.equals(mAdapter.getSearchText()))
                    {
                        mAdapter.setLoading(false);
                        mAdapter.setProducts(response.getProducts().getProducts());
                        mAdapter.setProductPageInfo(response.getProducts().getPageInfo());
                        mAdapter.setMedia(response.getMedia().getMedia());
                        mAdapter.setMediaPageInfo(response.getMedia().getPageInfo());
                        mAdapter.setHasSearched(true);
                    }

                    // Counted as having results when the media or the product list is non-empty;
                    // both empty reports "No Results".
                    if ((response.getMedia() != null && response.getMedia().getMedia() != null && response.getMedia().getMedia().size() > 0) || (response.getProducts() != null && response.getProducts().getProducts() != null && response.getProducts().getProducts().size() > 0))
                    {
                        mTracker.setScreenName("Search Results");
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    }
                    else
                    {

                        mTracker.setScreenName("Search Results - No Results");
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    }
                }

                @Override
                public void onSearchError()
                {
                    // Same staleness check as the success path; a current failed search shows
                    // empty lists marked as searched.
                    if (mAdapter == null || !query.equals(mAdapter.getSearchText()))
                    {
                        return;
                    }

                    mAdapter.setLoading(false);
                    mAdapter.setProducts(null);
                    mAdapter.setProductPageInfo(null);
                    mAdapter.setMedia(null);
                    mAdapter.setMediaPageInfo(null);
                    mAdapter.setHasSearched(true);
                }
            });

            // The keyboard is hidden only when a request was actually made.
            hideKeyboard();
        }
        else
        {
            // An empty query makes no request, leaving the cleared lists and the loading indicator
            // off.
            mAdapter.setLoading(false);
        }
    }

    /**
     * Loads categories only when the user config allows them; otherwise sets an empty list and
     * makes no request. A failed fetch is ignored, leaving whatever categories the adapter already
     * holds.
     */
    private void loadCategories()
    {
        if (!mUserManager.getCurrentUserConfig().getDisplayCategories())
        {

            if (mAdapter != null)
            {
                mAdapter.setCategories(new ArrayList<>());
            }
            return;
        }

        mRepo.fetchBaseCategories(new IVDataRepository.CategoriesCallback()
        {
            @Override
            public void onCategoriesSuccess(CategoriesResponse response)
            {
                if (mAdapter != null)
                {
                    mAdapter.setCategories(response.getCategories());
                }
            }

            @Override
            public void onCategoriesError()
            {

            }
        });
    }

    private void hideKeyboard()
    {
        // getActivity is only usable while attached, so a detached fragment skips this.
        if (!isAdded()) return;
        // The focused view supplies the window token needed to hide the keyboard.
        if (getActivity().getCurrentFocus() != null)
        {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Searching is enabled before the first online check, so the check below can rerun a
        // query.
        mIgnoreOnTextChanged = false;
        validateOnline();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registering here and unregistering in onPause limits connectivity events to the resumed
        // state.
        mEventBus.register(this);
        validateOnline();
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mEventBus.unregister(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mAdapter != null)
        {
            mAdapter.onDestroy();
        }
        // Nulling the adapter is what pending search and category callbacks check to skip UI
        // updates.
        mAdapter = null;

    }

    // check for offline
    private void validateOnline()
    {
        if (NetworkUtils.isOnline(getContext()))
        {
            // Only when the list is hidden, as the offline branch leaves it, are categories
            // reloaded and a non-empty query rerun; an already visible list triggers no refetch.
            if (mRecyclerView.getVisibility() == View.GONE)
            {
                loadCategories();
                if(mAdapter != null && !TextUtils.isEmpty(mAdapter.getSearchText())){
                    // onSearch clears the lists and sends a new request for the same text.
                    this.onSearch(mAdapter.getSearchText());
                }

            }

            mRecyclerView.setVisibility(View.VISIBLE);
            mOfflineView.setVisibility(View.GONE);
        }
        else
        {
            mRecyclerView.setVisibility(View.GONE);
            mOfflineView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Delivered on the main thread, so validateOnline can change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectivityChanged(NetworkConnectivityEvent event)
    {
        validateOnline();
    }
}
