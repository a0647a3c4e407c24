/*
 * Binds Merchant items to the same TVAccountCardView used for accounts, through its setMerchant
 * method. Each holder keeps a typed reference to its card.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.dorrator.data.model.Merchant;
import com.dorrator.video.ui.widget.TVAccountCardView;

public class MerchantPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MerchantViewHolder(new TVAccountCardView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast assumes the adapter feeds only Merchant objects; any other type throws
        // ClassCastException here.
        Merchant merchant = (Merchant) item;
        MerchantViewHolder merchantViewHolder = (MerchantViewHolder) viewHolder;
        merchantViewHolder.cardView.setMerchant(merchant);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Keeps the card typed so that bind does not have to cast viewHolder.view.
     */
    static class MerchantViewHolder extends Presenter.ViewHolder {
        TVAccountCardView cardView;

        public MerchantViewHolder(TVAccountCardView view) {
            super(view);
            cardView = view;
        }
    }
}
