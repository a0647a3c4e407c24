/*
 * Shows a vertical list of items for one category, titled from the launching intent, and appends
 * more items page by page as the user scrolls. onCreate binds the views, sets up the toolbar once,
 * and attaches an adapter plus an endless-scroll listener. The listener asks the presenter for
 * another page only while the presenter reports more pages. onCategoryLoaded takes each response
 * and drops it if the activity is finishing or destroyed; otherwise it appends the items and hides
 * the progress bar. onDestroy cancels the presenter's network request before releasing and nulling
 * the adapter.
 */
package com.dorrator.video.ui.mobile.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Theme;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.CastActivity;
import com.dorrator.video.ui.mobile.adapter.CategorizableListAdapter;
import com.dorrator.video.ui.mobile.presenter.CategorizableListPresenter;
import com.dorrator.video.ui.widget.EndlessRecyclerViewScrollListener;
import com.dorrator.video.utils.ThemeUtils;

import javax.inject.Inject;

public class CategorizableListActivity extends CastActivity<CategorizableListPresenter> {
    public static final String EXTRA_CATEGORY_ID   = "extra_category_id";
    public static final String EXTRA_CATEGORY_NAME = "extra_category_name";
    /**
     * Filled by setupActivityComponent from the application's component, and handed to the base
     * class through getPresenter.
     */
    @Inject CategorizableListPresenter mPresenter;
    @BindView(R.id.toolbar) Toolbar mToolBar;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    private static final String TAG = "CategorizableListActivity";
    private CategorizableListAdapter mAdapter;
    /**
     * Guards initToolbar so the action bar, back arrow and title are set at most once per activity
     * instance.
     */
    private boolean mHasSetupToolbar = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorizable_list);

        // Binding has to come before initToolbar and initRecyclerView, because both dereference
        // the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every visible row each time the screen returns to the foreground; the list
        // contents themselves are unchanged.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps a pending page from being delivered while the adapter below is
        // being destroyed and set to null.
        if (mPresenter != null) {
            mPresenter.cancelNetworkRequest();
        }
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
    }

    @Override
    public CategorizableListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_category_list, menu);
        // The menu is inflated before super runs, so the base class sees these items; returning
        // true always shows the menu.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void bindView() {
        // The base class can request binding here; onCreate also binds directly.
        ButterKnife.bind(this);
    }

    private void initToolbar() {
        if (mHasSetupToolbar) {
            return;
        }
        // The title comes from EXTRA_CATEGORY_NAME; if that extra is absent, getStringExtra gives
        // null and that null goes to setTitle.
        String savedTitle = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        mToolBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setSupportActionBar(mToolBar);
        // getSupportActionBar is non-null at this point because the toolbar was installed as the
        // action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(savedTitle);
        mHasSetupToolbar = true;
    }

    private void initRecyclerView() {
        // With no item animator, appending a page does not animate the existing rows;
        // setHasFixedSize tells the view that adapter changes won't alter its own size.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The cast holds because the layout manager was built as a LinearLayoutManager just above.
        mRecyclerView.setOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page and count arguments are not used; what to load next is left to the
                // presenter's loadPage. When no pages remain, no request is made and no loading
                // row is shown.
                if (getPresenter().hasMorePages()) {
                    mAdapter.setLoading(true);
                    getPresenter().loadPage();
                }
            }
        });
        // mAdapter is read inside onLoadMore only when scrolling fires, and by then it has been
        // assigned here.
        mAdapter = new CategorizableListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void updateTheme(Theme theme) {
        super.updateTheme(theme);
        // A null theme still reaches the base class but leaves the toolbar and progress bar
        // colours unchanged.
        if (theme == null) {
            return;
        }
        mToolBar.setTitleTextColor(theme.getPrimaryTextColor());
        mToolBar.setBackgroundColor(theme.getPrimaryColor());
        Drawable drawable = mToolBar.getNavigationIcon();
        // Tints the back arrow set in initToolbar to the same colour as the title text.
        ThemeUtils.tintDrawable(drawable, theme.getPrimaryTextColor());
        // SRC_IN keeps the spinner's shape but replaces its colour with the theme's primary
        // colour.
        mProgressBar.getIndeterminateDrawable().setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow behaves exactly like the system back button.
        if (android.R.id.home == id) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onCategoryLoaded(CategoryResponse categoryResponse) {
        // Responses that arrive once the screen is closing are dropped, so no views are touched
        // after teardown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        updateAdapter(categoryResponse);
    }

    private void updateAdapter(CategoryResponse categoryResponse) {
        // If any level of the response chain is missing, the whole response is ignored and the
        // progress bar stays visible.
        if (categoryResponse == null || categoryResponse.getCategorized() == null || categoryResponse.getCategorized().getItems() == null) {
            // invalid category
            return;
        }
        if (mAdapter != null) {
            // Items are appended, so each loaded page extends the list rather than replacing it.
            mAdapter.addItems(categoryResponse.getCategorized().getItems());
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        // This is the same layout that onCreate sets directly.
        return R.layout.activity_categorizable_list;
    }
}
