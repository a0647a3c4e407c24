/*
 * Backs a Leanback row of Product and Media cards with a loading card. A ClassPresenterSelector
 * picks the presenter by item class: both product and media cards share one MainCardPresenter
 * built from the current user's config, and the loading marker gets a LoadingPresenter. Callers
 * add each page with addAllItems and show or remove the loading card around each request.
 */
package com.dorrator.video.ui.tv.adapter;

import android.content.Context;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.fragment.presenter.LoadingPresenter;
import com.dorrator.video.ui.tv.fragment.presenter.MainCardPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * A row of cards that grows a page at a time: the items so far, then a loading card while the
 * next page is on its way.
 */
public class PaginationAdapter extends ArrayObjectAdapter {

    /** The item the loading card stands for. */
    private static class LoadingItem {
    }

    @Inject
    UserManager mUserManager;

    /**
     * Found by identity through indexOf and remove, so each adapter has its own single marker.
     */
    private final LoadingItem mLoadingItem = new LoadingItem();

    public PaginationAdapter(Context context) {
        this(context, new ClassPresenterSelector());
    }

    private PaginationAdapter(Context context, ClassPresenterSelector presenterSelector) {
        super(presenterSelector);
        // Must come before mUserManager is read on the next line.
        IVApplication.get(context).getIvAppComponent().inject(this);
        Config config = mUserManager.getCurrentUserConfig();
        MainCardPresenter cardPresenter = new MainCardPresenter(config);
        presenterSelector.addClassPresenter(Product.class, cardPresenter);
        presenterSelector.addClassPresenter(Media.class, cardPresenter);
        presenterSelector.addClassPresenter(LoadingItem.class, new LoadingPresenter(config));
    }

    public void addAllItems(List<?> items) {
        // Example: with 10 cards and the loading card at index 10, size() is 11, so the page goes
        // in at 10 and the loading card stays last.
        addAll(isShowingLoadingIndicator() ? size() - 1 : size(), items);
    }

    public boolean isShowingLoadingIndicator() {
        return indexOf(mLoadingItem) >= 0;
    }

    public void showLoadingIndicator() {
        add(mLoadingItem);
    }

    public void removeLoadingIndicator() {
        remove(mLoadingItem);
    }
}
