/*
 * Binds a database-backed list of recently viewed entries to card views in a RecyclerView, and on
 * a click opens product details or the player with a shared-element image animation. Each card
 * shows the entry's product if it has one, otherwise its media. The constructor injects the
 * managers and then reads the current user's config, which supplies the card theme at bind time.
 * The list arrives through setRecentlyViewed, and clear or destroy drops it. A content observer on
 * the main looper watches the Favorite and RecentlyViewed tables while the adapter is attached,
 * and is torn down on detach or in destroy.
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
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import javax.inject.Inject;

/**
 * Adapter for rendering a list of recently viewed items.
 */
public class SVODRecentlyViewedAdapter extends RecyclerView.Adapter<SVODRecentlyViewedAdapter.SixteenNineImageTitleViewHolder>
        implements FlowContentObserver.OnModelStateChangedListener {
    private static final String TAG = "SVODRecentlyViewedAdapter";

    /**
     * Cursor-backed rows. This is null until setRecentlyViewed runs and again after clear or
     * destroy, and while null getItemCount reports 0 rows.
     */
    private FlowCursorList<RecentlyViewed> mRecentlyViewed;

    @Inject FavoritesManager mFavoritesManager;

    @Inject UserManager mUserManager;

    /**
     * Captured once in the constructor and never reassigned, so every bind uses the theme read at
     * construction time.
     */
    private Config mConfig;

    /**
     * Prefix for per-position transition names. For example, prefix "recent" at position 3 gives
     * "recent_item_image_3"; if the prefix is never set, concatenation produces
     * "null_item_image_3".
     */
    private String mTransitionPrefix;

    /**
     * Observes database changes to the {@link Favorite} and {@link RecentlyViewed} tables.
     */
    FlowContentObserver mObserver;

    public SVODRecentlyViewedAdapter(Context context) {
        super();
        // Injection has to run first, because the next line reads mUserManager, which is only
        // filled here.
        IVApplication.get(context).getIvAppComponent().inject(this);
        mConfig = mUserManager.getCurrentUserConfig();
        // The main-looper Handler makes change callbacks arrive on the UI thread. The authority
        // selects the content URIs being observed.
        mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()),
                BuildConfig.AUTHORITY);
        // Stable ids let RecyclerView keep item views across notifyDataSetChanged; the ids come
        // from getItemId.
        setHasStableIds(true);
    }

    public void setTransitionPrefix(String prefix) {
        mTransitionPrefix = prefix;
    }

    public void setRecentlyViewed(FlowCursorList<RecentlyViewed> recentlyViewed) {
        // The previous list is not closed here; only destroy closes the list that is current at
        // that moment.
        mRecentlyViewed = recentlyViewed;
        notifyDataSetChanged();
    }

    public RecentlyViewed getItem(int position){
        return mRecentlyViewed.getItem(position);
    }

    @Override
    public SixteenNineImageTitleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        SmallWidthImageListCardView cardView = new SmallWidthImageListCardView(parent.getContext());

        return new SixteenNineImageTitleViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(SixteenNineImageTitleViewHolder viewHolder, final int position) {

        final RecentlyViewed recentlyViewed = getItem(position);

        final Product product = recentlyViewed.getProduct();
        final Media media = recentlyViewed.getMedia();

        viewHolder.cardView.setTheme(mConfig.getTheme());

        // This name goes into extra_transition_name when the card is clicked, so the opened
        // activity can match the shared image.
        viewHolder.cardView.setImageViewTransitionName(mTransitionPrefix + "_item_image_" + position);

        // When an entry has both a product and a media, the product wins.
        if (product != null) {
            viewHolder.cardView.setProduct(product);
        } else if (media != null) {
            viewHolder.cardView.setMedia(media);
        }

        // A new listener is set on every bind, so a recycled card acts on the item it currently
        // shows.
        viewHolder.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
            @Override
            public void onCardViewClicked(ListCardView view, Product product) {
                // A product click opens the details screen with the product id, the card's image
                // URL and the product's media count.
                Intent i = new Intent(view.getContext(), ProductDetailsActivity.class);
                i.putExtra("extra_product_id",
                        product.getProductId());
                i.putExtra("extra_product_image_url",
                        view.getImageUrl());
                i.putExtra("extra_product_total_media_items",
                        product.getMediaCount());

                String transitionName = view.getImageViewTransitionName();

                i.putExtra("extra_transition_name", transitionName);

                // The card's context is cast to Activity because both the scene transition and
                // startActivity here take an Activity.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(),
                        view.getImageViewForTransition(), transitionName);

                ActivityCompat.startActivity((Activity) view.getContext(), i, options.toBundle());
            }

            @Override
            public void onCardViewClicked(ListCardView view, long productId, Media media) {
                // A media click goes straight to the player with the media's resource id and the
                // card's image URL.
                Intent i = new Intent(view.getContext(), PlayerActivity.class);
                i.putExtra("extra_media_id",
                        media.getResourceId());
                i.putExtra("extra_image_url",
                        view.getImageUrl());

                String transitionName = view.getImageViewTransitionName();

                i.putExtra("extra_transition_name", transitionName);

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(),
                        view.getImageViewForTransition(), transitionName);

                ActivityCompat.startActivity((Activity) view.getContext(), i, options.toBundle());
            }

        });
    }

    @Override
    public int getItemCount() {
        // FlowCursorList reports a long count, which is narrowed to int for RecyclerView.
        return mRecentlyViewed == null ? 0 : (int) mRecentlyViewed.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Uses the row's database id when the row exists; otherwise it falls back to the position
        // itself.
        RecentlyViewed recentlyViewed = mRecentlyViewed.getItem(position);
        if (recentlyViewed != null) {
            return recentlyViewed.getId();
        }
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Observation starts on attach, so changes to either table are watched only while a
        // RecyclerView holds this adapter.
        mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
        mObserver.registerForContentChanges(recyclerView.getContext(), RecentlyViewed.class);
        mObserver.addModelChangeListener(SVODRecentlyViewedAdapter.this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mObserver.unregisterForContentChanges(recyclerView.getContext());
        mObserver.removeModelChangeListener(SVODRecentlyViewedAdapter.this);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void clear(){
        mRecentlyViewed = null;
        notifyDataSetChanged();
    }

    /**
     * Final teardown. It uses the application context because no RecyclerView is available here.
     * Afterwards mObserver is null, so attaching the adapter again would throw a
     * NullPointerException.
     */
    public void destroy(){
        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver.removeModelChangeListener(SVODRecentlyViewedAdapter.this);
        mObserver = null;
        if (mRecentlyViewed != null) {
            // Closes the current cursor and nulls the field, so getItemCount then returns 0.
            mRecentlyViewed.close();
            mRecentlyViewed = null;
        }
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {

    }

    /**
     * Keeps a typed reference to the card so onBindViewHolder can call the card's setters without
     * casting itemView.
     */
    public class SixteenNineImageTitleViewHolder extends RecyclerView.ViewHolder {

        SmallWidthImageListCardView cardView;

        public SixteenNineImageTitleViewHolder(SmallWidthImageListCardView itemView) {
            super(itemView);
            cardView = itemView;
        }
    }

}
