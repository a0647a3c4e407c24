package com.dorrator.video.ui.mobile.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Product;
import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.MVPActivity;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.adapter.MyContentAdapter;
import com.dorrator.video.ui.mobile.presenter.ProductListPresenter;
import com.dorrator.video.ui.widget.NoContentView;
import com.dorrator.video.utils.ThemeUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * A list of products as full-width cards; a card opens the product's details. The empty view
 * shows when there is no product.
 */
public class ProductListActivity extends MVPActivity<ProductListPresenter> {

    private static final String TAG = "ProductListActivity";

    @Inject
    ProductListPresenter mPresenter;
    @Inject
    UserManager mUserManager;
    @Inject
    EventLogManager mEventLogManager;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_content_view)
    NoContentView mNoContentView;

    private MyContentAdapter mAdapter;

    @Override
    public ProductListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);

        mToolBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.text_products);

        mAdapter = new MyContentAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUserManager.getCurrentUser() != null) {
            mEventLogManager.postEvents(mUserManager.getCurrentUser());
        }
    }

    public void onProductsLoaded(List<Product> products) {
        mAdapter.appendProducts(products);
        mNoContentView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateTheme(Theme theme) {
        super.updateTheme(theme);
        if (theme == null) {
            return;
        }
        mToolBar.setTitleTextColor(theme.getPrimaryTextColor());
        mToolBar.setBackgroundColor(theme.getPrimaryColor());
        ThemeUtils.tintDrawable(mToolBar.getNavigationIcon(), theme.getPrimaryTextColor());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
