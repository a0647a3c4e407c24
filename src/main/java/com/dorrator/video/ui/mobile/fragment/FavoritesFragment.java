/*
 * Shows the current user's favorites in a list backed by a database cursor and swaps the list for
 * an offline view whenever the network drops. Dependencies are injected in onViewCreated before
 * the adapter is built, because building it queries the repository for the current user.
 * Pull-to-refresh reloads the list and asks the sync adapter to fetch favorites, while the menu
 * refresh only reloads the list. Connectivity events are received only between onResume and
 * onPause, when the fragment is registered on the event bus.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.NetworkConnectivityEvent;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.adapter.FavoritesAdapter;
import com.dorrator.video.ui.widget.OfflineView;
import com.dorrator.video.utils.NetworkUtils;
import com.dorrator.video.utils.ThemeUtils;
import com.raizlabs.android.dbflow.list.FlowCursorList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesFragment extends Fragment implements UpdateableFragment{

    private static final String TAG = "FavoritesFragment";

    @Inject UserManager mUserManager;
    @Inject UserAccountManager mUserAccountManager;
    @Inject IVDataRepository mRepo;
    @Inject EventBus mEventBus;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_reresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.offline_view) OfflineView mOfflineView;

    /**
     * Created in initAdapter and set to null in onDestroy, so callers check it for null; update()
     * does not check.
     */
    FavoritesAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        // Passing false leaves attaching the view to the fragment manager; attaching here as well
        // would add it to the container twice.
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu callbacks below are never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Injection must come before initAdapter, which reads mRepo and mUserManager through
        // getFlowCursor.
        IVApplication.get(view.getContext()).getIvAppComponent().inject(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // refresh() stops the spinner right away, so the sync requested here keeps running
                // in the background without any progress shown.
                loadFavorites();
            }
        });

        initAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        validateOnline();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mAdapter != null){
            mAdapter.refresh();
        }

        // Registration is paired with the unregister in onPause, so connectivity events arrive
        // only while the fragment is in the foreground.
        mEventBus.register(this);

        validateOnline();
    }

    @Override
    public void onPause() {
        super.onPause();

        mEventBus.unregister(this);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_favorites, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mAdapter != null){
            mAdapter.destroy();
            mAdapter = null;
        }

        mEventBus = null;
        mUserManager = null;
        mRepo = null;

        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // With no config the icons keep their default tint.
        Config config = mUserManager.getCurrentUserConfig();
        if(config == null){
            return;
        }

        int iconColor = config.getTheme().getPrimaryTextColor();

        for(int i = 0; i < menu.size(); i++){
            MenuItem item = menu.getItem(i);
            ThemeUtils.tintMenuIcon(item, iconColor);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reloads the adapter only; unlike pull-to-refresh it does not request a sync.
        if(id == R.id.menu_refresh){
            refresh();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    private void initAdapter(){
        FlowCursorList<Favorite> favorites = getFlowCursor();
        mAdapter = new FavoritesAdapter(getContext(), favorites);

        // set our layoutManager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // set the adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    private void refresh(){

        if(mAdapter != null){
            mAdapter.refresh();
        }

        // Also clears the pull-to-refresh spinner when this is called from the menu or from
        // validateOnline.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void update() {
        // Swaps in a freshly queried cursor so changes made elsewhere appear; needs onViewCreated
        // to have built the adapter.
        mAdapter.setCursor(getFlowCursor());
    }

    public FlowCursorList<Favorite> getFlowCursor(){
        return mRepo.getAllFavorites(mUserManager.getCurrentUser());
    }

    private void loadFavorites() {
        // With no signed-in user there is no account to sync, so nothing is requested.
        if (mUserManager.getCurrentUser() != null) {
            String accountName = mUserManager.getCurrentUser().getAccountName();
            // ask the sync adapter to pull the current user's favorites
            IVSyncHelper.requestManualFavoritesSync(mUserAccountManager.getAccountForAccountName(accountName),
                    BuildConfig.AUTHORITY);
        }
    }

    private void validateOnline(){
        if(!NetworkUtils.isOnline(getContext())){
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mOfflineView.setVisibility(View.VISIBLE);

        }else {
            // A GONE list means the fragment was just showing the offline view, so the data is
            // reloaded before the list is shown again.
            if(mSwipeRefreshLayout.getVisibility() == View.GONE) {
                refresh();
            }
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mOfflineView.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread because validateOnline changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectivityChanged(NetworkConnectivityEvent event){
        validateOnline();
    }
}
