/*
 * Shows the user's favorites as a list of cards backed by a database cursor, and keeps the list
 * current when Favorite rows change. The constructor injects the managers and prepares a content
 * observer, setFavorites hands in the cursor, and onBindViewHolder draws each row as a product
 * card or a media card. Tapping a card opens the details screen or the player with a
 * shared-element transition. While attached to a RecyclerView the adapter batches Favorite changes
 * into one delayed refresh, and destroy releases the observer, closes the cursor and drops the
 * managers.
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
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.ui.widget.SmallWidthImageListCardView;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import javax.inject.Inject;

public class SVODFavoritesAdapter extends RecyclerView.Adapter<SVODFavoritesAdapter.SixteenNineImageTitleViewHolder>
        implements FlowContentObserver.OnModelStateChangedListener {
    @Inject
    FavoritesManager mFavoritesManager;
    @Inject
    UserManager mUserManager;
    /**
     * Taken from the current user when the adapter is built, but rows read the theme afresh from
     * the user manager at bind time.
     */
    Config mConfig;
    FlowContentObserver mObserver;
    /**
     * Null before setFavorites and after clear or destroy; getItemCount then reports zero.
     */
    FlowCursorList<Favorite> mData;

    private String mTransitionPrefix;

    /**
     * Created without an explicit looper, so it posts to the thread that built the adapter; it
     * only carries the debounced refresh.
     */
    private Handler mUpdateHandler = new Handler();

    public SVODFavoritesAdapter(Context context) {
        // Injection must run first, because the next line reads mUserManager, which is null until
        // the app component fills it.
        IVApplication.get(context).getIvAppComponent().inject(this);
        mConfig = mUserManager.getCurrentUserConfig();
        mObserver = new FlowContentObserver(
                new Handler(Looper.getMainLooper()),
                BuildConfig.AUTHORITY);
        setHasStableIds(true);
    }

    public void setTransitionPrefix(String prefix) {
        mTransitionPrefix = prefix;
    }

    @Override
    public SixteenNineImageTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SmallWidthImageListCardView cardView = new SmallWidthImageListCardView(parent.getContext());
        return new SixteenNineImageTitleViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(SixteenNineImageTitleViewHolder holder, int position) {
        final Favorite favorite = getItem(position);
        final Product product = favorite.getProduct();
        final Media media = favorite.getMedia();

        holder.cardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
        // Names are unique per position: for example, prefix "fav" and position 3 give
        // "fav_image_view_3". A prefix that was never set prints as "null" in the name.
        holder.cardView.setImageViewTransitionName(mTransitionPrefix + "_image_view_" + position);

        // A product takes precedence when the favorite has both a product and media; with neither,
        // no content setter is called for this row.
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
                // The cast throws ClassCastException unless the card's context is an Activity. The
                // shared image view is paired with the same transition name that went into the
                // extras, so the target screen can match it.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(), v, transitionName);
                view.getContext().startActivity(i, options.toBundle());
            }

            @Override
            public void onCardViewClicked(ListCardView view, long productId, Media media) {
                Context c = view.getContext();
                Intent i = new Intent(c, PlayerActivity.class);
                i.putExtra("extra_media_id", media.getResourceId());
                i.putExtra("extra_image_url", view.getImageUrl());
                // The originating product id is optional: it is added only when the favorite
                // recorded one, and it is narrowed from its boxed type to an int.
                if (favorite.getFromProductId() != null)
                    i.putExtra("extra_product_id", favorite.getFromProductId().intValue());

                String transitionName = view.getImageViewTransitionName();
                i.putExtra("extra_transition_name", transitionName);

                View v = view.getImageViewForTransition();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(), v, transitionName);
                view.getContext().startActivity(i, options.toBundle());
            }
        });
    }

    public Favorite getItem(int position) {
        return mData.getItem(position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? (int) mData.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        Favorite f = getItem(position);
        // Falls back to the position when the cursor yields no row, so every position still has an
        // id.
        return f != null ? f.getId() : position;
    }

    public void setFavorites(FlowCursorList<Favorite> favorites) {
        mData = favorites;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration here is undone in onDetachedFromRecyclerView, and only changes to the
        // Favorite table are requested.
        mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
        mObserver.addModelChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mObserver.unregisterForContentChanges(recyclerView.getContext());
        mObserver.removeModelChangeListener(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
        // Changes that arrive while no cursor is set are ignored.
        if (mData != null) {
            // coalesce bursts of changes into a single delayed refresh
            mUpdateHandler.removeCallbacksAndMessages(null);
            // For example, three changes 200 ms apart leave only the last post, so a single
            // refresh runs 1000 ms after the third change. removeCallbacksAndMessages(null) drops
            // every message pending on this handler.
            mUpdateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mData is checked again because clear or destroy may have nulled it during
                    // the delay; refresh re-queries the cursor before the rows are redrawn.
                    if (mData != null)
                        mData.refresh();

                    notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    public void destroy() {
        // Unregisters with the application context because no RecyclerView is passed in here.
        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver.removeModelChangeListener(this);
        mObserver = null;

        if (mData != null) {
            mData.close();
            mData = null;
        }
        mUserManager = null;
        mConfig = null;
    }

    public void clear() {
        // Unlike destroy, this drops the cursor reference without closing it, so whoever owns the
        // FlowCursorList stays responsible for closing it.
        mData = null;
        notifyDataSetChanged();
    }

    public class SixteenNineImageTitleViewHolder extends RecyclerView.ViewHolder {
        SmallWidthImageListCardView cardView;

        public SixteenNineImageTitleViewHolder(SmallWidthImageListCardView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }
}
