/*
 * Shows a TV profile page hosted by a leanback BrowseFragment: a vertical list of profile labels
 * on the left and, on the right, a child fragment chosen by whichever label has focus. After the
 * view is created it fetches the user's details and uses the result to decide whether the
 * my-content entry appears. It then builds the list, shows the content for the first entry and
 * tells the browse host its data is ready. The flag mIsBrowsingProfileItems records whether focus
 * is in the right-hand pane, and the frame's focus listeners read and flip it to move focus
 * between the two panes. Selecting the disconnect entry asks for confirmation, clears this user's
 * local favorites and history, logs out and restarts at the splash or main activity.
 */
package com.dorrator.video.ui.tv.fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.BrowseFrameLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMainActivity;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;
import com.dorrator.video.ui.tv.adapter.ProfileAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * View settings, content, terms of service and other profile-related content.
 */
public class ProfileFragment extends Fragment
        implements BrowseFragment.MainFragmentAdapterProvider,
        ProfileAdapter.OnProfileItemSelectedListener {
    private static final String TAG = "ProfileFragment";

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and stay null until that
     * call.
     */
    @BindView(R.id.profile_browse_frame)
    BrowseFrameLayout mBrowseFrameLayout;
    @BindView(R.id.content_container)
    ViewGroup mContentContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.profile_title)
    TextView mProfileTitle;

    @BindView(R.id.profile_recycler_view)
    RecyclerView mProfileRecyclerView;
    @BindView(R.id.profile_items_container)
    ViewGroup mProfileItemsPanel;

    @BindView(R.id.app_version_number)
    TextView mAppVersionNumber;

    /**
     * These are set by the application component's inject call in onCreate, so they are null
     * before it runs.
     */
    @Inject
    UserManager mUserManager;
    @Inject
    IVDataRepository mRepo;
    @Inject
    FavoritesManager mFavoritesManager;
    @Inject
    RecentlyViewedManager mRecentlyViewedManager;
    @Inject
    Tracker mTracker;

    /**
     * Built again in initAdapter each time the user details callback fires, and null until then;
     * onRequestFocusInDescendants checks for that null.
     */
    private ProfileAdapter mProfileAdapter;
    private BrowseFragment.MainFragmentAdapter mMainFragmentAdapter;
    /**
     * Child fragment currently shown in profile_items_container. It is reset to null whenever the
     * view is created and when the disconnect entry gets focus.
     */
    private Fragment mProfileContentFragment;

    /**
     * True while focus is taken to be in the right-hand content pane. The two focus listeners set
     * it so that the next left or right move goes to the other pane.
     */
    private boolean mIsBrowsingProfileItems = false;
    /**
     * Set from the user details response; initAdapter uses it to decide whether the my-content
     * label is kept.
     */
    private boolean mHasMyContent = false;

    /**
     * From the content pane, LEFT returns the list; from the list, RIGHT returns the current child
     * fragment's view. Any other direction, or a missing target view, returns null so
     * BrowseFrameLayout falls back to its normal focus search.
     */
    private BrowseFrameLayout.OnFocusSearchListener mFocusSearchListener = new BrowseFrameLayout.OnFocusSearchListener() {
        @Override
        public View onFocusSearch(View view, int direction) {
            if (mIsBrowsingProfileItems && direction == View.FOCUS_LEFT && mProfileRecyclerView != null) {
                mIsBrowsingProfileItems = false;
                mProfileRecyclerView.smoothScrollToPosition(1);
                return mProfileRecyclerView;
            } else if (!mIsBrowsingProfileItems && direction == View.FOCUS_RIGHT
                    && mProfileContentFragment != null && mProfileContentFragment.getView() != null) {
                mIsBrowsingProfileItems = true;
                return mProfileContentFragment.getView();
            } else {
                return null;
            }
        }
    };

    /**
     * Decides which pane gets focus when the frame is asked to focus its descendants: the list is
     * tried first, then the content pane.
     */
    private final BrowseFrameLayout.OnChildFocusListener mOnChildFocusListener =
            new BrowseFrameLayout.OnChildFocusListener() {
                @Override
                public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
                    // Gives up once the fragment is detached or its child manager is destroyed, so
                    // no view of a torn-down fragment is focused.
                    if (getChildFragmentManager().isDestroyed() || !isAdded()) {
                        return false;
                    }

                    // With no adapter these zeros make itemCount - 1 equal to -1, so the condition
                    // 0 < -1 fails and the content-pane branch cannot run.
                    int selectedPosition = 0;
                    int itemCount = 0;
                    if (mProfileAdapter != null) {
                        selectedPosition = mProfileAdapter.getSelectedPosition();
                        itemCount = mProfileAdapter.getItemCount();
                    }

                    //try to focus on the profile items list first
                    if (mProfileRecyclerView != null && mProfileRecyclerView.requestFocus(direction,
                            previouslyFocusedRect)) {
                        mIsBrowsingProfileItems = false;
                        return true;
                    } else if (selectedPosition < itemCount - 1
                            && mProfileContentFragment != null && mProfileContentFragment.getView() != null
                            && mProfileContentFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
                        // Reached only when the list refused focus and the selected entry is not
                        // the last one. For example, with 5 items and position 4 selected, 4 < 4
                        // fails and false is returned.
                        mIsBrowsingProfileItems = true;
                        return true;
                    }


                    return false;
                }

                @Override
                public void onRequestChildFocus(View child, View focused) {
                    // Returns early once the child manager is destroyed; otherwise no action is
                    // taken when a child gains focus.
                    if (getChildFragmentManager().isDestroyed()) {
                        return;
                    }


                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the tracker calls below, because mTracker is null until then.
        IVApplication.getApp().getIvAppComponent().inject(this);

        // Reports one screen view named Profile each time the fragment is created.
        mTracker.setScreenName("Profile");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_fragment_profile, container, false);
        // Binding must precede the listener setup below, because mBrowseFrameLayout is only
        // non-null after bind.
        ButterKnife.bind(this, view);

        mBrowseFrameLayout.setOnChildFocusListener(mOnChildFocusListener);
        mBrowseFrameLayout.setOnFocusSearchListener(mFocusSearchListener);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Drops any reference to a content fragment from an earlier view, so the type checks in
        // onItemFocused create and attach a new child.
        mProfileContentFragment = null;

        try {
            // Reads this app's own versionName from the package manager. If the lookup throws
            // NameNotFoundException, the label is set to an empty string instead.
            PackageInfo pInfo = view.getContext().getPackageManager().getPackageInfo(view.getContext().getPackageName(), 0);
            String versionName = pInfo.versionName;
            mAppVersionNumber.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mAppVersionNumber.setText("");
        }

        // Tells the browse host the view exists; notifyDataReady follows later, from a fetchUser
        // callback.
        getMainFragmentAdapter().getFragmentHost().notifyViewCreated(getMainFragmentAdapter());

        loadUserData();
    }


    //this needs to be done, to determine if the user actually has content purchased or not
    private void loadUserData() {
        // Both callbacks end the same way: build the list, show the content for position 0 and
        // signal data ready. They differ only in how mHasMyContent is set. The isAdded checks drop
        // a result that arrives after the fragment has left its activity.
        mRepo.fetchUser(new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse response) {
                if (!isAdded()) {
                    return;
                }

                // An SVOD user counts as having content only when the response lists at least one
                // product, so a null or empty product list gives false. Any non-SVOD user gets
                // false whatever the response holds.
                if (mUserManager.getCurrentUser().isSvod()) {
                    if (response.getProducts() != null && response.getProducts().size() > 0) {
                        mHasMyContent = true;
                    } else {
                        mHasMyContent = false;
                    }
                } else {
                    mHasMyContent = false;
                }

                initAdapter();

                //focus the first item on initialization, then notify our main browse frag that our data is setup
                onItemFocused(mProfileAdapter.getItemAtPosition(0), 0);
                getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
            }

            @Override
            public void onUserDetailsError() {
                if (!isAdded()) {
                    return;
                }

                // A failed fetch hides the my-content entry but still builds the rest of the list
                // and completes the host handshake.
                mHasMyContent = false;

                initAdapter();

                //focus the first item on initialization, then notify our main browse frag that our data is setup
                onItemFocused(mProfileAdapter.getItemAtPosition(0), 0);
                getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
            }
        });
    }


    private void initAdapter() {
        if (!isAdded()) {
            return;
        }

        // The layout manager and a new adapter are installed on every call, so a repeated fetch
        // rebuilds the list rather than appending to it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mProfileRecyclerView.getContext());
        mProfileRecyclerView.setHasFixedSize(true);
        mProfileRecyclerView.setLayoutManager(layoutManager);
        mProfileRecyclerView.setItemAnimator(null);

        mProfileAdapter = new ProfileAdapter();
        mProfileAdapter.setOnProfileItemSelectedListener(this);
        mProfileAdapter.setHasStableIds(true);
        mProfileRecyclerView.setAdapter(mProfileAdapter);

        String[] profileLabels = null;
        // The label set comes from one of two string arrays, picked by the current user's SVOD
        // flag.
        if (mUserManager.getCurrentUser().isSvod()) {
            profileLabels = IVApplication.getApp().getResources().getStringArray(R.array.tv_svod_profile_nav_titles);
        } else {
            profileLabels = IVApplication.getApp().getResources().getStringArray(R.array.tv_tvod_profile_nav_titles);
        }

        //remove my content if we don't have any.
        List<String> profileItems = new ArrayList<>();
        // Labels are compared case-insensitively with the nav strings. My-content is kept only
        // when mHasMyContent is true, disconnect is dropped when static_demo_account is set, and
        // every other label passes through in array order. For example, with the labels
        // my-content, history and disconnect, no content and the demo flag set, only history
        // remains.
        for (int i = 0; i < profileLabels.length; i++) {
            if (profileLabels[i].equalsIgnoreCase(getString(R.string.nav_my_content))) {
                if (mHasMyContent) {
                    profileItems.add(profileLabels[i]);
                }
            } else if (profileLabels[i].equalsIgnoreCase(getString(R.string.nav_disconnect_account))) {
                if (getResources().getBoolean(R.bool.static_demo_account)) {
                    //don't add.  This is a demo

                } else {
                    profileItems.add(profileLabels[i]);
                }
            } else {
                profileItems.add(profileLabels[i]);
            }
        }

        mProfileAdapter.setItems(profileItems);
    }


    @Override
    public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        // Created on first use and then cached, so the browse host and this fragment share one
        // adapter instance.
        if (mMainFragmentAdapter == null) {
            mMainFragmentAdapter = new MainFragmentAdapter(this);
        }

        return mMainFragmentAdapter;
    }

    @Override
    public void onItemSelected(String item, int position) {
        // Only the disconnect label reacts to selection; the other labels act on focus, in
        // onItemFocused.
        if (item == null) {
            return;
        }

        if (item.equalsIgnoreCase(getString(R.string.nav_disconnect_account))) {
            //confirm first
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat))
                    .setTitle(R.string.dialog_disconnect_account_title)
                    .setMessage(R.string.dialog_disconnect_account_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            logoutUser();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create();

            dialog.show();

        }
    }

    @Override
    public void onItemFocused(String item, int position) {
        // Maps the focused label to a child fragment in profile_items_container and records a
        // named screen view. A label that matches no branch leaves the pane unchanged.
        if (item == null) {
            return;
        }


        if (item.equalsIgnoreCase(getString(R.string.nav_my_content))) {
            // My content is replaced only when a different fragment type is showing, so focusing
            // the same label again keeps the existing child and logs no extra view.
            if (mProfileContentFragment == null || !(mProfileContentFragment instanceof ProfileMyContentFragment)) {
                mProfileContentFragment = new ProfileMyContentFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.profile_items_container, mProfileContentFragment).commit();

                mTracker.setScreenName("My Content");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            }


        } else if (item.equalsIgnoreCase(getString(R.string.nav_viewing_history))) {
            // Uses the same type check as my content, so refocusing history keeps the current
            // child.
            if (mProfileContentFragment == null || !(mProfileContentFragment instanceof ProfileViewingHistoryFragment)) {
                mProfileContentFragment = new ProfileViewingHistoryFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.profile_items_container, mProfileContentFragment).commit();

                mTracker.setScreenName("Viewing History");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            }

        } else if (item.equalsIgnoreCase(getString(R.string.nav_terms))) {
            // Terms, privacy and contact build a new web view fragment on every focus, even when
            // one for the same label is showing, and each focus logs another screen view.
            String url = mUserManager.getCurrentUserConfig().getTermsOfService();
            mProfileContentFragment = ProfileWebViewFragment.newInstance(getString(R.string.nav_terms), url);
            getChildFragmentManager().beginTransaction().replace(R.id.profile_items_container, mProfileContentFragment).commit();

            mTracker.setScreenName("Terms of Use");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        } else if (item.equalsIgnoreCase(getString(R.string.nav_privacy))) {
            String url = mUserManager.getCurrentUserConfig().getPrivacyPolicy();
            mProfileContentFragment = ProfileWebViewFragment.newInstance(getString(R.string.nav_privacy), url);
            getChildFragmentManager().beginTransaction().replace(R.id.profile_items_container, mProfileContentFragment).commit();

            mTracker.setScreenName("Privacy Policy");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        } else if (item.equalsIgnoreCase(getString(R.string.nav_contact))) {
            // Unlike terms and privacy, the contact URL comes from a string resource and not from
            // the user config.
            String url = getString(R.string.url_contact_us);
            mProfileContentFragment = ProfileWebViewFragment.newInstance(getString(R.string.nav_contact), url);
            getChildFragmentManager().beginTransaction().replace(R.id.profile_items_container, mProfileContentFragment).commit();

            mTracker.setScreenName("Contact Us");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        } else if (item.equalsIgnoreCase(getString(R.string.nav_disconnect_account))) {
            // Focusing disconnect empties the right pane; the confirmation dialog appears only on
            // selection.
            if (mProfileContentFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mProfileContentFragment).commit();
            }
            mProfileContentFragment = null;
        }
    }


    private void logoutUser() {
        //log out and remove the current user's local favorites and recently viewed
        User currentUser = mUserManager.getCurrentUser();

        // Deletion uses the user captured before logoutCurrentUser, because getCurrentUser
        // afterwards returns whoever remains signed in.
        mFavoritesManager.deleteLocalFavoritesForUser(currentUser);
        mRecentlyViewedManager.deleteRecentlyViewedForUser(currentUser);

        mUserManager.logoutCurrentUser();

        User newUser = mUserManager.getCurrentUser();

        // A null user after logout means nobody is signed in, so the app restarts at the splash
        // screen; otherwise the main activity reopens for the remaining user.
        if (newUser == null) {
            getActivity().finish();
            startActivity(new Intent(getActivity(), TVSplashActivity.class));
        } else { //still logged in as another user, go back to the main
            getActivity().finish();
            startActivity(new Intent(getActivity(), TVMainActivity.class));
        }
    }


    /**
     * Fixed answers for the browse host's callbacks, reached through MainFragmentAdapter: never
     * scrolling, transition preparation returns false, and the other callbacks do nothing.
     */
    public boolean isScrolling() {
        return false;
    }

    public void setExpand(boolean b) {
    }

    public void setEntranceTransitionState(boolean b) {
    }

    public void setAlignment(int i) {
    }

    public boolean onTransitionPrepare() {
        return false;
    }

    public void onTransitionStart() {
    }

    public void onTransitionEnd() {
    }

    /**
     * Connects the leanback browse host to this fragment. Scaling is switched off, and each
     * override forwards to the matching method on the fragment.
     */
    public static class MainFragmentAdapter extends BrowseFragment.MainFragmentAdapter<ProfileFragment> {
        public MainFragmentAdapter(ProfileFragment fragment) {
            super(fragment);
            setScalingEnabled(false);
        }

        @Override
        public boolean isScrolling() {
            return getFragment().isScrolling();
        }

        @Override
        public void setExpand(boolean expand) {
            getFragment().setExpand(expand);
        }

        @Override
        public void setEntranceTransitionState(boolean state) {
            getFragment().setEntranceTransitionState(state);
        }

        @Override
        public void setAlignment(int windowAlignOffsetFromTop) {
            getFragment().setAlignment(windowAlignOffsetFromTop);
        }

        @Override
        public boolean onTransitionPrepare() {
            return getFragment().onTransitionPrepare();
        }

        @Override
        public void onTransitionStart() {
            getFragment().onTransitionStart();
        }

        @Override
        public void onTransitionEnd() {
            getFragment().onTransitionEnd();
        }
    }
}
