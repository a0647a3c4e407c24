/*
 * Shows one product and its media, with the presenter calling back into this activity as pages
 * arrive. onCreate reads the intent, may switch the current user, and sets up the toolbar, the
 * shared-element image and an endless-scroll list. onStart asks for the first page once.
 * onProductLoaded builds the adapter from the first response and appends to it afterwards.
 * Download and permission requests come back from the adapter through the two listener interfaces,
 * and onDestroy cancels the request and releases the adapter.
 */
package com.dorrator.video.ui.mobile.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.Theme;
import com.dorrator.data.model.User;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.CastActivity;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.service.ProductDownloadService;
import com.dorrator.video.ui.mobile.adapter.ProductDetailsAdapter;
import com.dorrator.video.ui.mobile.presenter.ProductDetailsPresenter;
import com.dorrator.video.ui.widget.EndlessRecyclerViewScrollListener;
import com.dorrator.video.ui.widget.NoContentView;
import com.dorrator.video.utils.CardUtils;
import com.dorrator.video.utils.ThemeUtils;
import com.dorrator.video.utils.TransitionUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One product: its image, its description and its media, loaded page by page as the list
 * scrolls. A media card opens the player; the offline toggle downloads the whole product.
 * Extras: "extra_product_id" (required), "extra_product_image_url" and
 * "extra_product_total_media_items" (shown before the product loads), "extra_transition_name"
 * (the image's shared element name) and, from a notification, "user_id" (the account to switch
 * to).
 */
public class ProductDetailsActivity extends CastActivity<ProductDetailsPresenter>
        implements ProductDetailsAdapter.OnDownloadStartedListener,
        ProductDetailsAdapter.OnRequestPermissionsListener {

    private static final String TAG = "ProductDetailsActivity";

    private static final String EXTRA_PRODUCT_ID = "extra_product_id";
    private static final String EXTRA_PRODUCT_IMAGE_URL = "extra_product_image_url";
    private static final String EXTRA_PRODUCT_TOTAL_MEDIA_ITEMS = "extra_product_total_media_items";
    private static final String EXTRA_USER_ID = "user_id";
    /**
     * The request code passed to requestPermissions for storage access; the platform returns the
     * result under this number.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1;

    /**
     * These fields are set when setupActivityComponent runs inject(this); they are package-visible
     * so the injector can assign them.
     */
    @Inject
    ProductDetailsPresenter mPresenter;
    @Inject
    UserManager mUserManager;
    @Inject
    EventLogManager mEventLogManager;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.product_image)
    ImageView mProductImage;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_content_view)
    NoContentView mNoContentView;

    /**
     * Null until the first product page arrives. onProductLoaded and onProductLoadError check it
     * to tell whether a first page is on screen.
     */
    private ProductDetailsAdapter mAdapter;
    private Product mProduct;
    /**
     * Holds the product id from the intent, or -1 when the extra is absent.
     */
    private int mProductId;
    /**
     * Makes onStart request the first page only once per activity instance, not each time the
     * screen returns to the foreground.
     */
    private boolean mHasRequestedProduct = false;

    @Override
    public ProductDetailsPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A notification names the account it is about; an unknown id keeps the current user.
        if (getIntent().hasExtra(EXTRA_USER_ID)) {
            User user = mUserManager.getUserForId(getIntent().getIntExtra(EXTRA_USER_ID, -1));
            if (user != null) {
                mUserManager.setCurrentUser(user);
            }
        }
        // Without the extra the id stays -1 and is still passed to loadProduct.
        mProductId = getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1);

        mToolBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setSupportActionBar(mToolBar);
        // setSupportActionBar just above makes getSupportActionBar() return this toolbar's action
        // bar, so these calls have one to act on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // No title shows until onProductLoaded sets the product's title.
        setTitle(null);

        String transitionName = getIntent().getStringExtra(TransitionUtils.EXTRA_TRANSITION_NAME);
        // The transition runs only if this name matches the one the opening screen gave its image.
        // Without an extra the name falls back to "item_image".
        ViewCompat.setTransitionName(mProductImage, transitionName != null ? transitionName : "item_image");
        // An image URL passed in the intent shows at once. An empty or absent URL loads nothing
        // here, and onProductLoaded loads the image later.
        loadImage(getIntent().getStringExtra(EXTRA_PRODUCT_IMAGE_URL));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        // Each time the scroll listener decides more items are needed, the presenter fetches the
        // next page. The page and count arguments are ignored.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                getPresenter().loadMore();
            }
        });
        // The spinner stays visible until the first response or an error hides it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter has its view from here on, so its callbacks can reach this screen.
        if (!mHasRequestedProduct) {
            mHasRequestedProduct = true;
            getPresenter().loadProduct(mProductId,
                    getIntent().getIntExtra(EXTRA_PRODUCT_TOTAL_MEDIA_ITEMS, 0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUserManager.getCurrentUser() != null) {
            mEventLogManager.postEvents(mUserManager.getCurrentUser());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's outstanding request. If a response still arrives after finish,
        // onProductLoaded returns early anyway.
        mPresenter.cancelNetworkRequest();
        if (mAdapter != null) {
            // The list is detached before the adapter is destroyed, so the RecyclerView no longer
            // binds rows from it.
            mRecyclerView.setAdapter(null);
            mAdapter.onDestroy();
            mAdapter = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates this screen's menu first, then lets the base class add to the same menu.
        // Returning true shows the menu.
        getMenuInflater().inflate(R.menu.menu_activity_category_list, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateTheme(Theme theme) {
        // super runs even for a null theme; only the toolbar and progress colours need a theme.
        super.updateTheme(theme);
        if (theme == null) {
            return;
        }
        mToolBar.setTitleTextColor(theme.getPrimaryTextColor());
        mToolBar.setBackgroundColor(theme.getPrimaryColor());
        ThemeUtils.tintDrawable(mToolBar.getNavigationIcon(), theme.getPrimaryTextColor());
        // SRC_IN keeps the spinner's shape and replaces its colour with the theme's primary
        // colour.
        mProgressBar.getIndeterminateDrawable().setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Called for the first page and for every later page; a later page only adds its media.
     */
    public void onProductLoaded(ProductResponse response) {
        // A response can arrive after the screen closes, and it is dropped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mNoContentView.setVisibility(View.GONE);
        // A missing media page or list becomes an empty list. The first page then still builds the
        // adapter, and a later page appends nothing.
        List<Media> media = response.getMedia() != null && response.getMedia().getObjects() != null
                ? response.getMedia().getObjects() : new ArrayList<Media>();

        if (mAdapter == null) {
            // On the first page: keep the product and set the title. The product's own image loads
            // only when the intent gave none, so a shared-element image is not replaced.
            mProduct = response.getProduct();
            setTitle(CardUtils.getProductTitle(mProduct));
            if (!getIntent().hasExtra(EXTRA_PRODUCT_IMAGE_URL)) {
                loadImage(CardUtils.getProductDetailsImage(mProduct).url);
            }
            // The adapter gets a copy of the first page's media, so later changes to the
            // response's list do not reach it.
            mAdapter = new ProductDetailsAdapter(this, mProduct, new ArrayList<>(media),
                    mUserManager.getCurrentUserConfig());
            mAdapter.setOnDownloadStartedListener(this);
            mAdapter.setOnRequestPermissionsListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.appendMedia(media);
        }
    }

    public void onProductLoadError() {
        mProgressBar.setVisibility(View.GONE);
        // An error after the first page keeps the list on screen. The empty view appears only when
        // nothing has been shown yet.
        if (mAdapter == null) {
            mNoContentView.setVisibility(View.VISIBLE);
        }
    }

    public void setAdapterLoading(boolean loading) {
        if (mAdapter != null) {
            mAdapter.setLoading(loading);
        }
    }

    /**
     * The user confirmed the download: the service fetches every media page of the product and
     * queues the downloads for the current user.
     */
    @Override
    public void onDownloadStarted() {
        if (mProduct == null || mUserManager.getCurrentUser() == null) {
            return;
        }
        Intent intent = new Intent(this, ProductDownloadService.class);
        intent.putExtra(ProductDownloadService.EXTRA_PRODUCT_ID, mProduct.getProductId().intValue());
        intent.putExtra(ProductDownloadService.EXTRA_USER_ID, mUserManager.getCurrentUser().getUserId().intValue());
        startService(intent);
    }

    @Override
    public void onRequestPermissions() {
        // Asks for permission to write to external storage, using the request code above; the
        // answer goes to the activity's permission callback.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_CODE_STORAGE_PERMISSION);
    }

    private void loadImage(String url) {
        // Null and empty URLs are skipped, so Picasso is not asked to load either.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(mProductImage);
        }
    }
}
