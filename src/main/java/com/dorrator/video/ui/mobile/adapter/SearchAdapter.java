/*
 * Backs a RecyclerView search screen with one flat list. Row 0 can be a search field. After it
 * come either category cards or the search results: a product section, then a media section, each
 * with an optional header. A loading row or a no-results row can close the list. updateCount works
 * out the header and start positions of both sections from the current flags, lists and search
 * text; getItemCount calls it, and getItemViewType, onBindViewHolder and getItemId read the
 * positions it stores. The setters change fields and then call notifyDataSetChanged. Card and
 * more-button clicks open other activities, category clicks post events, and while attached the
 * adapter watches database content and rebinds on Favorite changes.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Category;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.Theme;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.CategorySelectedEvent;
import com.dorrator.video.events.ClearCategoriesEvent;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.mobile.activity.UserSpecificListActivity;
import com.dorrator.video.ui.widget.FullWidthImageListCardView;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.ui.widget.ListHeaderView;
import com.dorrator.video.ui.widget.SearchFieldView;
import com.dorrator.video.ui.widget.SectionHeaderView;
import com.dorrator.video.utils.CardUtils;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ListCardView.OnCardViewClickedListener, SectionHeaderView.OnMoreButtonClickedListener,
        FlowContentObserver.OnModelStateChangedListener {

    private static final String TAG = SearchAdapter.class.getSimpleName();

    /**
     * Row types returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder; VIEW_TYPE_LOADING is also the fallback for a position that no other rule
     * claims.
     */
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_SEARCH_FIELD = 1;
    public static final int VIEW_TYPE_SECTION_HEADER = 2;
    public static final int VIEW_TYPE_MEDIA_ITEM = 3;
    public static final int VIEW_TYPE_PRODUCT_ITEM = 4;
    public static final int VIEW_TYPE_NO_RESULTS = 5;
    public static final int VIEW_TYPE_CATEGORY = 6;
    public static final int VIEW_TYPE_NO_CATEGORIES = 7;

    /**
     * Set as the tag of a bound section header so onMoreButtonClicked can tell the media header
     * from the product header.
     */
    private static final String TAG_SECTION_HEADER_MEDIA = "media";
    private static final String TAG_SECTION_HEADER_PRODUCTS = "products";

    /**
     * Keeps track of the position where a section header is to be inserted for the media list.
     * If -1, it is being ignored.
     */
    private int mMediaSectionHeaderPosition = -1;

    /**
     * Keeps track of the position where media items are to be inserted
     */
    private int mMediaStartPosition = -1;

    /**
     * Keeps track of the position where a section header is to be inserted for the product list.
     * If -1, it is being ignored.
     */
    private int mProductSectionHeaderPosition = -1;

    /**
     * Keeps track of the position where product items are to be inserted
     */
    private int mProductStartPosition = -1;

    /**
     * When true, the search field is shown as the first item of the adapter
     */
    private boolean mUsesSearchField = true;

    /**
     * When this is true, the loading item will be displayed
     */
    private boolean mIsLoading = false;

    /**
     * boolean for whether this adapter is supposed to display category items instead
     * of media / products
     */
    private boolean mShowCategories = false;

    /**
     * Filled by the component injection in the constructor; binding reads the current user's theme
     * from it, so it must be set before any row is bound.
     */
    @Inject
    UserManager mUserManager;

    /**
     * Receives the ClearCategoriesEvent and CategorySelectedEvent posted when a category card is
     * clicked.
     */
    @Inject
    EventBus mEventBus;

    /**
     * Records a screen view each time a category card is clicked.
     */
    @Inject
    Tracker mTracker;

    /**
     * Category items displayed instead of search results.
     */
    private List<Category> mCategories = new ArrayList<>();

    /**
     * PageInfo objects holding pagination info
     */
    private PageInfo mMediaPageInfo;
    /**
     * A page info that is null or marks the last page hides the matching header's more button.
     */
    private PageInfo mProductPageInfo;


    /**
     * Search results; setMedia keeps the caller's list itself, so appendMedia adds into that same
     * list. A null list counts as no rows.
     */
    private List<Media> mMedia = new ArrayList<>();

    /**
     * Same ownership and null handling as mMedia, for products.
     */
    private List<Product> mProducts = new ArrayList<>();

    /**
     * Given to the search field when it is bound or attached, removed from it on detach, and
     * dropped by onDestroy.
     */
    private SearchFieldView.OnSearchListener mListener;

    /**
     * When true, section headers are shown above the product and media items
     */
    private boolean mUsesHeaders = true;

    /**
     * Boolean to identify if a search was performed. If yes and nothing was found,
     * the no results view holder must be added to the adapter
     */
    private boolean mHasSearched = false;

    /**
     * When this is true, we are displaying categories instead of regular items
     */
    private boolean mIsDisplayingCategories = false;

    /**
     * Text that is typed in the search field. This should be maintained when clicking
     * a section header of "see more"
     */
    private String mSearchText = "";

    /**
     * Watches database content for Favorite and RecentlyViewed while the adapter is attached to a
     * RecyclerView; it is null after onDestroy.
     */
    private FlowContentObserver mObserver;

    public SearchAdapter(Context context, SearchFieldView.OnSearchListener listener) {
        mListener = listener;
        // The main-looper Handler makes content-change callbacks arrive on the UI thread, where
        // notifyDataSetChanged may be called.
        mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()), BuildConfig.AUTHORITY);
        // Fills mUserManager, mEventBus and mTracker before anything is bound.
        IVApplication.get(context).getIvAppComponent().inject(this);
        // Row ids then come from getItemId; RecyclerView accepts this call only before observers
        // are registered, which is why it runs in the constructor.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type leaves holder null, and null is returned.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if(VIEW_TYPE_SEARCH_FIELD == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_view, parent, false);
            holder = new SearchFieldViewHolder(view);
        } else if(VIEW_TYPE_LOADING == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_view_loading, parent, false);
            holder = new LoadingViewHolder(view);
        } else if(VIEW_TYPE_SECTION_HEADER == viewType) {
            // Header and card views are built in code rather than inflated, with the adapter as
            // their click listener; media and product rows share the card class and differ only in
            // holder type.
            SectionHeaderView sectionHeaderView = new SectionHeaderView(parent.getContext());
            sectionHeaderView.setMoreButtonClickListener(this);
            holder = new SectionHeaderHolder(sectionHeaderView);
        } else if(VIEW_TYPE_MEDIA_ITEM == viewType) {
            FullWidthImageListCardView listCardView = new FullWidthImageListCardView(parent.getContext());
            listCardView.setCardViewClickListener(this);
            holder = new MediaItemHolder(listCardView);
        } else if(VIEW_TYPE_PRODUCT_ITEM == viewType) {
            FullWidthImageListCardView listCardView = new FullWidthImageListCardView(parent.getContext());
            listCardView.setCardViewClickListener(this);
            holder = new ProductItemHolder(listCardView);
        } else if(VIEW_TYPE_NO_RESULTS == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_no_results, parent, false);
            holder = new NoResultsHolder(view);
        } else if(VIEW_TYPE_CATEGORY == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_category, parent, false);
            holder = new CategoryHolder(view);
        } else if(VIEW_TYPE_NO_CATEGORIES == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_no_categories, parent, false);
            holder = new NoCategoriesHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        final Context context = holder.itemView.getContext();
        // The search field is themed and filled only when a user config exists; it gets the stored
        // search text back, so typing survives a rebind.
        if(VIEW_TYPE_SEARCH_FIELD == type) {
            if (mUserManager.getCurrentUserConfig() != null) {
                SearchFieldViewHolder searchFieldViewHolder = (SearchFieldViewHolder) holder;
                searchFieldViewHolder.mSearchFieldView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
                searchFieldViewHolder.mSearchFieldView.setText(mSearchText);
                searchFieldViewHolder.mSearchFieldView.setOnSearchListener(mListener);
            }
        } else if(VIEW_TYPE_SECTION_HEADER == type) {
            // There is one header view type, so the position decides which section a header
            // belongs to. The more button shows only when page info exists and is not on its last
            // page; the tag set here is what onMoreButtonClicked checks.
            if(position == mMediaSectionHeaderPosition) {
                if(mMediaPageInfo != null &&
                        !mMediaPageInfo.getLastPage()) {
                    ((SectionHeaderHolder)holder).mSectionHeaderView.setMoreButtonVisible(true);
                } else {
                    ((SectionHeaderHolder)holder).mSectionHeaderView.setMoreButtonVisible(false);
                }
                ((SectionHeaderHolder)holder).mSectionHeaderView.setTitle(context.getString(R.string.text_media));
                ((SectionHeaderHolder)holder).mSectionHeaderView.setTag(TAG_SECTION_HEADER_MEDIA);
            } else if(position == mProductSectionHeaderPosition) {
                if(mProductPageInfo != null &&
                        !mProductPageInfo.getLastPage()) {
                    ((SectionHeaderHolder)holder).mSectionHeaderView.setMoreButtonVisible(true);
                } else {
                    ((SectionHeaderHolder)holder).mSectionHeaderView.setMoreButtonVisible(false);
                }
                ((SectionHeaderHolder)holder).mSectionHeaderView.setTitle(context.getString(R.string.text_products));
                ((SectionHeaderHolder)holder).mSectionHeaderView.setTag(TAG_SECTION_HEADER_PRODUCTS);
            }
        } else if(VIEW_TYPE_MEDIA_ITEM == type) {
            MediaItemHolder mediaItemHolder = (MediaItemHolder)holder;
            // Turns the adapter position into an index into mMedia: with the updateCount example,
            // position 6 minus start 5 gives index 1. An index outside the list hides the row
            // instead of reading it.
            int mediaPosition = position - mMediaStartPosition;
            if(mediaPosition < 0 || mediaPosition >= mMedia.size()) {
                mediaItemHolder.itemView.setVisibility(View.GONE);
                return;
            }
            mediaItemHolder.mListCardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
            mediaItemHolder.mListCardView.setMedia(mMedia.get(mediaPosition));
        } else if(VIEW_TYPE_PRODUCT_ITEM == type) {
            ProductItemHolder productItemHolder = (ProductItemHolder)holder;
            // Same index mapping as the media rows, using mProductStartPosition.
            int productPosition = position - mProductStartPosition;
            if(productPosition < 0 || productPosition >= mProducts.size()) {
                productItemHolder.itemView.setVisibility(View.GONE);
                return;
            }
            productItemHolder.mListCardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
            productItemHolder.mListCardView.setProduct(mProducts.get(productPosition));
        } else if(VIEW_TYPE_LOADING == type) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Tints the spinner with the theme's primary colour.
            Theme theme = mUserManager.getCurrentUserConfig().getTheme();
            loadingViewHolder.mProgressBar.getIndeterminateDrawable().setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        } else if(VIEW_TYPE_CATEGORY == type) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            Category category = null;
            // Categories start right after the search field, so position 1 maps to category 0 when
            // the field is shown.
            if(mUsesSearchField) {
                position --;
            }
            if(mCategories != null) {
                category = mCategories.get(position);
            }
            if(category != null) {
                categoryHolder.mTitleText.setText(category.getName());
            }
            // Captured as final for the click listener; a null category makes the click do
            // nothing.
            final Category clickedCategory = category;
            categoryHolder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickedCategory != null) {
                        mTracker.setScreenName("Search - Category card");
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        // The clear event is posted before the selection event.
                        mEventBus.post(new ClearCategoriesEvent());
                        mEventBus.post(new CategorySelectedEvent(clickedCategory));
                    }
                }
            });
        }
    }

    /**
     * The detached search field stops passing searches to mListener. Attaching or binding sets the
     * listener again.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof SearchFieldViewHolder) {
            ((SearchFieldViewHolder)holder).mSearchFieldView.setOnSearchListener(null);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof SearchFieldViewHolder) {
            ((SearchFieldViewHolder)holder).mSearchFieldView.setOnSearchListener(mListener);
        }
    }

    @Override
    public int getItemCount() {
        // Each call recomputes the section positions, so the count and the positions read by the
        // other methods match the current fields.
        return updateCount();
    }

    @Override
    public long getItemId(int position) {
        // Single rows get fixed negative ids so RecyclerView can track them across full rebinds;
        // result and category rows use their model ids.
        int type = getItemViewType(position);
        if(type == VIEW_TYPE_LOADING) {
            return -1;
        } else if(type == VIEW_TYPE_NO_RESULTS) {
            return -2;
        } else if(type == VIEW_TYPE_CATEGORY) {
            Category category = null;
            // Same search-field offset as in onBindViewHolder.
            if(mUsesSearchField) {
                position = position - 1;
            }
            if(mCategories != null) {
                category = mCategories.get(position);
            }
            return  category.getId();
        } else if(type == VIEW_TYPE_NO_CATEGORIES) {
            return -3;
        } else if(type == VIEW_TYPE_SEARCH_FIELD) {
            return -4;
        } else if(type == VIEW_TYPE_SECTION_HEADER) {
            // The media header gets -6, and any other header, the product header, gets -5.
            return position == mMediaSectionHeaderPosition ? -6 : -5;
        } else if(type == VIEW_TYPE_MEDIA_ITEM) {
            int adjustedPos = position - mMediaStartPosition;
            if(adjustedPos >= 0 && adjustedPos < mMedia.size()) {
                return mMedia.get(adjustedPos).getResourceId();
            }
            // An out-of-range position falls back to the relative index itself as the id.
            return adjustedPos;
        } else if(type == VIEW_TYPE_PRODUCT_ITEM) {
            int adjustedPos = position - mProductStartPosition;
            if(adjustedPos >= 0 && adjustedPos < mProducts.size()) {
                return mProducts.get(adjustedPos).getProductId();
            }
            return adjustedPos;
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Calling getItemCount here refreshes the stored positions before they are compared.
        int size = getItemCount();
        if(mUsesSearchField && position == 0) {
            return VIEW_TYPE_SEARCH_FIELD;
        } else if(mIsDisplayingCategories) {
            if(mCategories != null && !mCategories.isEmpty()) {
                return VIEW_TYPE_CATEGORY;
            }
            return VIEW_TYPE_NO_CATEGORIES;
        } else {
            // A section spans from its header position up to its start plus its size. Without
            // headers the header position is -1, so only the upper bound limits the range. An
            // absent section has start -1 and size 0, so no position passes. Products are tested
            // first because they come first.
            if(mProducts != null &&
                    position >= mProductSectionHeaderPosition &&
                    position < getProductSize() + mProductStartPosition) {
                if(mUsesHeaders && position == mProductSectionHeaderPosition) {
                    return VIEW_TYPE_SECTION_HEADER;
                }
                return VIEW_TYPE_PRODUCT_ITEM;
            } else if(mMedia != null &&
                    position >= mMediaSectionHeaderPosition &&
                    position < getMediaSize() + mMediaStartPosition) {
                if(mUsesHeaders && position  == mMediaSectionHeaderPosition) {
                    return VIEW_TYPE_SECTION_HEADER;
                }
                return VIEW_TYPE_MEDIA_ITEM;
            }
            else if(mIsLoading && position == size - 1) {
                return VIEW_TYPE_LOADING;
            } else if(mIsLoading == false &&
                    mHasSearched &&
                    getMediaSize() == 0 &&
                    getProductSize() == 0 &&
                    position == size - 1) {
                return VIEW_TYPE_NO_RESULTS;
            }
        }
        // A position that no rule above claims is rendered as a loading row.
        return VIEW_TYPE_LOADING;
    }

    public void setCategories(List<Category> categories) {
        // Keeps the given list itself; a null list is handled like an empty one by the count and
        // type logic.
        mCategories = categories;
        notifyDataSetChanged();
    }

    public void setShowCategories(boolean showCategories) {
        // Only requests categories; updateCount decides from the loading state, row count and
        // search text whether they are actually displayed, and records that in
        // mIsDisplayingCategories.
        mShowCategories = showCategories;
        notifyDataSetChanged();
    }

    public void setMedia(List<Media> media) {
        mMedia = media;
        // Refreshes the stored positions before notifying; the returned count is not needed here.
        updateCount();
        notifyDataSetChanged();
    }

    public void appendMedia(List<Media> mediaList) {
        if(mMedia == null) {
            // With no current list the given list is adopted as it is; otherwise its items are
            // added to the existing list, which may be the list a caller passed to setMedia.
            mMedia = mediaList;
        } else {
            mMedia.addAll(mediaList);
        }
        updateCount();
        notifyDataSetChanged();
    }

    public void setProducts(List<Product> products) {
        mProducts = products;
        updateCount();
        // Any exception from the notification is caught and dropped; the new list stays set.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    public void appendProducts(List<Product> productList) {
        if(mProducts == null) {
            mProducts = productList;
        } else {
            mProducts.addAll(productList);
        }
        updateCount();
        notifyDataSetChanged();
    }

    public void setMediaPageInfo(PageInfo pageInfo) {
        // Only decides whether the media header shows its more button.
        mMediaPageInfo = pageInfo;
        notifyDataSetChanged();
    }

    public void setProductPageInfo(PageInfo pageInfo) {
        mProductPageInfo = pageInfo;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        // Adds or removes the trailing loading row; while loading, categories are never displayed.
        mIsLoading = loading;
        updateCount();
        notifyDataSetChanged();
    }

    public void setUsesSearchField(boolean usesSearchField) {
        // Toggles row 0 and so shifts every other position by one.
        mUsesSearchField = usesSearchField;
        updateCount();
        notifyDataSetChanged();
    }

    public void setUsesHeaders(boolean usesHeaders) {
        // Without headers, each section starts directly where its header would have been.
        mUsesHeaders = usesHeaders;
        updateCount();
        notifyDataSetChanged();
    }

    public void setSearchText(String text) {
        // An empty text hides both result sections and lets categories show. The text is also
        // written back into the search field on bind and passed on by the more buttons.
        mSearchText = text;
        notifyDataSetChanged();
    }

    public String getSearchText() {
        return mSearchText;
    }

    /**
     * Lays out the rows in order, stores where each section begins and returns the total. Example:
     * field on, text "abc", headers on, 2 products, 3 media, not loading. Row 0 is the field, the
     * product header is 1, products are 2–3, the media header is 4, media are 5–7, and the count
     * is 8.
     */
    private int updateCount() {
        int size = 0;
        if(mUsesSearchField) {
            size = 1;
        }
        // A section takes rows only when there is search text and it has items; otherwise both of
        // its positions become -1.
        if(!TextUtils.isEmpty(mSearchText) &&
                hasProducts()) {
            if(mUsesHeaders) {
                mProductSectionHeaderPosition = size;
                size ++;
            }
            else {
                mProductSectionHeaderPosition = -1;
            }
            mProductStartPosition = size;
            size += getProductSize();
        } else {
            mProductSectionHeaderPosition = -1;
            mProductStartPosition = -1;
        }

        if(!TextUtils.isEmpty(mSearchText) && hasMedia()) {
            if(mUsesHeaders) {
                mMediaSectionHeaderPosition = size;
                size ++;
            } else {
                mMediaSectionHeaderPosition = -1;
            }
            mMediaStartPosition = size;
            size = size + getMediaSize();
        } else {
            mMediaSectionHeaderPosition = -1;
            mMediaStartPosition = -1;
        }

        // Loading adds a spinner row. Otherwise a finished search with text that found no items of
        // either kind adds one no-results row.
        if (mIsLoading) {
            size = size + 1;
        } else if (mHasSearched &&
                !TextUtils.isEmpty(mSearchText) &&
                getProductSize() == 0 &&
                getMediaSize() == 0) {
            size = size + 1;
        }

        // Categories are displayed when not loading, when categories are requested, and when at
        // most one row has been counted so far or the search text is empty. They add one row each,
        // or one no-categories row when the list is null or empty; for example, field on, empty
        // text and 4 categories give 1 + 4 = 5.
        if(!mIsLoading && mShowCategories && (size <= 1 || TextUtils.isEmpty(mSearchText))) {
            mIsDisplayingCategories = true;
            if(mCategories != null && !mCategories.isEmpty()) {
                size = size + mCategories.size();
            } else {
                size = size + 1;
            }
        } else {
            mIsDisplayingCategories = false;
        }
        return size;
    }

    private int getMediaSize() {
        // A null list counts as zero items.
        if(mMedia != null) {
            return mMedia.size();
        }
        return 0;
    }

    private boolean hasMedia() {
        return getMediaSize() > 0;
    }

    private int getProductSize() {
        if(mProducts != null) {
            return mProducts.size();
        }
        return 0;
    }

    private boolean hasProducts() {
        return getProductSize() > 0;
    }

    public void setHasSearched(boolean hasSearched) {
        // Once true, a search with text that found nothing gets the no-results row.
        mHasSearched = hasSearched;
        notifyDataSetChanged();
    }

    @Override
    public void onCardViewClicked(ListCardView view, Product product) {
        // The cast requires the card to sit in an Activity. The card's image is the shared element
        // named item_image, and the product id, details image url and media count go along as
        // extras.
        Context context = view.getContext();
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("extra_product_id", product.getProductId());

        // Add the image url
        intent.putExtra("extra_product_image_url", CardUtils.getProductDetailsImage(product).url);
        intent.putExtra("extra_product_total_media_items", product.getMediaCount());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view.getImageViewForTransition(), "item_image");
        ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
    }

    @Override
    public void onCardViewClicked(ListCardView view, long id, Media media) {
        Context context = view.getContext();
        // Opens the player with the media's small image url and resource id, using the same
        // item_image shared-element transition.
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("extra_image_url", CardUtils.getMediaImageUrlSmall(media));
        intent.putExtra("extra_media_id", media.getResourceId());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view.getImageViewForTransition(), "item_image");
        ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
    }

    @Override
    public void onMoreButtonClicked(SectionHeaderView view) {
        // The tag set in onBindViewHolder identifies the section, and an untagged header does
        // nothing. Both branches open the same list screen with the current search text; only the
        // list type differs: 5 for media, 4 for products.
        Object tag = view.getTag();
        if(TAG_SECTION_HEADER_MEDIA.equals(tag)) {
            Intent intent = new Intent(view.getContext(), UserSpecificListActivity.class);
            intent.putExtra("extra_list_type", 5);
            intent.putExtra("extra_search_query", mSearchText);
            view.getContext().startActivity(intent);
        } else if(TAG_SECTION_HEADER_PRODUCTS.equals(tag)) {
            Intent intent = new Intent(view.getContext(), UserSpecificListActivity.class);
            intent.putExtra("extra_list_type", 4);
            intent.putExtra("extra_search_query", mSearchText);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is tied to the RecyclerView and undone in onDetachedFromRecyclerView.
        mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
        mObserver.registerForContentChanges(recyclerView.getContext(), RecentlyViewed.class);
        mObserver.addModelChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mObserver.unregisterForContentChanges(recyclerView.getContext());
        mObserver.removeModelChangeListener(this);
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
        // Only Favorite changes trigger a full rebind; other registered tables are ignored here.
        if(table == Favorite.class) {
            notifyDataSetChanged();
        }
    }

    private class SearchFieldViewHolder extends RecyclerView.ViewHolder {

        SearchFieldView mSearchFieldView;

        public SearchFieldViewHolder(View itemView) {
            super(itemView);
            mSearchFieldView = (SearchFieldView) itemView.findViewById(R.id.search_view);
        }
    }

    private class MediaItemHolder extends RecyclerView.ViewHolder {

        FullWidthImageListCardView mListCardView;

        public MediaItemHolder(FullWidthImageListCardView itemView) {
            super(itemView);
            mListCardView = itemView;
        }

    }

    private class ProductItemHolder extends RecyclerView.ViewHolder {

        FullWidthImageListCardView mListCardView;

        public ProductItemHolder(FullWidthImageListCardView mListCardView) {
            super(mListCardView);
            this.mListCardView = mListCardView;
        }
    }

    /**
     * Keeps the progress bar so binding can tint it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * The card receives the click listener set at bind time, and the title shows the category
     * name.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        CardView mCardView;
        TextView mTitleText;

        public CategoryHolder(View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.card_view);
            mTitleText = (TextView) itemView.findViewById(R.id.card_title);
        }

    }

    /**
     * A static row with no bound data; only its inflated layout is shown.
     */
    private class NoCategoriesHolder extends RecyclerView.ViewHolder {

        public NoCategoriesHolder(View itemView) {
            super(itemView);
        }

    }

    private class SectionHeaderHolder extends RecyclerView.ViewHolder {

        SectionHeaderView mSectionHeaderView;

        public SectionHeaderHolder(SectionHeaderView itemView) {
            super(itemView);
            mSectionHeaderView = itemView;
        }
    }

    private class NoResultsHolder extends RecyclerView.ViewHolder {

        public NoResultsHolder(View itemView) {
            super(itemView);
        }

    }

    private class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        ListHeaderView mHeaderView;

        public ListHeaderViewHolder(ListHeaderView itemView) {
            super(itemView);
            mHeaderView = itemView;
        }
    }

    public void onDestroy() {
        // Stops observing through the application context and drops the observer and listener. The
        // adapter must not be attached to a RecyclerView again afterwards, since mObserver is then
        // null.
        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver.removeModelChangeListener(this);
        mObserver = null;
        mListener = null;
    }
}
