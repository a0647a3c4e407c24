/*
 * Shows a list of products as full-width image cards in a RecyclerView and, when a card is tapped,
 * opens the product details screen with a shared-element transition on the card's image. While
 * attached to a RecyclerView, a database content observer watches the favorite and recently viewed
 * tables. Changes arriving in a burst are collapsed into one full redraw, one second after the
 * last change. setData replaces the product list wholesale and clearAdapter empties it. onDestroy
 * releases the observer, config and list, after which getItemCount reports zero.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.widget.FullWidthImageListCardView;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.utils.CardUtils;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TVODHomeAdapter extends HomeAdapter<TVODHomeAdapter.HomeCardViewHolder> implements FlowContentObserver.OnModelStateChangedListener {

    private static final String TAG = TVODHomeAdapter.class.getSimpleName();
    @Inject FavoritesManager mFavoritesManager;

    private List<Product> mProductList = new ArrayList<>();
    private FlowContentObserver mObserver;
    /**
     * This Handler binds to the looper of the thread that constructs the adapter, so the adapter
     * must be built on a looper thread, normally the main thread; it is used only to debounce
     * refreshes.
     */
    private Handler mUpdateHandler = new Handler();
    private Config mConfig;

    public TVODHomeAdapter(Config config) {
        super();
        mConfig = config;

        // Fills mFavoritesManager through the app component before anything else in the adapter
        // runs.
        IVApplication.get(IVApplication.getApp()).getIvAppComponent().inject(this);

        // Observer callbacks are delivered on the main looper, so onModelStateChanged can touch
        // the adapter directly.
        mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()), BuildConfig.AUTHORITY);

        // Ids come from product ids in getItemId, letting RecyclerView keep matching views across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    /**
     * The caller's list is stored by reference, not copied, so clearAdapter and onDestroy also
     * empty the caller's list; a null list shows zero rows.
     */
    public void setData(List<Product> data) {
        mProductList = data;
        notifyDataSetChanged();
    }

    @Override
    public HomeCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FullWidthImageListCardView cardView = new FullWidthImageListCardView(parent.getContext());
        HomeCardViewHolder holder = new HomeCardViewHolder(cardView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final HomeCardViewHolder holder, final int position) {
        final Product product = mProductList.get(position);

        holder.cardView.setTheme(mConfig.getTheme());
        holder.cardView.setProduct(product);
        // Adding the position keeps each card's image transition name unique; the same string is
        // passed to the details screen as an extra.
        holder.cardView.setImageViewTransitionName("tvod_item_image_" + position);

        holder.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
            // Media clicks are ignored here; only whole-product cards are shown.
            @Override
            public void onCardViewClicked(ListCardView view, long id, Media media) {
            }

            @Override
            public void onCardViewClicked(ListCardView view, final Product product) {
                Context context = view.getContext();

                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("extra_product_id", product.getProductId());
                intent.putExtra("extra_product_image_url", CardUtils.getProductDetailsImage(product).url);
                intent.putExtra("extra_product_total_media_items", product.getMediaCount());

                String transitionName = view.getImageViewTransitionName();
                intent.putExtra("extra_transition_name", transitionName);

                ImageView thumbnail = holder.cardView.getImageViewForTransition();
                // Casts the view's context to Activity, so the RecyclerView must live in an
                // Activity context or the click throws ClassCastException.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(), thumbnail, transitionName);
                Bundle bundle = options.toBundle();

                context.startActivity(intent, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductList != null ? mProductList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The Long product id is narrowed to int and then widened back to long, so ids above
        // Integer.MAX_VALUE wrap to other values.
        return mProductList.get(position).getProductId().intValue();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // register for the favorites and recently viewed tables
        mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
        mObserver.registerForContentChanges(recyclerView.getContext(), RecentlyViewed.class);
        mObserver.addModelChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Unregisters with the same RecyclerView context that was used for registration in
        // onAttachedToRecyclerView.
        mObserver.unregisterForContentChanges(recyclerView.getContext());
        mObserver.removeModelChangeListener(this);

        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
        // Debounce: any pending refresh is dropped before a new one is posted, so five changes
        // within one second produce a single notifyDataSetChanged 1000 ms after the last one.
        mUpdateHandler.removeCallbacksAndMessages(null);
        mUpdateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void clearAdapter() {
        // Null guard because onDestroy sets the list to null.
        if (mProductList != null) {
            mProductList.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregisters with the application context rather than a RecyclerView's context.
        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver.removeModelChangeListener(this);
        // With the observer nulled, onDetachedFromRecyclerView must not run after onDestroy.
        mObserver = null;
        mConfig = null;

        if (mProductList != null) {
            mProductList.clear();
            mProductList = null;
        }
    }

    /**
     * Keeps the typed card view so binding needs no cast or lookup.
     */
    public static class HomeCardViewHolder extends RecyclerView.ViewHolder {
        FullWidthImageListCardView cardView;

        public HomeCardViewHolder(FullWidthImageListCardView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }
}
