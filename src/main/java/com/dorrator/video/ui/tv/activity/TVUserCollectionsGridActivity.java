/*
 * Grid screen for the user's collections. onCreate creates a UserCollectionsGridFragment, places
 * it in the container, and registers this activity as its next-page listener. The presenter pushes
 * loaded lists into the onXLoaded methods, which pass them on to the fragment. When the fragment
 * wants more items it calls onLoadNextDataSet, and the presenter loads the next set, which closes
 * the loop.
 */
package com.dorrator.video.ui.tv.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.TVMVPActivity;
import com.dorrator.video.ui.tv.fragment.UserCollectionsGridFragment;
import com.dorrator.video.ui.tv.presenter.UserCollectionsPresenter;

import java.util.List;

import javax.inject.Inject;

public class TVUserCollectionsGridActivity extends TVMVPActivity<UserCollectionsPresenter> implements UserCollectionsGridFragment.LoadNextDataSetListener {
    /**
     * Keys for intent extras; this class defines them but never reads them.
     */
    public static final String EXTRA_VIEW_TYPE = "extra_view_type";
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_CATEGORY_TITLE = "extra_category_title";
    /**
     * Numeric view-type codes: TYPE_INVALID is -1 and the five real types run from 0 to 4.
     */
    public static final int TYPE_INVALID = -1;
    public static final int TYPE_MY_CONTENT = 0;
    public static final int TYPE_FAVORITES = 1;
    public static final int TYPE_RECENTLY_VIEWED = 2;
    public static final int TYPE_CATEGORY = 3;
    public static final int TYPE_VIEWING_HISTORY = 4;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @Inject
    UserCollectionsPresenter mPresenter;

    /**
     * Set only in onCreate, so every loaded callback below requires onCreate to have run first or
     * it throws a null pointer error.
     */
    UserCollectionsGridFragment mFragment;

    @Override
    public UserCollectionsPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_user_collections);
        ButterKnife.bind(this);
        // A new fragment is built on each onCreate; replace swaps out whatever the container
        // already holds, so a recreated activity still shows only one fragment.
        mFragment = new UserCollectionsGridFragment();
        mFragment.setLoadNextDataSetListener(this);
        // commit schedules the transaction rather than running it at once, so the fragment may not
        // be attached when the method returns.
        getFragmentManager().beginTransaction().replace(R.id.collections_container, mFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to tear down after the framework's own destroy work.
        mPresenter.onDestroy();
    }

    public void onMyContentLoaded(List<Product> data) {
        mFragment.setMyContent(data);
    }

    public void onFavoritesLoaded(List<Favorite> data) {
        mFragment.setFavorites(data);
    }

    public void onRecentlyViewedLoaded(List<RecentlyViewed> data) {
        mFragment.setRecentlyViewed(data);
    }

    public void onCategoryDataLoaded(List<ICategorizable> data) {
        mFragment.setCategoryData(data);
    }

    public void onViewHistoryDataLoaded(List<Media> data) {
        mFragment.setViewingHistory(data);
    }

    /**
     * The title comes from outside this class, since nothing here reads the title extra.
     */
    public void setTitleText(String titleText) {
        mTitleText.setText(titleText);
    }

    @Override
    public void onLoadNextDataSet() {
        // The fragment's request for more items is passed straight to the presenter; results
        // return through the loaded callbacks above.
        mPresenter.loadNextDataSet();
    }
}
