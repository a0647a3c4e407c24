/*
 * Builds the TV main browse screen: a header column of page rows chosen from the current user's
 * settings, each mapped to its own content fragment. onCreate injects dependencies and sets up
 * headers and their presenter. onViewCreated applies theme colors, and onActivityCreated installs
 * the search action, creates the rows adapter and fills it. The entrance animation is held back
 * until a data-loaded event arrives on the event bus, which the fragment listens to only while
 * resumed.
 */
package com.dorrator.video.ui.tv.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.PageRow;
import android.support.v17.leanback.widget.Row;
import android.view.View;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.TVDataLoadStartedEvent;
import com.dorrator.video.events.TVDataLoadedEvent;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVSearchActivity;
import com.dorrator.video.ui.tv.fragment.data.AccountHeaderItem;
import com.dorrator.video.ui.tv.fragment.data.IconHeaderItem;
import com.dorrator.video.ui.tv.fragment.presenter.HeaderPresenterSelector;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainBrowseFragment extends BrowseFragment {
    private static final String TAG = "MainBrowseFragment";

    public MainBrowseFragment() {

       // Each PageRow header is turned into a page through PageRowFragmentFactory, keyed by the
       // header id.
       getMainFragmentRegistry().registerFragment(PageRow.class, new PageRowFragmentFactory());
    }

    /**
     * Header ids that PageRowFragmentFactory switches on. loadRows must use the same values for a
     * row to get a page.
     */
    private static final int HEADER_ID_HOME_SVOD = 1001;
    private static final int HEADER_ID_HOME_TVOD = 1002;
    private static final int HEADER_ID_FAVORITES = 1003;
    private static final int HEADER_ID_MY_CONTENT = 1004;
    private static final int HEADER_ID_CATEGORIES = 1005;
    private static final int HEADER_ID_PROFILE = 1006;
    private static final int HEADER_ID_ACCOUNT = 1007;

    /**
     * Created in onActivityCreated, and loadRows relies on it already existing.
     */
    private ArrayObjectAdapter mRowsAdapter;

    @Inject
    UserManager mUserManager;

    @Inject
    IVDataRepository mRepo;

    @Inject
    EventBus mEventBus;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        prepareEntranceTransition();

        // Injection happens here, before onViewCreated reads mUserManager.
        IVApplication.get(getActivity()).getIvAppComponent().inject(this);


        setHeaderPresenterSelector(new HeaderPresenterSelector());


        enableMainFragmentScaling(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Colors come from the current user's theme, so mUserManager must already be injected by
        // onCreate.
        setBrandColor(mUserManager.getCurrentUserConfig().getTheme().getPrimaryColor());
        setSearchAffordanceColor(mUserManager.getCurrentUserConfig().getTheme().getSecondaryColor());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // set search on click listener
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TVSearchActivity.class);
                startActivity(intent);
            }
        });


        // Holds the entrance animation back until onDataLoaded calls startEntranceTransition.
        prepareEntranceTransition();


        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(mRowsAdapter);


        loadRows();


    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so load events posted
        // while it is paused are not delivered to it.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventBus.unregister(this);
    }

    /**
     * Maps a row's header id to a new page fragment on each call, and an id it does not know
     * yields null. For example, a row whose header id is HEADER_ID_FAVORITES gets a
     * FavoritesGridFragment.
     */
    public static class PageRowFragmentFactory extends FragmentFactory {
        @Override
        public Fragment createFragment(Object rowObj) {
            Row row = (Row) rowObj;
            if (row.getHeaderItem().getId() == HEADER_ID_HOME_SVOD) {
                return new SVODRowsFragment();
            } else if (row.getHeaderItem().getId() == HEADER_ID_HOME_TVOD) {
                return new TVODGridFragment();
            } else if (row.getHeaderItem().getId() == HEADER_ID_CATEGORIES) {
                return new CategoriesFragment();
            } else if (row.getHeaderItem().getId() == HEADER_ID_FAVORITES) {
                return new FavoritesGridFragment();
            } else if (row.getHeaderItem().getId() == HEADER_ID_PROFILE) {
                return new ProfileFragment();
            } else if (row.getHeaderItem().getId() == HEADER_ID_ACCOUNT) {
                return new AccountRowsFragment();
            }  else {
                return null;
            }
        }
    }


    /**
     * Load all browse rows depending on user specific preferences
     */
    public void loadRows()  {

        // Clearing first lets loadRows be called again to rebuild the headers without duplicates.
        mRowsAdapter.clear();

        // add home rows
        if (mUserManager.getCurrentUser().isSvod()) {
            mRowsAdapter.add(new PageRow(new IconHeaderItem(HEADER_ID_HOME_SVOD, getString(R.string.tab_home), R.drawable.ic_tv_home)));
        } else if (mUserManager.getCurrentUser().isTvod()) {
            mRowsAdapter.add(new PageRow(new IconHeaderItem(HEADER_ID_HOME_TVOD, getString(R.string.tab_home), R.drawable.ic_tv_home)));
        }

        // add categories
        if (mUserManager.getCurrentUser().getConfig().getDisplayCategories()) {
            mRowsAdapter.add(new PageRow(new IconHeaderItem(HEADER_ID_CATEGORIES, getString(R.string.tab_categories), R.drawable.ic_tv_categories)));
        }

        // add favorites
        mRowsAdapter.add(new PageRow(new IconHeaderItem(HEADER_ID_FAVORITES, getString(R.string.tab_favorites), R.drawable.ic_tv_favorites)));

        // add profile
        mRowsAdapter.add(new PageRow(new IconHeaderItem(HEADER_ID_PROFILE, getString(R.string.tab_profile), R.drawable.ic_tv_profile)));

        // The favorites and profile rows above are always added. For an SVOD user with categories
        // off, the headers are therefore Home, Favorites, Profile and Switch Account. The account
        // row carries the current user object in its header item.
        mRowsAdapter.add(new PageRow(new AccountHeaderItem(HEADER_ID_ACCOUNT, "Switch Account", mUserManager.getCurrentUser())));

    }


    /**
     * Runs on the main thread and releases the entrance animation held by
     * prepareEntranceTransition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(TVDataLoadedEvent event) {
        startEntranceTransition();
    }

    /**
     * Holds the animation again when a new load starts, pairing with onDataLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoadStarted(TVDataLoadStartedEvent event) {
        prepareEntranceTransition();
    }


}
