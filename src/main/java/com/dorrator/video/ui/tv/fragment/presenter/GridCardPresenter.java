/*
 * Builds TVMainCardView cards for a grid, sized to a shared card width and themed from the Config
 * given at construction. Favorite and RecentlyViewed wrappers are unwrapped to their product, or
 * to their media when there is no product, and the card is then filled through setProduct or
 * setMedia. The width is read from the tv_3x3_card_width dimension on the first view creation,
 * unless setCardWidth supplied one earlier.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.video.R;
import com.dorrator.video.ui.widget.TVMainCardView;

public class GridCardPresenter extends Presenter {
    private static final String TAG = GridCardPresenter.class.getSimpleName();
    /**
     * -1 is the sentinel for "not yet known"; the value is a float so a dimension resource is
     * stored unrounded until the int cast at use.
     */
    private float mCardWidth = -1;
    private Config mConfig;

    public GridCardPresenter(Config config) {
        this.mConfig = config;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Only the first creation reads the resource; a width passed to setCardWidth beforehand is
        // kept because it is no longer -1.
        if (mCardWidth == -1) {
            mCardWidth = parent.getResources().getDimension(R.dimen.tv_3x3_card_width);
        }

        TVMainCardView cardView = new TVMainCardView(parent.getContext());
        cardView.setCardWidth((int) mCardWidth);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TVMainCardView mainCardView = (TVMainCardView) viewHolder.view;
        mainCardView.setTheme(mConfig.getTheme());

        if (item instanceof Favorite) {
            Favorite favorite = (Favorite) item;
            Media media = favorite.getMedia();
            Product product = favorite.getProduct();
            // Product takes priority, so a wrapper holding both is shown as the product. When both
            // are null, item stays the wrapper, and neither setter below matches.
            if (product == null) {
                if (media != null) {
                    item = media;
                }
            } else {
                item = product;
            }
        } else if (item instanceof RecentlyViewed) {
            RecentlyViewed recentlyViewed = (RecentlyViewed) item;
            Media media = recentlyViewed.getMedia();
            Product product = recentlyViewed.getProduct();
            if (product == null) {
                if (media != null) {
                    item = media;
                }
            } else {
                item = product;
            }
        }

        if (item instanceof Media) {
            mainCardView.setMedia((Media) item);
        } else if (item instanceof Product) {
            mainCardView.setProduct((Product) item);
        }

        // The width is reapplied on every bind, so a value from a later setCardWidth also reaches
        // recycled cards.
        mainCardView.setCardWidth((int) mCardWidth);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Takes effect only on the next create or bind; cards that are already bound are not resized
     * here.
     */
    public void setCardWidth(int cardWidth) {
        mCardWidth = cardWidth;
    }
}
