/*
 * Runs a leanback TV search screen that shows product and media results as two rows and pages in
 * more results as the user scrolls. Text from the keyboard or from a speech recognizer activity
 * goes to performSearch. performSearch clears every adapter and hands the query to the presenter
 * set by setSearchPresenter, which reports back through the SearchResultListener callbacks. Those
 * callbacks fill the two item adapters, keep the products row first and the media row last, and
 * toggle a progress bar and a no-results text. Selecting an item near the end of a row requests
 * that row's next page, and clicking an item opens its details activity.
 */
package com.dorrator.video.ui.tv.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.ProductsListResponse;
import com.dorrator.data.model.response.SearchResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.adapter.SearchMediaAdapter;
import com.dorrator.video.ui.tv.adapter.SearchProductsAdapter;
import com.dorrator.video.ui.tv.presenter.SearchPresenter;

import java.util.List;

public class SearchFragment extends android.support.v17.leanback.app.SearchFragment
        implements SearchPresenter.SearchResultListener, android.support.v17.leanback.app.SearchFragment.SearchResultProvider {

    /**
     * Request code for the speech recognizer activity; onActivityResult handles only results that
     * carry this code.
     */
    public static final int REQUEST_SPEECH = 0;

    private static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * When true, cancelling the recognizer leaves the screen with a back press, but only if no
     * result rows are shown.
     */
    private static final boolean FINISH_ON_RECOGNIZER_CANCELED = true;
    private static final int SEARCH_DELAY_MS = 300;

    /**
     * Rows read by the base search screen; it holds at most the products row and the media row,
     * with products kept at index 0.
     */
    private ArrayObjectAdapter mRowsAdapter;
    private SearchPresenter mPresenter;

    /**
     * Built once in onCreate and reused across searches: the rows are added to and removed from
     * mRowsAdapter, while their item adapters are cleared and refilled.
     */
    private ListRow mMediaRow;
    private ListRow mProductsRow;

    /**
     * Paging state from the latest products or media response; it is null until a response
     * arrives, and a null or last-page value stops further page requests from the selection
     * listener.
     */
    private PageInfo mProductPageInfo = null;
    private PageInfo mMediaPageInfo = null;

    private SearchMediaAdapter mSearchMediaAdapter;
    private SearchProductsAdapter mSearchProductsAdapter;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.text_no_results_view)
    TextView mNoResultsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before this fragment registers as the result provider, so getResultsAdapter
        // never returns null.
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setSearchResultProvider(this);

        mSearchProductsAdapter = new SearchProductsAdapter(IVApplication.getApp());
        mSearchMediaAdapter = new SearchMediaAdapter(IVApplication.getApp());

        // Header names double as row identity, because containsRow matches rows by header text
        // ignoring case, so the products and media strings have to differ.
        HeaderItem header = new HeaderItem(getString(R.string.text_products));
        mProductsRow = new ListRow(header, mSearchProductsAdapter);

        header = new HeaderItem(getString(R.string.text_media));
        mMediaRow = new ListRow(header, mSearchMediaAdapter);

        // The custom callback is installed only when RECORD_AUDIO is not granted; it launches a
        // recognizer activity for result, and its reply arrives in onActivityResult.
        if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
            setSpeechRecognitionCallback(new SpeechRecognitionCallback() {
                @Override
                public void recognizeSpeech() {
                    // No recognizer is started when the manufacturer string is exactly "Amazon";
                    // elsewhere a missing recognizer activity is caught and ignored, so the voice
                    // action then does nothing.
                    if (Build.MANUFACTURER.equals("Amazon")) {
                        // Amazon device
                    } else {
                        try {
                            startActivityForResult(getRecognizerIntent(), REQUEST_SPEECH);
                        } catch (ActivityNotFoundException e) {
                            // nothing to do here if speech activity is not present
                        }
                    }
                }
            });
        }

        setOnItemViewSelectedListener(mOnItemViewSelectedListener);
        setOnItemViewClickedListener(mOnItemViewClickedListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the progress bar and the no-results text by id from the view the base class built,
        // so that layout has to contain both ids.
        ButterKnife.bind(this, rootView);

        // Before any query, the spinner is hidden and the text shows the default prompt rather
        // than a no-results message.
        mProgressBar.setVisibility(View.GONE);
        mNoResultsView.setText(R.string.text_search_default);
        mNoResultsView.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Call this before searching: performSearch skips the request while no presenter is set, and
     * page requests in the selection listener call the presenter without a null check.
     */
    public void setSearchPresenter(SearchPresenter presenter) {
        mPresenter = presenter;
        mPresenter.setSearchResultListener(this);
    }

    @Override
    public void onSearchResult(SearchResponse response) {
        // A null response is handled like a failed search.
        if (response == null) {
            onSearchError();
        } else {
            // Products are handled before media, and each call may add or remove its own row
            // before the combined emptiness check below.
            onSearchProductResult(response.getProducts());
            onSearchMediaResult(response.getMedia());

            setLoading(false);

            // The no-results text appears only when the rows adapter and both item adapters are
            // all empty; for example, zero products and three media keep the media row, so the
            // text stays hidden.
            if (mRowsAdapter.size() <= 0 && mSearchProductsAdapter.size() <= 0 && mSearchMediaAdapter.size() <= 0) {
                mNoResultsView.setText(R.string.text_no_search_results);
                showNoResults(true);
            } else {
                showNoResults(false);
            }
        }
    }

    @Override
    public void onSearchProductResult(ProductsListResponse response) {
        setLoading(false);
        // Clears the indicator that a page request showed, which resets the selection listener's
        // one-request-at-a-time guard for this row.
        if (mSearchProductsAdapter.isShowingLoadingIndicator()) {
            mSearchProductsAdapter.removeLoadingIndicator();
        }
        if (response != null) {
            // Page info is replaced even when the page is empty, so an empty last page still stops
            // paging.
            mProductPageInfo = response.getPageInfo();
            if (response.getProducts() == null || response.getProducts().isEmpty()) {
                // no-op
            } else {
                // Items are appended, not replaced: performSearch clears the adapter for each new
                // query, so later calls for the same query add pages in order.
                mSearchProductsAdapter.addAllItems(response.getProducts());
            }
        }

        // Row presence follows the adapter size, so a response with no items keeps the earlier
        // pages visible, and only an empty adapter removes the row.
        if (mSearchProductsAdapter.size() > 0) {
            addProductsRow();
        } else {
            removeProductsRow();
        }
    }

    @Override
    public void onSearchMediaResult(MediaListResponse response) {
        setLoading(false);

        if (mSearchMediaAdapter.isShowingLoadingIndicator()) {
            mSearchMediaAdapter.removeLoadingIndicator();
        }

        if (response != null) {
            // Follows the same flow as the products path, but for the media row.
            mMediaPageInfo = response.getPageInfo();
            List<Media> mediaList = response.getMedia();
            if (mediaList == null || mediaList.isEmpty()) {
                // no-op
            } else {
                mSearchMediaAdapter.addAllItems(mediaList);
            }
        }

        if (mSearchMediaAdapter.size() > 0) {
            addMediaRow();
        } else {
            removeMediaRow();
        }
    }

    private void addProductsRow() {
        if (!containsRow(mProductsRow)) {
            // Inserting at index 0 keeps products above media, whichever response arrives first.
            mRowsAdapter.add(0, mProductsRow);
        }
    }

    private void removeProductsRow() {
        if (containsRow(mProductsRow)) {
            mRowsAdapter.remove(mProductsRow);
        }
    }

    private void addMediaRow() {
        if (!containsRow(mMediaRow)) {
            // Appending at the current size places media after the products row when both exist.
            mRowsAdapter.add(mRowsAdapter.size(), mMediaRow);
        }
    }

    private void removeMediaRow() {
        if (containsRow(mMediaRow)) {
            mRowsAdapter.remove(mMediaRow);
        }
    }

    /**
     * Checks if the given row has been added to the adapter or not
     *
     * @param row
     */
    private boolean containsRow(ListRow row) {
        // Compares rows by header name ignoring case rather than by reference, so any ListRow with
        // the same header text counts as present.
        Object object;
        for (int position = 0; position < mRowsAdapter.size(); position++) {
            object = mRowsAdapter.get(position);
            if (object instanceof ListRow) {
                if (((ListRow) object).getHeaderItem().getName().equalsIgnoreCase(row.getHeaderItem().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSearchError() {
        // TODO : revisit case with multiple errors
        setLoading(false);
        // Unlike onSearchResult, this does not set the text, so the view shows whatever it last
        // held: the default prompt or the no-results message.
        if (mRowsAdapter.size() <= 0 && mSearchProductsAdapter.size() <= 0 && mSearchMediaAdapter.size() <= 0) {
            showNoResults(true);
        }
    }

    @Override
    public void onSearchMediaError() {
        setLoading(false);
        // Removing the indicator lets the selection listener request this page again when the user
        // selects near the row's end.
        mSearchMediaAdapter.removeLoadingIndicator();
    }

    @Override
    public void onSearchProductError() {
        setLoading(false);
        mSearchProductsAdapter.removeLoadingIndicator();
    }

    /**
     * Returns an adapter containing the search result items.
     */
    @Override
    public ObjectAdapter getResultsAdapter() {
        // Always the same instance; searches clear it in place rather than replacing it.
        return mRowsAdapter;
    }

    /**
     * A call to this method is made when there is a change in the search query.
     *
     * @param query The new query.
     * @return True if the search is handled by this method.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        // Every change in the text starts a new search that clears the current results.
        performSearch(query);
        return true;
    }

    /**
     * Submit a search query programmatically or from voice recognition. This method is called when
     * the text in the search bar is submitted or the recognizer has returned text to be set in the
     * search bar.
     *
     * @param query The new query.
     * @return True if the search is handled by this method.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        performSearch(query);
        return true;
    }

    private void performSearch(String query) {
        // An empty query hides the spinner but is still cleared and passed on, so emptying the
        // search box empties the rows.
        if (TextUtils.isEmpty(query)) {
            setLoading(false);
        } else {
            setLoading(true);
        }
        showNoResults(false);

        // Clearing before the request stops results of a new query from merging with old ones;
        // page info is not reset here and is replaced by the next response.
        clearAdapters();

        if (mPresenter != null) {
            mPresenter.performSearch(query);
        }
    }

    private void clearAdapters() {
        mSearchMediaAdapter.clear();
        mSearchProductsAdapter.clear();
        mRowsAdapter.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only speech results are handled; on the "Amazon" manufacturer branch nothing happens,
        // matching the callback, which never starts the recognizer there.
        if (requestCode == REQUEST_SPEECH) {
            if (Build.MANUFACTURER.equals("Amazon")) {
                // Amazon device
            } else {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Hands the recognizer's reply to the base class, which puts the
                        // recognized text in the search bar and, with true, submits it, which
                        // leads to onQueryTextSubmit.
                        setSearchQuery(data, true);
                        break;
                    case Activity.RESULT_CANCELED:
                        if (FINISH_ON_RECOGNIZER_CANCELED) {
                            // Backing out only when there are no rows keeps existing results
                            // visible after a cancelled voice query.
                            if (!hasResults()) {
                                getActivity().onBackPressed();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Counts rows, not items, so this is true whenever at least one of the two rows is present.
     */
    public boolean hasResults() {
        return mRowsAdapter.size() > 0;
    }

    private boolean hasPermission(final String permission) {
        // Needs the fragment to be attached, because getActivity supplies the context; it is
        // called from onCreate.
        final Context context = getActivity();
        return PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
                permission, context.getPackageName());
    }

    private void showNoResults(boolean show) {
        if (show) {
            mNoResultsView.setVisibility(View.VISIBLE);
        } else {
            mNoResultsView.setVisibility(View.GONE);
        }
    }

    private void setLoading(boolean loading) {
        if (loading) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the details screen for a clicked item: products by product id and media by resource
     * id; any other item is ignored.
     */
    private OnItemViewClickedListener mOnItemViewClickedListener =
            new OnItemViewClickedListener() {
                @Override
                public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                          RowPresenter.ViewHolder rowViewHolder, Row row) {
                    final Context context = itemViewHolder.view.getContext();
                    if (item instanceof Product) {
                        Product product = (Product) item;
                        Intent intent = new Intent(context, TVProductDetailsActivity.class);
                        intent.putExtra("extra_product_id", product.getProductId());
                        startActivity(intent);
                    } else if (item instanceof Media) {
                        Media media = (Media) item;
                        Intent intent = new Intent(context, TVMediaDetailsActivity.class);
                        intent.putExtra("extra_media_id", media.getResourceId());
                        startActivity(intent);
                    }
                }
            };

    /**
     * Loads the next page of a row when the selected item is one of that row's last two.
     */
    private OnItemViewSelectedListener mOnItemViewSelectedListener =
            new OnItemViewSelectedListener() {
                @Override
                public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                           RowPresenter.ViewHolder rowViewHolder, Row row) {
                    if (item instanceof Product) {
                        // With 10 items, selecting index 8 or 9 qualifies, since 8 >= 10 - 2.
                        if (mSearchProductsAdapter.indexOf(item) >= (mSearchProductsAdapter.size() - 2)) {

                            // Check if there is next page available
                            if (mProductPageInfo != null && !mProductPageInfo.getLastPage()) {

                                // Ensure there is a single request running at a time
                                if (!mSearchProductsAdapter.isShowingLoadingIndicator()) {
                                    // show the loading indicator
                                    mSearchProductsAdapter.showLoadingIndicator();

                                    // The page number comes from the latest products response, and
                                    // the results come back through onSearchProductResult, which
                                    // appends them.
                                    mPresenter.performProductSearch(mProductPageInfo.getNextPage());
                                }

                            }

                        }
                    } else if (item instanceof Media) {
                        if (mSearchMediaAdapter.indexOf(item) >= (mSearchMediaAdapter.size() - 2)) {

                            // Check if there is next page available
                            if (mMediaPageInfo != null && !mMediaPageInfo.getLastPage()) {

                                // Ensure there is a single request running at a time
                                if (!mSearchMediaAdapter.isShowingLoadingIndicator()) {
                                    // show the loading indicator
                                    mSearchMediaAdapter.showLoadingIndicator();

                                    // Same page request for media; the results are appended in
                                    // onSearchMediaResult.
                                    mPresenter.performMediaSearch(mMediaPageInfo.getNextPage());
                                }

                            }

                        }
                    }
                }
            };


}
