/*
 * Fills TVMainCardView cards for row content. Media and Product items are shown directly, Favorite
 * and RecentlyViewed wrappers show their product or else their media, and a ViewAllItem turns the
 * card into a view-all tile. Every bind first applies the theme from the Config given at
 * construction, so an item of any other type gets only the theme.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.video.ui.widget.TVMainCardView;

public class MainCardPresenter extends Presenter {

    private Config mConfig;

    public MainCardPresenter(Config config) {
        this.mConfig = config;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TVMainCardView cardView = new TVMainCardView(parent.getContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {
        TVMainCardView mainCardView = (TVMainCardView) viewHolder.view;
        mainCardView.setTheme(mConfig.getTheme());

        if (o instanceof Media) {
            mainCardView.setMedia((Media) o);
        } else if (o instanceof Product) {
            mainCardView.setProduct((Product) o);
        } else if (o instanceof Favorite) {
            Favorite favorite = (Favorite) o;
            if (favorite.getProduct() != null) {
                mainCardView.setProduct(favorite.getProduct());
            } else if (favorite.getMedia() != null) {
                mainCardView.setMedia(favorite.getMedia());
            }
        } else if (o instanceof RecentlyViewed) {
            RecentlyViewed recentlyViewed = (RecentlyViewed) o;
            if (recentlyViewed.getProduct() != null) {
                mainCardView.setProduct(recentlyViewed.getProduct());
            } else if (recentlyViewed.getMedia() != null) {
                mainCardView.setMedia(recentlyViewed.getMedia());
            }
        } else if (o instanceof ViewAllItem) {
            mainCardView.setViewAll();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Marker row item that makes onBindViewHolder call setViewAll. Its id defaults to -1 with the
     * no-argument constructor, and binding reads only the item's type, not the id.
     */
    public static class ViewAllItem {
        private int id = -1;

        public ViewAllItem() {
        }

        public ViewAllItem(int id) {
            setId(id);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
