/*
 * Shows the recently viewed items from a DBFlow cursor list as full-width cards, or a single
 * placeholder row when the cursor is missing or empty. The adapter is its own card click listener:
 * a product card opens the product details screen and a media card opens the player, both with a
 * shared-element transition. While attached, a content observer watches the RecentlyViewed and
 * Favorite tables. Changes are debounced on a handler, and for RecentlyViewed changes the cursor
 * is requeried before every row is rebound. destroy closes the cursor and detaches the observer.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.widget.FullWidthImageListCardView;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.utils.CardUtils;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import javax.inject.Inject;

public class RecentlyViewedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlowContentObserver.OnModelStateChangedListener, ListCardView.OnCardViewClickedListener {
    private static final String TAG = "RecentlyViewedAdapter";

    private static final int VIEW_TYPE_CARD = 0;
    private static final int VIEW_TYPE_NO_DATA = 1;

    @Inject
    FavoritesManager mFavoritesManager;

    @Inject
    RecentlyViewedManager mRecentlyViewedManager;

    @Inject
    UserManager mUserManager;

    /**
     * Cursor over the recently viewed rows. It is null after destroy, which getItem, getItemCount
     * and getItemViewType treat as no data.
     */
    FlowCursorList<RecentlyViewed> mData;
    FlowContentObserver mObserver;
    Config mConfig;

    /**
     * Bound to the looper of the thread that constructs the adapter; used only to delay and merge
     * change notifications.
     */
    private Handler mUpdateHandler = new Handler();

    public RecentlyViewedAdapter(Context context, FlowCursorList<RecentlyViewed> data) {
        // Injection comes before mUserManager is read below, which would otherwise still be null.
        IVApplication.get(context).getIvAppComponent().inject(this);

        setHasStableIds(true);

        mData = data;
        // mConfig is taken once here, while binding reads the theme from mUserManager each time.
        mConfig = mUserManager.getCurrentUserConfig();

        mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()), BuildConfig.AUTHORITY);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mObserver.registerForContentChanges(recyclerView.getContext(), RecentlyViewed.class);
        mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
        mObserver.addModelChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mObserver.unregisterForContentChanges(recyclerView.getContext());
        mObserver.removeModelChangeListener(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the card type gets the placeholder, inflated from the no-favorites
        // layout.
        if (viewType == VIEW_TYPE_CARD) {
            FullWidthImageListCardView cardView = new FullWidthImageListCardView(parent.getContext());
            return new RecentlyViewedViewHolder(cardView);
        } else {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_no_favorites, parent, false);
            return new NoDataViewHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_CARD) {
            RecentlyViewedViewHolder viewHolder = (RecentlyViewedViewHolder) holder;

            RecentlyViewed recentlyViewed = getItem(position);
            Product product = recentlyViewed.getProduct();
            Media media = recentlyViewed.getMedia();

            // A record with a product shows the product; otherwise its media is shown. If both are
            // null, the card keeps the content from its previous binding.
            viewHolder.cardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
            if (product != null) {
                viewHolder.cardView.setProduct(product);
            } else if (media != null) {
                viewHolder.cardView.setMedia(media);
            }

            viewHolder.cardView.setCardViewClickListener(this);
        }
    }

    public RecentlyViewed getItem(int position) {
        if (mData != null) {
            return mData.getItem(position);
        }

        return null;
    }

    /**
     * The type depends only on whether there is data. Every position is a card when the cursor has
     * rows, and the single position is the placeholder when it has none.
     */
    @Override
    public int getItemViewType(int position) {
        return mData == null || mData.getCount() <= 0 ? VIEW_TYPE_NO_DATA : VIEW_TYPE_CARD;
    }

    /**
     * Cards use the RecentlyViewed row's id, and the placeholder falls back to RecyclerView's
     * default id.
     */
    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == VIEW_TYPE_CARD) {
            return mData.getItem(position).getId();
        }

        return super.getItemId(position);
    }

    /**
     * The count is never less than 1, so an empty or missing cursor still yields the placeholder
     * row. Example: 0 rows give 1, and 4 rows give 4.
     */
    @Override
    public int getItemCount() {
        int count = mData != null ? (int) mData.getCount() : 0;
        return count > 0 ? count : 1;
    }

    @Override
    public void onModelStateChanged(@Nullable final Class<?> table,
                                    BaseModel.Action action,
                                    @NonNull SQLOperator[] sqlOperators) {
        // Removing every pending callback before posting means a burst of changes produces one
        // update, run 500 ms after the last change in the burst.
        mUpdateHandler.removeCallbacksAndMessages(null);

        mUpdateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a RecentlyViewed change requeries the cursor; a Favorite change only
                // rebinds the existing rows.
                if (table != null && table.equals(RecentlyViewed.class)) {
                    refresh();
                }

                notifyDataSetChanged();
            }
        }, 500);
    }

    /**
     * Requeries the cursor so counts and items match the table, then rebinds every row.
     */
    public void refresh() {
        if (mData != null) {
            mData.refresh();
        }

        notifyDataSetChanged();
    }

    /**
     * Swaps in a new cursor without closing the old one.
     */
    public void setCursor(FlowCursorList<RecentlyViewed> data) {
        mData = data;

        notifyDataSetChanged();
    }

    /**
     * Closing the cursor and notifying makes the list fall back to the placeholder row. The
     * observer is then unregistered with the application context and dropped, so destroy must be
     * the last call on this adapter.
     */
    public void destroy() {
        if (mData != null) {
            mData.close();
            mData = null;

            notifyDataSetChanged();
        }

        mObserver.removeModelChangeListener(this);
        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver = null;
    }

    public class RecentlyViewedViewHolder extends RecyclerView.ViewHolder {
        FullWidthImageListCardView cardView;

        public RecentlyViewedViewHolder(FullWidthImageListCardView view) {
            super(view);
            cardView = view;
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        public NoDataViewHolder(View view) {
            super(view);

            mTextView = (TextView) view.findViewById(R.id.text_no_favorites_view);
        }
    }

    @Override
    public void onCardViewClicked(ListCardView view, Product product) {
        // The extras give the details screen the product id, its detail image URL and its media
        // count. The card's context must be an Activity for the transition cast to succeed.
        Intent intent = new Intent(view.getContext(), ProductDetailsActivity.class);
        intent.putExtra("extra_product_id", product.getProductId());
        intent.putExtra("extra_product_image_url",
                CardUtils.getProductDetailsImage(product).url);
        intent.putExtra("extra_product_total_media_items", product.getMediaCount());

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                (Activity) view.getContext(),
                view.getImageViewForTransition(),
                "item_image");

        view.getContext().startActivity(intent, options.toBundle());
    }

    @Override
    public void onCardViewClicked(ListCardView view, long productId, Media media) {
        Intent intent = new Intent(view.getContext(), PlayerActivity.class);
        intent.putExtra("extra_media_id", media.getResourceId());
        intent.putExtra("extra_image_url", CardUtils.getMediaImageUrlSmall(media));

        // The source product id comes from the stored record for this media and the current user,
        // and it is added only when that record has one.
        RecentlyViewed recentlyViewed = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(media,
                mUserManager.getCurrentUser());

        if (recentlyViewed.getFromProductId() != null) {
            intent.putExtra("extra_product_id", recentlyViewed.getFromProductId().intValue());
        }

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                (Activity) view.getContext(),
                view.getImageViewForTransition(),
                "item_image");

        view.getContext().startActivity(intent, options.toBundle());
    }
}
