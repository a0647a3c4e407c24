/*
 * Shows a growing list of products as full-width image cards, one card per product, in the order
 * they were appended. Products arrive only through appendProducts, which adds them and rebinds
 * every row. Binding reads the current user's theme, so the injection in the constructor must run
 * before the adapter is used. Tapping a card opens the product details screen, and tapping a media
 * entry inside it opens the player, each with a shared-element transition on the card image named
 * "item_image".
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.widget.FullWidthImageListCardView;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.utils.CardUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyContentAdapter extends RecyclerView.Adapter<MyContentAdapter.MyContentViewHolder> {

    /**
     * Starts empty and is only ever added to, so it is never null and the null check in
     * getItemCount always takes the size branch.
     */
    private List<Product> mProductList = new ArrayList<>();

    @Inject
    FavoritesManager mFavoritesManager;

    @Inject
    UserManager mUserManager;

    public MyContentAdapter(Context context) {

        // RecyclerView throws if stable ids are switched on after the adapter has observers, so
        // this must happen in the constructor.
        setHasStableIds(true);
        // Fills mUserManager, which onBindViewHolder dereferences; binding before this runs would
        // throw a NullPointerException.
        IVApplication.get(context).getIvAppComponent().inject(this);
    }

    @Override
    public MyContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is a single view type, and each row is a card view built in code rather than
        // inflated from a layout.
        final FullWidthImageListCardView view = new FullWidthImageListCardView(parent.getContext());
        return new MyContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyContentViewHolder holder, final int position) {

        // The theme is read again on each bind, so rows bound after a config change pick up the
        // new theme.
        holder.cardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
        holder.cardView.setProduct(mProductList.get(position));
        // A fresh listener is set on every bind, so the callbacks use whatever product or media
        // the card reports for its current binding.
        holder.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
            @Override
            public void onCardViewClicked(ListCardView view, Product product) {

                Context context = view.getContext();

                final Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("extra_product_id", product.getProductId());
                intent.putExtra("extra_product_image_url", CardUtils.getProductDetailsImage(product).url);
                intent.putExtra("extra_product_total_media_items", product.getMediaCount());

                // The cast requires the card to be hosted in an Activity; any other context would
                // throw a ClassCastException.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation((Activity) context, view.getImageViewForTransition(),
                                "item_image");
                ActivityCompat.startActivity((Activity) context, intent, activityOptionsCompat.toBundle());

            }

            @Override
            public void onCardViewClicked(ListCardView view, long position, Media media) {

                Context context = view.getContext();

                // Sends only the media id and a small image URL; the player is expected to load
                // everything else itself.
                final Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("extra_media_id", media.getResourceId());
                intent.putExtra("extra_image_url", CardUtils.getMediaImageUrlSmall(media));

                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation((Activity) context, view.getImageViewForTransition(),
                                "item_image");
                ActivityCompat.startActivity((Activity) context, intent, activityOptionsCompat.toBundle());

            }
        });

    }

    @Override
    public int getItemCount() {
        return mProductList != null ? mProductList.size() : 0;
    }

    public void appendProducts(List<Product> products) {

        // Duplicates are not filtered, and the whole list is rebound rather than just the new
        // range.
        mProductList.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {

        // The product id is narrowed to int and then widened back to long, so ids beyond the int
        // range wrap; for example, 2^32 + 7 becomes 7.
        return mProductList.get(position).getProductId().intValue();
    }

    /**
     * Keeps a typed reference to the card so that binding needs no cast or lookup.
     */
    public class MyContentViewHolder extends RecyclerView.ViewHolder {

        private FullWidthImageListCardView cardView;

        public MyContentViewHolder(FullWidthImageListCardView itemView) {
            super(itemView);

            cardView = itemView;
        }
    }

}
