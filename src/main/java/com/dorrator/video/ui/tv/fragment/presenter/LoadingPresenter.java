/*
 * Shows focusable placeholder TVLoadingCardView cards themed from the Config passed at
 * construction. The bound item is never read, so every loading card looks the same.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.dorrator.data.model.Config;
import com.dorrator.video.ui.widget.TVLoadingCardView;

public class LoadingPresenter extends Presenter {
    private Config mConfig;

    public LoadingPresenter(Config config) {
        this.mConfig = config;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TVLoadingCardView cardView = new TVLoadingCardView(parent.getContext());

        // Focusable, including in touch mode, so D-pad focus can rest on a placeholder while
        // content loads.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TVLoadingCardView loadingView = (TVLoadingCardView) viewHolder.view;
        // The theme is applied on every bind, so recycled loading cards always carry this
        // presenter's Config theme.
        loadingView.updateTheme(mConfig.getTheme());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
