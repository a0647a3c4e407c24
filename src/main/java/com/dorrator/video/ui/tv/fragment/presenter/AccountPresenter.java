/*
 * Binds User items to TVAccountCardView cards in a Leanback list. Each holder keeps a typed
 * reference to its card, so binding only passes the user on through setUser.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.dorrator.data.model.User;
import com.dorrator.video.ui.widget.TVAccountCardView;

public class AccountPresenter extends Presenter {

    private static final String TAG = AccountPresenter.class.getSimpleName();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AccountViewHolder(new TVAccountCardView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast assumes the adapter feeds only User objects; any other type throws
        // ClassCastException here.
        User user = (User) item;
        AccountViewHolder accountHolder = (AccountViewHolder) viewHolder;
        accountHolder.cardView.setUser(user);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Keeps the card typed so that bind does not have to cast viewHolder.view each time.
     */
    static class AccountViewHolder extends Presenter.ViewHolder {
        TVAccountCardView cardView;

        public AccountViewHolder(TVAccountCardView view) {
            super(view);
            cardView = view;
        }
    }
}
