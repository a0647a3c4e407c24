/*
 * Leanback card presenter for the related-content row: it creates one focusable TVRelatedCardView
 * per card and, on bind, applies the configured theme and shows either a Media or a Product item.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.video.ui.widget.TVRelatedCardView;

public class RelatedContentPresenter extends android.support.v17.leanback.widget.Presenter {

    private final Config mConfig;

    public RelatedContentPresenter(Config config) {
        mConfig = config;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TVRelatedCardView cardView = new TVRelatedCardView(parent.getContext());
        // Cards must be focusable for the row to move selection onto them.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TVRelatedCardView cardView = (TVRelatedCardView) viewHolder.view;
        // The theme is applied on every bind because holders are reused; an item that is neither
        // Media nor Product leaves the reused card showing its earlier content.
        cardView.setTheme(mConfig.getTheme());
        if (item instanceof Media) {
            cardView.setMedia((Media) item);
        }
        else if (item instanceof Product) {
            cardView.setProduct((Product) item);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // nothing to do
    }
}
