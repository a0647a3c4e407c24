/*
 * Builds a vertical home screen in which each row is one titled section, and each row shows a
 * horizontal RecyclerView driven by its own child adapter. The rows come from a string-array
 * resource. Every decision about a row is made by matching its title, case-insensitively, against
 * fixed string resources: its view type, child adapter, data, progress bar and "more" button.
 * Server-backed sections receive their lists and loading flags through setters, and
 * getItemViewType hides a section's row while it is loading or empty. Favorites and recently
 * viewed instead read DBFlow cursor lists, which are re-queried when the content observer reports
 * changes to those tables while the adapter is attached. onDestroy closes the cursors, destroys
 * the child adapters and nulls the shared dependencies.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.UserSpecificListActivity;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements OnModelStateChangedListener so that mObserver can call onModelStateChanged when
 * Favorite or RecentlyViewed rows change.
 */
public class SVODHomeAdapter extends HomeAdapter<RecyclerView.ViewHolder> implements FlowContentObserver.OnModelStateChangedListener {
    private static final String TAG = "SVODHomeAdapter";

    /**
     * Watches the content authority from BuildConfig. It is created in the constructor, registered
     * in onAttachedToRecyclerView and set to null in onDestroy, so no attach or detach may follow
     * onDestroy.
     */
    FlowContentObserver mObserver;
    /**
     * Filled by the component's inject(this) call in the constructor. That call must run before
     * initFavorites and initRecentlyViewed, because both query through mRepo and mUserManager.
     */
    @Inject
    UserManager mUserManager;
    @Inject
    IVDataRepository mRepo;

    /**
     * Called when the favorites cursor's row count differs from the count recorded at the previous
     * updateFavorites call.
     */
    public interface OnFavoritesCountChangedListener {
        void onFavoritesCountChanged();
    }

    /**
     * Every type except VIEW_TYPE_HIDE uses the same item-row layout, so onCreateViewHolder only
     * tells hidden from shown. The distinct values still give each section its own recycled-holder
     * pool.
     */
    private static final int VIEW_TYPE_HIDE = 0;
    private static final int VIEW_TYPE_FAVORITES = 1;
    private static final int VIEW_TYPE_RECENTLY_VIEWED = 2;
    private static final int VIEW_TYPE_BASED_ON_FAVORITES = 3;
    private static final int VIEW_TYPE_FEATURED_PRODUCTS = 4;
    private static final int VIEW_TYPE_FEATURED_MEDIA = 5;
    private static final int VIEW_TYPE_POPULAR_PRODUCTS = 6;
    private static final int VIEW_TYPE_POPULAR_MEDIA = 7;
    private static final int VIEW_TYPE_RECENTLY_ADDED_PRODUCTS = 8;
    private static final int VIEW_TYPE_RECENTLY_ADDED_MEDIA = 9;
    private static final int VIEW_TYPE_MY_CONTENT = 10;

    /**
     * Holder for hidden rows. onBindViewHolder returns before touching it.
     */
    public class EmptyRowHolder extends RecyclerView.ViewHolder {
        public EmptyRowHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for a visible section. The child views are looked up once here and reused on every
     * bind of this holder.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected ViewGroup itemRowContainer;
        protected TextView itemTitle;
        protected TextView itemMore;
        protected ProgressBar progressBar;
        protected RecyclerView recyclerView;

        public ItemRowHolder(View view) {
            super(view);
            itemRowContainer = (ViewGroup) view.findViewById(R.id.item_row_container);
            itemTitle = (TextView) view.findViewById(R.id.row_title);
            itemMore = (TextView) view.findViewById(R.id.more_btn);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            recyclerView = (RecyclerView) view.findViewById(R.id.row_recycler_view);
        }
    }

    private Config mConfig;
    private List<String> mSectionTitles;

    /**
     * The order of steps matters. Injection must come before the two init calls, which use mRepo
     * and mUserManager. The section titles loaded here fix getItemCount and every row position for
     * the adapter's lifetime.
     */
    public SVODHomeAdapter(Config config) {
        super();
        mConfig = config;
        IVApplication.get(IVApplication.getApp()).getIvAppComponent().inject(this);
        // Arrays.asList gives a fixed-size list, and the row order is exactly the order of the
        // resource array.
        mSectionTitles = Arrays.asList(IVApplication.getApp().getResources().getStringArray(R.array.svod_section_titles));
        // The main-looper Handler makes observer callbacks run on the UI thread, where notify
        // calls and view updates are allowed.
        mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()), BuildConfig.AUTHORITY);
        initFavorites();
        initRecentlyViewed();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_HIDE) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty, null);
            holder = new EmptyRowHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_row, null);
            ItemRowHolder itemRowHolder = new ItemRowHolder(v);
            holder = itemRowHolder;
            // The inner list scrolls horizontally, without item animations and without nested
            // scrolling, which leaves vertical scrolling to the outer list.
            itemRowHolder.recyclerView.setHasFixedSize(true);
            itemRowHolder.recyclerView.setItemAnimator(null);
            itemRowHolder.recyclerView.setNestedScrollingEnabled(false);
            itemRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(itemRowHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        return holder;
    }

    /**
     * Lazily creates one child adapter per known section title and returns that same instance on
     * later binds, so a section's adapter and the data pushed into it outlive holder recycling.
     * Favorites and recently viewed get their own adapter classes, and all other sections use
     * getBasicAdapter. Any title that matches no branch returns null, for example the
     * unknown-title fallback from getRowTitle.
     */
    private RecyclerView.Adapter getAdapterFromTitle(Context ctx, String title) {

        if (ctx.getString(R.string.svod_title_my_favorites).equalsIgnoreCase(title)) {
            if (mFavoritesAdapter == null) {
                mFavoritesAdapter = new SVODFavoritesAdapter(ctx);
                mFavoritesAdapter.setTransitionPrefix(title);
            }
            return mFavoritesAdapter;
        } else if (ctx.getString(R.string.svod_title_recently_viewed).equalsIgnoreCase(title)) {
            if (mRecentlyViewedAdapter == null) {
                mRecentlyViewedAdapter = new SVODRecentlyViewedAdapter(ctx);
                mRecentlyViewedAdapter.setTransitionPrefix(title);
            }
            return mRecentlyViewedAdapter;
        }


        if (ctx.getString(R.string.svod_title_featured_products).equalsIgnoreCase(title)) {
            if (mFeaturedProductsAdapter == null) {
                mFeaturedProductsAdapter = getBasicAdapter(ctx, title);
            }
            return mFeaturedProductsAdapter;
        } else if (ctx.getString(R.string.svod_title_featured_media).equalsIgnoreCase(title)) {
            if (mFeaturedMediaAdapter == null) {
                mFeaturedMediaAdapter = getBasicAdapter(ctx, title);
            }
            return mFeaturedMediaAdapter;
        } else if (ctx.getString(R.string.svod_title_popular_products).equalsIgnoreCase(title)) {
            if (mPopularProductsAdapter == null) {
                mPopularProductsAdapter = getBasicAdapter(ctx, title);
            }
            return mPopularProductsAdapter;
        } else if (ctx.getString(R.string.svod_title_popular_media).equalsIgnoreCase(title)) {
            if (mPopularMediaAdapter == null) {
                mPopularMediaAdapter = getBasicAdapter(ctx, title);
            }
            return mPopularMediaAdapter;
        } else if (ctx.getString(R.string.svod_title_recently_added_products).equalsIgnoreCase(title)) {
            if (mRecentlyAddedProductsAdapter == null) {
                mRecentlyAddedProductsAdapter = getBasicAdapter(ctx, title);
            }
            return mRecentlyAddedProductsAdapter;
        } else if (ctx.getString(R.string.svod_title_recently_added_media).equalsIgnoreCase(title)) {
            if (mRecentlyAddedMediaAdapter == null) {
                mRecentlyAddedMediaAdapter = getBasicAdapter(ctx, title);
            }
            return mRecentlyAddedMediaAdapter;
        } else if (ctx.getString(R.string.svod_title_my_content).equalsIgnoreCase(title)) {
            if (mMyContentAdapter == null) {
                mMyContentAdapter = getBasicAdapter(ctx, title);
            }
            return mMyContentAdapter;
        } else if (ctx.getString(R.string.svod_title_based_on_favorites).equalsIgnoreCase(title)) {
            if (mBasedOnYourFavoritesAdapter == null) {
                mBasedOnYourFavoritesAdapter = getBasicAdapter(ctx, title);
            }
            return mBasedOnYourFavoritesAdapter;
        }
        return null;
    }

    /**
     * Builds a new adapter on every call. Only instances that getAdapterFromTitle stores in a
     * field are destroyed in onDestroy, so an adapter obtained by calling this directly is not
     * torn down by this class.
     */
    public SVODHorizontalSixteenNineImageTitleAdapter getBasicAdapter(Context ctx, String title) {
        SVODHorizontalSixteenNineImageTitleAdapter adapter = new SVODHorizontalSixteenNineImageTitleAdapter(ctx, mConfig);
        adapter.setTransitionNamePrefix(title);
        return adapter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HIDE) {
            return;
        }

        // Any type other than VIEW_TYPE_HIDE was created as an ItemRowHolder in
        // onCreateViewHolder.
        ItemRowHolder itemHolder = (ItemRowHolder) holder;

        Context ctx = holder.itemView.getContext();

        // The title drives every choice below, so a row's behaviour changes with its entry in the
        // resource array, not with its position.
        String sectionTitle = getRowTitle(ctx, position);
        itemHolder.itemTitle.setText(getRowTitle(ctx, position));

        // Null only for a title that no branch knows. Binding then stops after the title text has
        // been set.
        RecyclerView.Adapter newAdapter = getAdapterFromTitle(ctx, sectionTitle);
        if (newAdapter == null) {
            return;
        }
        // Single-kind sections pass the other kind as null, so the shared adapter class receives
        // only this section's list. Media sections do the same with products.
        if (ctx.getString(R.string.svod_title_featured_products).equalsIgnoreCase(sectionTitle)) {
            itemHolder.progressBar.setVisibility(mLoadingFeaturedProducts ? View.VISIBLE : View.GONE);
            ((ISVodTypeAdapter) newAdapter).setMedia(null);
            ((ISVodTypeAdapter) newAdapter).setProducts(mFeaturedProducts);
        } else if (ctx.getString(R.string.svod_title_featured_media).equalsIgnoreCase(sectionTitle)) {
            itemHolder.progressBar.setVisibility(mLoadingFeaturedMedia ? View.VISIBLE : View.GONE);
            ((ISVodTypeAdapter) newAdapter).setProducts(null);
            ((ISVodTypeAdapter) newAdapter).setMedia(mFeaturedMedia);
        } else if (ctx.getString(R.string.svod_title_popular_products).equalsIgnoreCase(sectionTitle)) {
            itemHolder.progressBar.setVisibility(mLoadingPopularProducts ? View.VISIBLE : View.GONE);
            ((ISVodTypeAdapter) newAdapter).setMedia(null);
            ((ISVodTypeAdapter) newAdapter).setProducts(mPopularProducts);
        } else if (ctx.getString(R.string.svod_title_popular_media).equalsIgnoreCase(sectionTitle)) {
            itemHolder.progressBar.setVisibility(mLoadingPopularMedia ? View.VISIBLE : View.GONE);
            ((ISVodTypeAdapter) newAdapter).setProducts(null);
            ((ISVodTypeAdapter) newAdapter).setMedia(mPopularMedia);
        } else if (ctx.getString(R.string.svod_title_recently_added_products).equalsIgnoreCase(sectionTitle)) {
            itemHolder.progressBar.setVisibility(mLoadingRecentProducts ? View.VISIBLE : View.GONE);
            ((ISVodTypeAdapter) newAdapter).setMedia(null);
            ((ISVodTypeAdapter) newAdapter).setProducts(mRecentProducts);
        } else if (ctx.getString(R.string.svod_title_recently_added_media).equalsIgnoreCase(sectionTitle)) {
            itemHolder.progressBar.setVisibility(mLoadingRecentMedia ? View.VISIBLE : View.GONE);
            ((ISVodTypeAdapter) newAdapter).setProducts(null);
            ((ISVodTypeAdapter) newAdapter).setMedia(mRecentMedia);
        } else if (ctx.getString(R.string.svod_title_my_content).equalsIgnoreCase(sectionTitle)) {
            itemHolder.progressBar.setVisibility(mLoadingMyContent ? View.VISIBLE : View.GONE);
            ((ISVodTypeAdapter) newAdapter).setMedia(null);
            ((ISVodTypeAdapter) newAdapter).setProducts(mMyContent);
        } else if (ctx.getString(R.string.svod_title_my_favorites).equalsIgnoreCase(sectionTitle)) {
            ((SVODFavoritesAdapter) newAdapter).setFavorites(mFavorites);
        } else if (ctx.getString(R.string.svod_title_recently_viewed).equalsIgnoreCase(sectionTitle)) {
            ((SVODRecentlyViewedAdapter) newAdapter).setRecentlyViewed(mRecentlyViewed);
        } else if (ctx.getString(R.string.svod_title_based_on_favorites).equalsIgnoreCase(sectionTitle)) {
            // This is the only section that pushes both products and media into one adapter.
            itemHolder.progressBar.setVisibility(mLoadingBasedOnFavorites ? View.VISIBLE : View.GONE);
            ((ISVodTypeAdapter) newAdapter).setProducts(mBasedOnFavoriteProduct);
            ((ISVodTypeAdapter) newAdapter).setMedia(mBasedOnFavoriteMedia);
        }

        // The inner RecyclerView receives an adapter only when it has none yet. The lists above
        // were already set on the adapter returned by getAdapterFromTitle either way.
        if (itemHolder.recyclerView.getAdapter() == null) {
            itemHolder.recyclerView.setAdapter(newAdapter);
        }

        // Tints the spinner with the configured theme's primary color on each bind. SRC_IN keeps
        // the drawable's shape and replaces only its color.
        itemHolder.progressBar.getIndeterminateDrawable().setColorFilter(mConfig.getTheme().getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        // A value of -1 means the section has no full-list screen.
        final int listType = getUserSpecificViewType(sectionTitle);

        if (listType == -1) {
            itemHolder.itemMore.setVisibility(View.GONE);
        } else {
            itemHolder.itemMore.setVisibility(View.VISIBLE);
            // The listener captures the final listType, so a tap sends 1 for recently viewed, 2
            // for favorites or 3 for my content under "extra_list_type".
            itemHolder.itemMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(view.getContext(), UserSpecificListActivity.class);
                    i.putExtra("extra_list_type", listType);
                    view.getContext().startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mSectionTitles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The application context is used here because no view is available to supply one.
        Context ctx = IVApplication.getApp();
        String sectionTitle = getRowTitle(ctx, position);

        if (ctx.getString(R.string.svod_title_featured_products).equalsIgnoreCase(sectionTitle)) {
            return mLoadingFeaturedProducts || mFeaturedProducts == null || mFeaturedProducts.size() == 0 ? VIEW_TYPE_HIDE : VIEW_TYPE_FEATURED_PRODUCTS;
        } else if (ctx.getString(R.string.svod_title_featured_media).equalsIgnoreCase(sectionTitle)) {
            return mLoadingFeaturedMedia || mFeaturedMedia == null || mFeaturedMedia.size() == 0 ? VIEW_TYPE_HIDE : VIEW_TYPE_FEATURED_MEDIA;
        } else if (ctx.getString(R.string.svod_title_popular_products).equalsIgnoreCase(sectionTitle)) {
            return mLoadingPopularProducts || mPopularProducts == null|| mPopularProducts.size() == 0 ? VIEW_TYPE_HIDE : VIEW_TYPE_POPULAR_PRODUCTS;
        } else if (ctx.getString(R.string.svod_title_popular_media).equalsIgnoreCase(sectionTitle)) {
            return mLoadingPopularMedia || mPopularMedia == null || mPopularMedia.size() == 0 ?  VIEW_TYPE_HIDE : VIEW_TYPE_POPULAR_MEDIA;
        } else if (ctx.getString(R.string.svod_title_recently_added_products).equalsIgnoreCase(sectionTitle)) {
            return mLoadingRecentProducts || mRecentProducts == null || mRecentProducts.size() == 0 ? VIEW_TYPE_HIDE : VIEW_TYPE_RECENTLY_ADDED_PRODUCTS;
        } else if (ctx.getString(R.string.svod_title_recently_added_media).equalsIgnoreCase(sectionTitle)) {
            return mLoadingRecentMedia || mRecentMedia == null || mRecentMedia.size() == 0 ? VIEW_TYPE_HIDE : VIEW_TYPE_RECENTLY_ADDED_MEDIA;
        } else if (ctx.getString(R.string.svod_title_my_content).equalsIgnoreCase(sectionTitle)) {
            return mLoadingMyContent || mMyContent == null || mMyContent.size() == 0 ? VIEW_TYPE_HIDE : VIEW_TYPE_MY_CONTENT;
        } else if (ctx.getString(R.string.svod_title_my_favorites).equalsIgnoreCase(sectionTitle)) {
            return mFavorites == null || mFavorites == null || mFavorites.getCount() <= 0 ? VIEW_TYPE_HIDE : VIEW_TYPE_FAVORITES;
        } else if (ctx.getString(R.string.svod_title_recently_viewed).equalsIgnoreCase(sectionTitle)) {
            return mRecentlyViewed == null || mRecentlyViewed == null || mRecentlyViewed.getCount() <= 0 ? VIEW_TYPE_HIDE : VIEW_TYPE_RECENTLY_VIEWED;
        } else if (ctx.getString(R.string.svod_title_based_on_favorites).equalsIgnoreCase(sectionTitle)) {
            return (mBasedOnFavoriteMedia == null || mBasedOnFavoriteMedia.size() <= 0)
                    && (mBasedOnFavoriteProduct == null || mBasedOnFavoriteProduct.size() <= 0) ? VIEW_TYPE_HIDE : VIEW_TYPE_BASED_ON_FAVORITES;
        }

        // A title that matches no branch falls back to hidden, so an extra entry in the resource
        // array yields an empty row.
        return VIEW_TYPE_HIDE;
    }

    public String getRowTitle(Context ctx, int position) {
        // A position past the end of the array returns the unknown-title string. No branch in this
        // class matches that string, so the row is hidden.
        if (position < mSectionTitles.size()) {
            return mSectionTitles.get(position);
        }

        return ctx.getString(R.string.svod_title_unknown);
    }

    @Override
    public void clearAdapter() {
        // New lists replace the old ones instead of clearing them, so lists passed in earlier by
        // callers are not modified.
        mFeaturedProducts = new ArrayList<>();
        mFeaturedMedia = new ArrayList<>();
        mPopularProducts = new ArrayList<>();
        mPopularMedia = new ArrayList<>();
        mRecentProducts = new ArrayList<>();
        mRecentMedia = new ArrayList<>();
        mMyContent = new ArrayList<>();
        mBasedOnFavoriteMedia = new ArrayList<>();
        mBasedOnFavoriteProduct = new ArrayList<>();
        // After a successful construction both cursors already exist, so these calls refresh them
        // and redraw their child adapters if those have been created.
        initFavorites();
        initRecentlyViewed();
        mLoadingFeaturedProducts = mLoadingFeaturedMedia = mLoadingPopularProducts =
                mLoadingPopularMedia = mLoadingRecentProducts = mLoadingRecentMedia =
                mLoadingMyContent = mLoadingBasedOnFavorites = true;

        // A full rebind is needed because the view type of any row may have changed.
        notifyDataSetChanged();
    }

    /**
     * One loading flag per server-backed section. Each is read by getItemViewType, by the progress
     * bar in onBindViewHolder and by isLoadingRows.
     */
    private boolean mLoadingFeaturedProducts = false;


    private boolean mLoadingFeaturedMedia = false;
    private boolean mLoadingPopularProducts = false;
    private boolean mLoadingPopularMedia = false;
    private boolean mLoadingRecentProducts = false;
    private boolean mLoadingRecentMedia = false;
    private boolean mLoadingMyContent = false;
    private boolean mLoadingBasedOnFavorites = false;


    /**
     * Favorites row count seen at the last updateFavorites, used to detect additions and removals.
     */
    private int mFavoritesCount = 0;
    private int mRecentlyViewedCount = 0;

    /**
     * Section data as last stored by the setters, held by reference. Each list starts empty, so
     * its row is hidden until data arrives.
     */
    private List<Product> mFeaturedProducts = new ArrayList<>();
    private List<Media> mFeaturedMedia = new ArrayList<>();
    private List<Product> mPopularProducts = new ArrayList<>();
    private List<Media> mPopularMedia = new ArrayList<>();
    private List<Product> mRecentProducts = new ArrayList<>();
    private List<Media> mRecentMedia = new ArrayList<>();
    private List<Product> mMyContent = new ArrayList<>();

    private List<Media> mBasedOnFavoriteMedia = new ArrayList<>();
    private List<Product> mBasedOnFavoriteProduct = new ArrayList<>();


    /**
     * Child adapters, null until their section is first bound, then reused for every later bind
     * and destroyed in onDestroy.
     */
    private SVODHorizontalSixteenNineImageTitleAdapter mFeaturedProductsAdapter;
    private SVODHorizontalSixteenNineImageTitleAdapter mFeaturedMediaAdapter;
    private SVODHorizontalSixteenNineImageTitleAdapter mPopularProductsAdapter;
    private SVODHorizontalSixteenNineImageTitleAdapter mPopularMediaAdapter;
    private SVODHorizontalSixteenNineImageTitleAdapter mRecentlyAddedProductsAdapter;
    private SVODHorizontalSixteenNineImageTitleAdapter mRecentlyAddedMediaAdapter;
    private SVODHorizontalSixteenNineImageTitleAdapter mMyContentAdapter;
    private SVODHorizontalSixteenNineImageTitleAdapter mBasedOnYourFavoritesAdapter;

    private SVODFavoritesAdapter mFavoritesAdapter;
    private SVODRecentlyViewedAdapter mRecentlyViewedAdapter;


    /**
     * Stores the list and rebinds only this section's row, which is found by title. If the title
     * is not in the section array, the index is -1 and nothing is notified. The rebind re-reads
     * the view type, so passing an empty list hides the row. The other list setters below follow
     * the same pattern.
     */
    public void setFeaturedProducts(List<Product> products) {
        mFeaturedProducts = products;
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_featured_products));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setFeaturedMedia(List<Media> media) {
        mFeaturedMedia = media;
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_featured_media));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setPopularProducts(List<Product> products) {
        mPopularProducts = products;
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_popular_products));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setPopularMedia(List<Media> media) {
        mPopularMedia = media;
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_popular_media));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setRecentProducts(List<Product> products) {
        mRecentProducts = products;
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_recently_added_products));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setRecentMedia(List<Media> media) {
        mRecentMedia = media;
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_recently_added_media));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setMyContent(List<Product> myContent) {
        mMyContent = myContent;
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_my_content));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Both lists feed the same row, which stays visible while either one is non-empty.
     */
    public void setBaseOnFavorites(List<Product> products, List<Media> media) {
        mBasedOnFavoriteProduct = products;
        mBasedOnFavoriteMedia = media;
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_based_on_favorites));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Loading setters notify the whole data set rather than one row, so every row's view type is
     * recomputed after the flag changes.
     */
    public void setLoadingFeaturedProducts(boolean loadingFeaturedProducts) {
        mLoadingFeaturedProducts = loadingFeaturedProducts;
        notifyDataSetChanged();
    }

    public void setLoadingFeaturedMedia(boolean loadingFeaturedMedia) {
        mLoadingFeaturedMedia = loadingFeaturedMedia;
        notifyDataSetChanged();
    }

    public void setLoadingPopularProducts(boolean loadingPopularProducts) {
        mLoadingPopularProducts = loadingPopularProducts;
        notifyDataSetChanged();
    }

    public void setLoadingPopularMedia(boolean loadingPopularMedia) {
        mLoadingPopularMedia = loadingPopularMedia;
        notifyDataSetChanged();
    }

    public void setLoadingRecentProducts(boolean loadingRecentProducts) {
        mLoadingRecentProducts = loadingRecentProducts;
        notifyDataSetChanged();
    }

    public void setLoadingRecentMedia(boolean loadingRecentMedia) {
        mLoadingRecentMedia = loadingRecentMedia;
        notifyDataSetChanged();
    }

    public void setLoadingBasedOnFavorites(boolean loadingBAseOnFavorites) {
        mLoadingBasedOnFavorites = loadingBAseOnFavorites;
        notifyDataSetChanged();
    }

    /**
     * Cursor-backed lists for the current user, requested from the repository with a limit
     * argument of 10. They stay open until onDestroy closes them.
     */
    private FlowCursorList<Favorite> mFavorites = null;
    private FlowCursorList<RecentlyViewed> mRecentlyViewed = null;

    /**
     * The first call runs the query. Later calls re-run it through refresh and redraw the
     * favorites child adapter if it exists. Without a user manager the method returns early and
     * mFavorites stays null, so the favorites row is hidden and counts as zero.
     */
    private void initFavorites() {
        if (mUserManager == null) {
            return;
        }

        // Null only before the first successful query, or after onDestroy.
        if (mFavorites == null) {
            mFavorites = mRepo.getFavoritesWithLimit(mUserManager.getCurrentUser(), 10);
        } else {
            mFavorites.refresh();
            if (mFavoritesAdapter != null) {
                mFavoritesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern as initFavorites, but without the mUserManager check. It therefore needs
     * injection to have set both mUserManager and mRepo before it runs.
     */
    private void initRecentlyViewed() {
        if (mRecentlyViewed == null) {
            mRecentlyViewed = mRepo.getRecentlyViewedWithLimit(mUserManager.getCurrentUser(), 10);
        } else {
            mRecentlyViewed.refresh();
            if (mRecentlyViewedAdapter != null) {
                mRecentlyViewedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mObserver.registerForContentChanges(IVApplication.getApp(), Favorite.class);
        mObserver.registerForContentChanges(IVApplication.getApp(), RecentlyViewed.class);
        mObserver.addModelChangeListener(this);
        updateFavorites();
        updateRecentlyViewed();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver.removeModelChangeListener(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the adapter. This handler
     * only ever holds the delayed favorites update.
     */
    private Handler mFavoritesUpdateHandler = new Handler();

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyChanges) {
        // The table may be null, because the listener parameter is declared @Nullable.
        if (table == null) return;

        if (table.equals(Favorite.class)) {
            // Debounce bursts of favorite changes into one update
            mFavoritesUpdateHandler.removeCallbacksAndMessages(null);
            mFavoritesUpdateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFavorites();
                }
            }, 1000);
        } else if (table.equals(RecentlyViewed.class)) {
            updateRecentlyViewed();
        }
    }

    /**
     * Refreshes the cursor, then compares its row count with the count stored last time, and
     * notifies the favorites row and the listener only when the two differ. For example, a stored
     * count of 3 and a cursor count of 4 give countChange 1, so both notifications fire and 4 is
     * stored. Swapping one favorite for another keeps the count, so neither fires here, although
     * initFavorites has already redrawn the child adapter.
     */
    private void updateFavorites() {

        initFavorites();

        // Math.abs makes removals count as changes too: a stored count of 5 and a current count of
        // 2 give 3.
        int countChange = Math.abs(mFavorites != null ? ((int) mFavorites.getCount()) - mFavoritesCount : 0);
        // The listener is notified even when the favorites title is missing from the section array
        // and the index is -1.
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_my_favorites));

        if (countChange > 0) {
            if (index >= 0) {
                notifyItemChanged(index);
            }
            notifyFavoritesCountChanged();
        }

        // The count is stored after the notifications, so the next call compares against this
        // value.
        mFavoritesCount = mFavorites != null ? (int) mFavorites.getCount() : 0;
    }

    /**
     * Unlike updateFavorites, this notifies the row on every call, without comparing counts.
     */
    public void updateRecentlyViewed() {
        initRecentlyViewed();
        int index = getPositionForRowTitle(IVApplication.getApp().getString(R.string.svod_title_recently_viewed));
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    private OnFavoritesCountChangedListener mOnFavoritesCountChangedListener;

    private void notifyFavoritesCountChanged() {
        if (mOnFavoritesCountChangedListener != null) {
            mOnFavoritesCountChangedListener.onFavoritesCountChanged();
        }
    }

    /**
     * Holds a single listener. A later call replaces it, null removes it, and onDestroy clears it.
     */
    public void setOnFavoritesCountChangedListener(OnFavoritesCountChangedListener cl) {
        mOnFavoritesCountChangedListener = cl;
    }

    /**
     * Maps a row title to the list type sent to UserSpecificListActivity. Titles without a
     * full-list screen return -1, which hides the "more" button in onBindViewHolder.
     */
    private int getUserSpecificViewType(String rowTitle) {
        Context ctx = IVApplication.getApp();
        if (ctx.getString(R.string.svod_title_recently_viewed).equalsIgnoreCase(rowTitle)) {
            return 1;
        } else if (ctx.getString(R.string.svod_title_my_favorites).equalsIgnoreCase(rowTitle)) {
            return 2;
        } else if (ctx.getString(R.string.svod_title_my_content).equalsIgnoreCase(rowTitle)) {
            return 3;
        }
        return -1;
    }

    /**
     * Linear, case-insensitive scan that returns the first matching position. If a title appears
     * twice in the resource array, only its first row is ever notified. A null title returns -1.
     */
    private int getPositionForRowTitle(String title) {
        for (int i = 0; i < getItemCount(); ++i) {
            String t = getRowTitle(IVApplication.getApp(), i);
            if (title != null && title.equalsIgnoreCase(t)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True if any of the eight loading flags is set. The cursor-backed sections have no loading
     * flag.
     */
    public boolean isLoadingRows() {
        return mLoadingBasedOnFavorites || mLoadingFeaturedMedia || mLoadingFeaturedProducts ||
                mLoadingMyContent || mLoadingPopularMedia || mLoadingPopularProducts ||
                mLoadingRecentMedia || mLoadingRecentProducts;
    }

    /**
     * True if any section, cursor-backed or list-backed, has at least one item. Unlike
     * getItemViewType it ignores the loading flags, so a section still marked as loading but
     * holding data counts as content.
     */
    public boolean hasContent() {
        return (mFavorites != null  && mFavorites.getCount() > 0) ||
                (mBasedOnFavoriteMedia != null && mBasedOnFavoriteMedia.size() > 0) ||
                (mBasedOnFavoriteProduct != null && mBasedOnFavoriteProduct.size() > 0) ||
                (mFeaturedMedia != null && mFeaturedMedia.size() > 0) ||
                (mFeaturedProducts != null && mFeaturedProducts.size() > 0) ||
                (mMyContent != null && mMyContent.size() > 0) ||
                (mPopularMedia != null && mPopularMedia.size() > 0) ||
                (mPopularProducts != null && mPopularProducts.size() > 0) ||
                (mRecentMedia != null && mRecentMedia.size() > 0) ||
                (mRecentProducts != null && mRecentProducts.size() > 0) ||
                (mRecentlyViewed != null && mRecentlyViewed.getCount() > 0);
    }

    @Override
    public void onDestroy() {
        mOnFavoritesCountChangedListener = null;
        // Unregistering again here also covers the case where the adapter is destroyed while still
        // attached.
        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver.removeModelChangeListener(this);
        mObserver = null;

        if (mFavorites != null) {
            // close releases the database cursor behind each list.
            mFavorites.close();
            mFavorites = null;
        }

        if (mRecentlyViewed != null) {
            mRecentlyViewed.close();
            mRecentlyViewed = null;
        }

        // clear empties the list objects themselves, which may be the same lists that callers
        // passed to the setters.
        if (mBasedOnFavoriteMedia != null) {
            mBasedOnFavoriteMedia.clear();
        }

        if (mFeaturedMedia != null) {
            mFeaturedMedia.clear();
        }

        if (mFeaturedProducts != null) {
            mFeaturedProducts.clear();
        }

        if (mPopularMedia != null) {
            mPopularMedia.clear();
        }

        if (mPopularProducts != null) {
            mPopularProducts.clear();
        }

        if (mRecentMedia != null) {
            mRecentMedia.clear();
        }

        if (mRecentProducts != null) {
            mRecentProducts.clear();
        }

        if (mMyContent != null) {
            mMyContent.clear();
        }

        // Only child adapters that have been created are destroyed. Sections that were never bound
        // still have null adapters and are skipped.
        if (mFeaturedProductsAdapter != null) {
            mFeaturedProductsAdapter.destroy();
        }

        if (mFeaturedMediaAdapter != null) {
            mFeaturedMediaAdapter.destroy();
        }

        if (mPopularProductsAdapter != null) {
            mPopularProductsAdapter.destroy();
        }

        if (mPopularMediaAdapter != null) {
            mPopularMediaAdapter.destroy();
        }

        if (mRecentlyAddedProductsAdapter != null) {
            mRecentlyAddedProductsAdapter.destroy();
        }

        if (mRecentlyAddedMediaAdapter != null) {
            mRecentlyAddedMediaAdapter.destroy();
        }

        if (mMyContentAdapter != null) {
            mMyContentAdapter.destroy();
        }

        if (mBasedOnYourFavoritesAdapter != null) {
            mBasedOnYourFavoritesAdapter.destroy();
        }

        if (mFavoritesAdapter != null) {
            mFavoritesAdapter.destroy();
        }

        if (mRecentlyViewedAdapter != null) {
            mRecentlyViewedAdapter.destroy();
        }

        mUserManager = null;
        mRepo = null;
        mConfig = null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
