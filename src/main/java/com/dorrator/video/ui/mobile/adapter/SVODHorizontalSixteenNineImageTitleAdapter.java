/*
 * Shows a horizontal row of cards built from either a list of products or a list of media items,
 * and opens the details screen or the player when a card is tapped. The lists arrive through
 * setProducts or setMedia; when both are set, the product list decides the count, the ids and
 * which card each row shows. While attached to a RecyclerView the adapter watches the Favorite and
 * RecentlyViewed tables, but only Favorite changes trigger a debounced redraw. destroy detaches
 * the observer and empties both lists.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.ui.widget.SmallWidthImageListCardView;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import javax.inject.Inject;

public class SVODHorizontalSixteenNineImageTitleAdapter extends RecyclerView.Adapter<SVODHorizontalSixteenNineImageTitleAdapter.SixteenNineImageTitleViewHolder> implements ISVodTypeAdapter, FlowContentObserver.OnModelStateChangedListener {
    private static final String TAG = SVODHorizontalSixteenNineImageTitleAdapter.class.getSimpleName();
    @Inject
    UserManager mUserManager;
    @Inject
    FavoritesManager mFavoritesManager;
    /**
     * Both lists are held by reference exactly as passed in. When both are set, the count and the
     * ids come from the product list.
     */
    private List<Product> mProducts = null;
    private List<Media> mMedia = null;
    /**
     * Bound to the looper of the thread that built the adapter; it only carries the delayed
     * redraw.
     */
    private Handler mUpdateHandler = new Handler();
    private Config mConfig;
    private FlowContentObserver mObserver;
    private String mTransitionNamePrefix;

    public SVODHorizontalSixteenNineImageTitleAdapter(Context context, Config config) {
        super();
        // Injection comes first so the managers are set before any row binds. The theme comes from
        // the given config, not from the current user's config.
        IVApplication.get(context).getIvAppComponent().inject(this);
        mConfig = config;
        mObserver = new FlowContentObserver(
                new Handler(Looper.getMainLooper()),
                BuildConfig.AUTHORITY);
        // Stable ids come from product ids or media resource ids in getItemId, so those ids need
        // to be unique within a list.
        setHasStableIds(true);
    }

    public void setTransitionNamePrefix(String prefix) {
        mTransitionNamePrefix = prefix;
    }

    @Override
    public SixteenNineImageTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SmallWidthImageListCardView cardView = new SmallWidthImageListCardView(parent.getContext());
        return new SixteenNineImageTitleViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(SixteenNineImageTitleViewHolder holder, final int position) {
        // With no current user the row is hidden and binding stops, so no content, theme or click
        // listener is set for that row.
        if (mUserManager.getCurrentUser() == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);

        // Both lists are indexed at the same position. A row shows the product when the product
        // list is set, and otherwise the media item.
        final Product product = mProducts != null ? mProducts.get(position) : null;
        final Media media = mMedia != null ? mMedia.get(position) : null;
        holder.cardView.setTheme(mConfig.getTheme());
        // For example, prefix "new" and position 2 give "new_item_image_2", the same name that is
        // put in the click extras for the shared-element animation.
        holder.cardView.setImageViewTransitionName(mTransitionNamePrefix + "_item_image_" + position);

        if (product != null)
            holder.cardView.setProduct(product);
        else if (media != null) {
            holder.cardView.setMedia(media);
        }

        holder.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
            @Override
            public void onCardViewClicked(ListCardView view, Product product) {
                Context c = view.getContext();
                Intent i = new Intent(c, ProductDetailsActivity.class);
                i.putExtra("extra_product_id", product.getProductId());
                i.putExtra("extra_product_image_url", view.getImageUrl());
                i.putExtra("extra_product_total_media_items", product.getMediaCount());
                String transitionName = view.getImageViewTransitionName();
                i.putExtra("extra_transition_name", transitionName);

                View v = view.getImageViewForTransition();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(), v, transitionName);
                // Unlike the favorites adapter, the launch goes through ActivityCompat with the
                // options bundle. The cast requires the card's context to be an Activity.
                ActivityCompat.startActivity((Activity) view.getContext(), i, options.toBundle());
            }

            @Override
            public void onCardViewClicked(ListCardView view, long productId, Media media) {
                Context c = view.getContext();
                Intent i = new Intent(c, PlayerActivity.class);
                // No product id is added here: the player gets only the media id, the image URL
                // and the transition name.
                i.putExtra("extra_media_id", media.getResourceId());
                i.putExtra("extra_image_url", view.getImageUrl());
                String transitionName = view.getImageViewTransitionName();
                i.putExtra("extra_transition_name", transitionName);

                View v = view.getImageViewForTransition();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(), v, transitionName);
                ActivityCompat.startActivity((Activity) view.getContext(), i, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mProducts != null)
            return mProducts.size();
        else if (mMedia != null)
            return mMedia.size();
        // Zero when neither list is set, so an adapter with no data draws nothing.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (mProducts != null) {
            return mProducts.get(position).getProductId();
        } else if (mMedia != null) {
            return mMedia.get(position).getResourceId();
        }
        // The position is used as the id only when no list is set, which is a case where
        // getItemCount is zero.
        return position;
    }

    @Override
    public void setProducts(List<Product> products) {
        // Neither setter clears the other list, so setting products while media is set hides the
        // media, because products are checked first.
        mProducts = products;
        notifyDataSetChanged();
    }

    @Override
    public void setMedia(List<Media> media) {
        mMedia = media;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
        // Both tables share the one listener added below, and onModelStateChanged then filters for
        // Favorite.
        mObserver.registerForContentChanges(recyclerView.getContext(), RecentlyViewed.class);
        mObserver.addModelChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mObserver.unregisterForContentChanges(recyclerView.getContext());
        mObserver.removeModelChangeListener(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
        // RecentlyViewed notifications, and any with a null table, are ignored here.
        if (table != null && table == Favorite.class) {
            // coalesce bursts of changes into a single delayed refresh
            mUpdateHandler.removeCallbacksAndMessages(null);
            // For example, three Favorite changes within a second leave one pending post, so a
            // single notifyDataSetChanged runs 1000 ms after the last one. Nothing is re-queried;
            // the same lists are bound again.
            mUpdateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    public void destroy() {
        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver.removeModelChangeListener(this);
        mObserver = null;

        if (mMedia != null) {
            // clear empties the same list objects that were handed to setMedia and setProducts, so
            // any caller still holding them sees them emptied.
            mMedia.clear();
            mMedia = null;
        }

        if (mProducts != null) {
            mProducts.clear();
            mProducts = null;
        }

        // Every bind reads mConfig for the theme, so destroy must come after the last bind.
        mConfig = null;
    }

    public class SixteenNineImageTitleViewHolder extends RecyclerView.ViewHolder {
        SmallWidthImageListCardView cardView;

        public SixteenNineImageTitleViewHolder(SmallWidthImageListCardView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }
}
