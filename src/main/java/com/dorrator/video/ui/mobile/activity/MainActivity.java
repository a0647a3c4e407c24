/*
 * Hosts the signed-in main screen: a navigation drawer, a toolbar and a tabbed ViewPager whose
 * pages are built by the nested PagerAdapter from tab titles. The screen starts behind a loading
 * overlay and is built only when onUserDetailsResponse arrives; that call sets up the toolbar,
 * drawer toggle, drawer menu and tabs, applies the theme, then fades the content in. Switching or
 * logging out of an account runs back through the same setup, and a delayed check offers to resume
 * the last played media for the current user. Injected managers are shared by all these steps and
 * are nulled in onDestroy, which is why the delayed resume check tests mUserManager before using
 * them. Tab switches and drawer closes report a screen name to the analytics Tracker, chosen by
 * matching the tab title.
 */
package com.dorrator.video.ui.mobile.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Config;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.Theme;
import com.dorrator.data.model.User;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.CastActivity;
import com.dorrator.video.events.CategorySelectedEvent;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.fragment.CategoriesFragment;
import com.dorrator.video.ui.mobile.fragment.DummyFragment;
import com.dorrator.video.ui.mobile.fragment.FavoritesFragment;
import com.dorrator.video.ui.mobile.fragment.HomeFragment;
import com.dorrator.video.ui.mobile.fragment.SearchFragment;
import com.dorrator.video.ui.mobile.presenter.MainPresenter;
import com.dorrator.video.ui.widget.UserHeaderView;
import com.dorrator.video.utils.StorageUtils;
import com.dorrator.video.utils.ThemeUtils;
import com.dorrator.video.utils.ZendeskUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends CastActivity<MainPresenter> {

    private static final String TAG = "MainActivity";

    //region View Binding

    @BindView(R.id.toolbar)
    public Toolbar mToolBar;

    @BindView(R.id.coordinator_layout)
    public CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.navigation_view)
    public NavigationView mNavigationView;

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    @BindView(R.id.section_pager)
    public ViewPager mViewPager;

    @BindView(R.id.layout_progress)
    public ViewGroup mProgressLayout;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    //endregion

    //region Member Variables

    private boolean mHasSetupToolbar = false;

    /**
     * Created once by initDrawerLayout; it stays null until user details arrive, so the lifecycle
     * callbacks that forward to it check for null first.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Header view inflated into the navigation drawer on the first initNavDrawer call and reused
     * afterwards, so repeated calls don't stack headers.
     */
    private UserHeaderView mUserHeaderView;

    /**
     * Resume prompt from initLastPlayedMedia; it is non-null only while the prompt may still be on
     * screen, and onPause and the action click set it back to null.
     */
    private Snackbar mResumeSnackbar;

    @Inject
    UserManager mUserManager;

    @Inject
    MainPresenter mPresenter;

    @Inject
    SharedPreferencesManager mSharedPreferencesManager;

    @Inject
    FavoritesManager mFavoritesManager;

    @Inject
    RecentlyViewedManager mRecentlyViewedManager;

    @Inject
    OfflineManager mOfflineManager;

    @Inject
    EventBus mEventBus;

    @Inject
    EventLogManager mEventLogManager;

    @Inject
    Tracker mTracker;

    //endregion

    //region Override Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Starts behind the progress overlay until onUserDetailsResponse calls setLoading(false).
        // This requires super.onCreate to have bound the views, because setLoading dereferences
        // mProgressLayout and mDrawerLayout.
        setLoading(true);
        initLastPlayedMedia();

        StorageUtils.getAvailableInternalMemorySize();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration runs only between onStart and onStop, so onCategorySelected fires only
        // while the activity is visible.
        mEventBus.register(this);
    }

    @Override
    public void onStop() {
        mEventBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();

        // A prompt still shown when leaving the screen is withdrawn, and the stored last-played
        // entry is cleared, so the same prompt is not offered again later.
        if (mResumeSnackbar != null) {
            if (mUserManager.getCurrentUser() != null) {
                mSharedPreferencesManager.clearLastPlayedMedia(mUserManager.getCurrentUser());
            }
            mResumeSnackbar.dismiss();
            mResumeSnackbar = null;
        }

        // Queued log events are posted on every pause, using whatever user is current at that
        // moment.
        mEventLogManager.postEvents(mUserManager.getCurrentUser());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Avoid leaks
        mPresenter.setView(null);
        // The managers are nulled after super.onDestroy; the delayed runnable in
        // initLastPlayedMedia checks mUserManager for null to detect that this has happened.
        mPresenter = null;

        mUserManager = null;

        mFavoritesManager = null;
        mRecentlyViewedManager = null;
        mOfflineManager = null;

        mSharedPreferencesManager = null;

        mEventBus = null;
        mEventLogManager = null;

        mTracker = null;
    }

    @Override
    public MainPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent() {

        IVApplication.get(this)
                .getIvAppComponent()
                .inject(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // The toggle exists only after user details have arrived, so on the first creation this
        // sync is skipped and initDrawerLayout syncs it instead.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu only when the media route item is not already in the menu, so the
        // items are not added twice; super is then called so the base activity can work with the
        // filled menu.
        if (menu.findItem(R.id.media_route_menu_item) == null) {
            getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        }

        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the presenter after the base class has seen them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    //endregion

    //region Initialization

    private void initToolbar() {

        // setSupportActionBar is called only once per activity, even though initToolbar runs again
        // on each user details response; the title and icon below are refreshed on every call.
        if (!mHasSetupToolbar) {
            setSupportActionBar(mToolBar);

            mHasSetupToolbar = true;
        }

        if (mToolBar != null) {
            // The toolbar title is the current user's company, or empty when no user, config or
            // company is available.
            if (mUserManager!=null && mUserManager.getCurrentUser()!=null && mUserManager.getCurrentUser().getCompany()!=null) {
                mToolBar.setTitle(mUserManager.getCurrentUser().getCompany());
            } else {
                mToolBar.setTitle("");
            }

            mToolBar.setNavigationIcon(R.drawable.ic_menu_white);
        }
    }

    private void initDrawerLayout() {

        // The toggle and the analytics listener are added only once; without this guard each new
        // user details response would register them again and each drawer close would send
        // duplicate hits.
        if (mDrawerToggle == null) {

            // Initialize Drawer Toggle
            mDrawerToggle = new ActionBarDrawerToggle(
                    MainActivity.this,
                    mDrawerLayout,
                    mToolBar,
                    R.string.drawer_open,
                    R.string.drawer_close
            );

            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // Initialize drawer listeners
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {

                    mTracker.setScreenName("Menu");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                }

                @Override
                public void onDrawerClosed(View drawerView) {

                    // On close, the screen name of the tab under the drawer is reported again. It
                    // uses the same title matching as onPageSelected; a title matching none of the
                    // four tabs leaves the previous screen name and still sends a hit.
                    int position = mViewPager.getCurrentItem();
                    String tabName = mViewPager.getAdapter().getPageTitle(position).toString();

                    if (getString(R.string.tab_home).equalsIgnoreCase(tabName)) {
                        if (mUserManager.getCurrentUser().isSvod()) {
                            mTracker.setScreenName("Home - SVOD");
                        } else {
                            mTracker.setScreenName("Home - TVOD");
                        }
                    } else if (getString(R.string.tab_favorites).equalsIgnoreCase(tabName)) {
                        mTracker.setScreenName("Favorites");
                    } else if (getString(R.string.tab_categories).equalsIgnoreCase(tabName)) {
                        mTracker.setScreenName("Categories");
                    } else if (getString(R.string.tab_search).equalsIgnoreCase(tabName)) {
                        mTracker.setScreenName("Search");
                    }

                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }

            });

        }

        // Runs on every call so the hamburger icon matches the drawer's current open or closed
        // state.
        mDrawerToggle.syncState();
    }

    private void initNavDrawer(UserDetailsResponse response) {

        if (mUserHeaderView == null) {
            mUserHeaderView = (UserHeaderView)mNavigationView.inflateHeaderView(R.layout.view_nav_user_layout);
        }
        
        // The presenter fills in the header for the current user on every call, so an account
        // switch refreshes it.
        getPresenter().setupUserHeaderView(mUserHeaderView);

        // Initialize Drawer Options
        final Menu menu = mNavigationView.getMenu();

        // Static demo account
        if (getResources().getBoolean(R.bool.static_demo_account)) {
            // Demo builds hide the disconnect option, so the account can't be logged out from the
            // drawer.
            menu.findItem(R.id.nav_disconnect_account).setVisible(false);
        }

        // My Content
        if (mUserManager.getCurrentUser().isTvod()) {
            // My content is hidden for TVOD users. Other users see it only when the response lists
            // at least one product; a null or empty product list hides it.
            menu.findItem(R.id.nav_my_content).setVisible(false);
        } else if (response.getProducts()!=null && response.getProducts().size()>0)  {
            menu.findItem(R.id.nav_my_content).setVisible(true);
        } else {
            menu.findItem(R.id.nav_my_content).setVisible(false);
        }

        // Set Nav Item Select Callback
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        // Items with immediate action
                        if (item.getItemId() == R.id.nav_disconnect_account) {
                            showDisconnectAccountDialog();

                            return true;
                        } else if (item.getItemId() == R.id.nav_privacy) {
                            Config config = mUserManager.getCurrentUserConfig();

                            // An empty or null URL from the config skips both the analytics hit
                            // and the browser launch.
                            if (!TextUtils.isEmpty(config.getPrivacyPolicy())) {

                                mTracker.setScreenName("Privacy Policy");
                                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                                Intent browserIntent =
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(config.getPrivacyPolicy()));

                                startActivity(browserIntent);
                            }

                            return true;
                        } else if (item.getItemId() == R.id.nav_terms) {
                            Config config = mUserManager.getCurrentUserConfig();

                            if (!TextUtils.isEmpty(config.getTermsOfService())) {

                                mTracker.setScreenName("Terms of Use");
                                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                                Intent browserIntent =
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(config.getTermsOfService()));

                                startActivity(browserIntent);
                            }

                            return true;
                        }

                        Intent targetActivityIntent = null;

                        if (item.getItemId() == R.id.nav_offline_media) {

                            targetActivityIntent = new Intent(MainActivity.this, UserSpecificListActivity.class);
                            // The list screen reads extra_list_type to choose its list; each
                            // drawer item passes its own value.
                            targetActivityIntent.putExtra("extra_list_type", 0);

                            startActivity(targetActivityIntent);

                        } else if (item.getItemId() == R.id.nav_contact) {

                            mTracker.setScreenName("Contact Us");
                            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                            ZendeskUtil.showContactCenter(MainActivity.this);

                            return true;
                        } else if (item.getItemId() == R.id.nav_my_content) {

                            targetActivityIntent = new Intent(MainActivity.this, UserSpecificListActivity.class);
                            targetActivityIntent.putExtra("extra_list_type", 3);

                            startActivity(targetActivityIntent);
                        } else if (item.getItemId() == R.id.nav_viewing_history) {

                            targetActivityIntent = new Intent(MainActivity.this, UserSpecificListActivity.class);
                            targetActivityIntent.putExtra("extra_list_type", 6);

                            startActivity(targetActivityIntent);
                        }

                        return false;
                    }
                }
        );

    }

    private void initTabs() {

        // Initialize, add and update adapter
        Config config = mUserManager.getCurrentUserConfig();

        String[] tabsArray;
        TypedArray tabIcons;

        // A null config falls through to the tab set without categories, so the categories tab
        // appears only when the config asks for it.
        if (config!=null && config.getDisplayCategories()) {
            // All Tabs
            tabsArray = getResources().getStringArray(R.array.tabs_names_with_categories);
            tabIcons = getResources().obtainTypedArray(R.array.tab_icons_with_categories);
        } else {

            tabsArray = getResources().getStringArray(R.array.tabs_names_without_categories);
            tabIcons = getResources().obtainTypedArray(R.array.tab_icons_without_categories);
        }

        // Extract drawable icon ids
        int[] tabIconsArray = new int[tabIcons.length()];

        // Icon resource ids are copied out before recycle, because the TypedArray can't be read
        // afterwards; an entry with no resource falls back to 0.
        for (int i = 0; i < tabIcons.length(); i++) {
            tabIconsArray[i] = tabIcons.getResourceId(i, 0);
        }

        tabIcons.recycle();

        // Set View Pager Adapter
        mViewPager.setOffscreenPageLimit(4); // Home, Favorites, Categories, Search
        mViewPager.setAdapter(new PagerAdapter(MainActivity.this, getSupportFragmentManager(), mUserManager, tabsArray));
        // PagerAdapter returns POSITION_NONE for every item, so this call makes the ViewPager
        // throw away and rebuild all pages; an account switch depends on this to get fresh
        // fragments for the new user.
        mViewPager.getAdapter().notifyDataSetChanged();

        // Bind viewpager with tabLayout
        mTabLayout.setupWithViewPager(mViewPager);

        int selectedTabPosition = 0;

        // Setup tabs
        for (int i=0; i<tabIconsArray.length; i++) {
            mTabLayout.getTabAt(i).setIcon(tabIconsArray[i]);

            if (tabsArray[i].equalsIgnoreCase(getString(R.string.tab_home))) {
                selectedTabPosition = i;
            }
        }

        // Set the default tab to home
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(selectedTabPosition);
    }

    //endregion

    //region Theme Overrides

    @Override
    public void updateTheme(Theme theme) {

        super.updateTheme(theme);

        // super.updateTheme still runs for a null theme; only the changes to this screen are
        // skipped.
        if (theme == null) {
            return;
        }

        // Global
        mToolBar.setTitleTextColor(theme.getPrimaryTextColor());
        mToolBar.setBackgroundColor(theme.getPrimaryColor());

        // The navigation icon set in initToolbar is tinted to match the title text.
        ThemeUtils.tintDrawable(mToolBar.getNavigationIcon(), theme.getPrimaryTextColor());

        // Update colours
        mTabLayout.setBackgroundColor(theme.getPrimaryColor());
        mTabLayout.setSelectedTabIndicatorColor(theme.getPrimaryTextColor());
        mTabLayout.setTabTextColors(theme.getPrimaryTextColorSemiTransparent(), theme.getPrimaryTextColor());

        for (int i=0; i<mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            Drawable icon = tab.getIcon();

            // ColorStateList uses the first state set that matches, so the selected entry must
            // come before the empty set, which matches any state. A selected tab icon therefore
            // gets the primary text color and all other icons get the semi-transparent version,
            // the same pair used for the tab text.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_selected },  // selected
                    new int[] {}             // default
            };

            int[] colors = new int[] {
                    theme.getPrimaryTextColor(),
                    theme.getPrimaryTextColorSemiTransparent()
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);

            // Only vector icons are tinted. The framework VectorDrawable class exists from
            // Lollipop on, so older devices rely on the compat type, and other drawable types keep
            // their own colors.
            if (icon instanceof VectorDrawableCompat) {
                ((VectorDrawableCompat)icon).setTintList(colorStateList);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (icon instanceof VectorDrawable) {
                    ((VectorDrawable)icon).setTintList(colorStateList);
                }
            }
        }

        // The indeterminate spinner is drawn in the theme's primary color.
        mProgressBar.getIndeterminateDrawable().setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        MenuItem disconnectAccountMenuItem = mNavigationView.getMenu().findItem(R.id.nav_disconnect_account);
        // The span covers the full title, so the disconnect item is drawn entirely in the theme's
        // secondary color; the item must exist in the drawer menu.
        SpannableString s = new SpannableString(disconnectAccountMenuItem.getTitle());
        s.setSpan(new ForegroundColorSpan(theme.getSecondaryColor()), 0, s.length(), 0);
        disconnectAccountMenuItem.setTitle(s);
    }


    //endregion

    //region User Callbacks

    public void onUserDetailsResponse(UserDetailsResponse response) {

        // The order matters: the toolbar must be the action bar before the drawer toggle is
        // attached to it, and the tabs and drawer menu must exist before updateTheme tints their
        // icons and disconnect title.
        initToolbar();
        initDrawerLayout();
        initNavDrawer(response);
        initTabs();

        // The response's config must be non-null here, because its theme is read directly.
        updateTheme(response.getConfig().getTheme());

        setLoading(false);

        // The first screen hit is sent here because setCurrentItem in initTabs may not call
        // onPageSelected when home is already the current page.
        if (mUserManager.getCurrentUser().isSvod()) {
            mTracker.setScreenName("Home - SVOD");
        } else {
            mTracker.setScreenName("Home - TVOD");
        }

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void closeDrawer() {

        mDrawerLayout.closeDrawers();
    }

    public void setLoading(boolean isLoading) {

        if (isLoading) {

            // Both branches cross-fade the overlay and the content over 500 ms. Passing null here
            // clears any end listener left by an earlier hide on the same view's animator, so a
            // fade-out still running can't set the view to GONE after it has been made visible
            // again.
            mProgressLayout.animate().alpha(1.0f).setDuration(500).setListener(null).start();
            mProgressLayout.setVisibility(View.VISIBLE);

            // The drawer layout is set to GONE only when its fade-out actually ends, so it stays
            // visible while fading.
            mDrawerLayout.animate().alpha(0.0f).setDuration(500).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mDrawerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            }).start();
        } else {

            mDrawerLayout.animate().alpha(1.0f).setDuration(500).setListener(null).start();
            mDrawerLayout.setVisibility(View.VISIBLE);

            // The overlay is removed from layout only after its fade completes; during the fade it
            // still sits over the content.
            mProgressLayout.animate().alpha(0.0f).setDuration(500).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mProgressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            }).start();
        }

    }

    /**
     * On Disconnect clicked
     */
    private void showDisconnectAccountDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_disconnect_account_title));
        builder.setMessage(getString(R.string.dialog_disconnect_account_message));
        // The dialog can be dismissed with back or outside touch, which has the same effect as
        // cancel.
        builder.setCancelable(true);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // The account is logged out only when the user confirms.
                logoutUser();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            // Cancel does nothing beyond the builder's automatic dismissal.
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On Disconnect clicked from dialog
     */
    private void logoutUser() {

        // The user is captured before logoutCurrentUser runs, because the current user changes
        // after logout and the local data deleted below must belong to the user being removed.
        final User user = mUserManager.getCurrentUser();
        mSharedPreferencesManager.clearLastPlayedMedia(mUserManager.getCurrentUser());

        mFavoritesManager.deleteLocalFavoritesForUser(user);
        mRecentlyViewedManager.deleteRecentlyViewedForUser(user);
        mOfflineManager.deleteAllMediaForUser(user);

        // Logging out may leave another stored account as the current user; the check below
        // decides between switching to that account and leaving the screen.
        mUserManager.logoutCurrentUser();

        disconnectCast();

        if (mUserManager.getCurrentUser() == null) {
            Intent targetActivityIntent = new Intent(MainActivity.this, SplashActivity.class);
            // When no account is left, the splash screen is started with CLEAR_TOP and this
            // activity finishes, so back doesn't return to a screen with no user.
            targetActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(targetActivityIntent);

            this.finish();
        } else {
            // When another account remains, the presenter handles the switch, and the UI is reset
            // through onAccountSelected.
            getPresenter().accountSelected(mUserManager.getCurrentUser());
        }
    }

    public void onAccountSelected(User selectedUser) {

        // Playback and casting from the previous account are stopped before the tabs are rebuilt
        // for the newly selected user.
        stopPlayerService();
        closeDrawer();
        setLoading(true);
        disconnectCast();

        // Tabs are rebuilt from the new user's config, which can add or remove the categories tab;
        // POSITION_NONE in PagerAdapter forces fresh fragments.
        initTabs();

        // The resume prompt is checked again, now for the newly selected user's last played media.
        initLastPlayedMedia();
    }

    public void showUserDetailsError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.error_user_details_title);
        builder.setMessage(R.string.error_user_details_message);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

        // Not cancelable, so only the OK button closes the error dialog; the loading state is left
        // unchanged.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //endregion

    //region Event Bus Callbacks

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySelected(CategorySelectedEvent event) {

        // Tabs are searched by title, not by a fixed index, because the categories tab exists only
        // when the config enables it; without it, the event leaves the current page unchanged.
        String[] tabNames = ((PagerAdapter) mViewPager.getAdapter()).getPageTitles();
        String tabName = getString(R.string.tab_categories);

        for (int i=0; i<tabNames.length; i++) {
            if (tabName.equalsIgnoreCase(tabNames[i])) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }


    }

    //endregion

    //region Page Change Listener

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Hide keyboard on scroll
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every scroll callback, so it closes as soon as a swipe
            // begins rather than after the page settles.
            imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);
        }

        @Override
        public void onPageSelected(int position) {

            // Hide keyboard on select
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);

            // The title is matched against the tab name strings ignoring case; home reports SVOD
            // or TVOD depending on the current user, and a title matching no tab still sends a hit
            // with the previous screen name.
            String tabName = mViewPager.getAdapter().getPageTitle(position).toString();

            if (getString(R.string.tab_home).equalsIgnoreCase(tabName)) {
                if (mUserManager.getCurrentUser().isSvod()) {
                    mTracker.setScreenName("Home - SVOD");
                } else {
                    mTracker.setScreenName("Home - TVOD");
                }
            } else if (getString(R.string.tab_favorites).equalsIgnoreCase(tabName)) {
                mTracker.setScreenName("Favorites");
            } else if (getString(R.string.tab_categories).equalsIgnoreCase(tabName)) {
                mTracker.setScreenName("Categories");
            } else if (getString(R.string.tab_search).equalsIgnoreCase(tabName)) {
                mTracker.setScreenName("Search");
            }

            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };


    //endregion

    //region Last Played

    @SuppressWarnings("WeakerAccess")
    private void initLastPlayedMedia() {

        // Safe check
        if (mUserManager == null) {
            return;
        }

        // The check runs 2000 ms later on the thread that called this method (the main thread from
        // onCreate and onAccountSelected). By then the activity may be destroyed, hence the null
        // check inside.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Activity may have been destroyed in the meantime
                if (mUserManager == null) {
                    return;
                }

                // Check for a last played video and prompt to resume
                final int lastPlayedMedia = mSharedPreferencesManager.getLastPlayedMedia(mUserManager.getCurrentUser());

                // -1 marks that no last played media is stored for this user; any other value is
                // used as the media resource id.
                if (lastPlayedMedia != -1) {

                    final RecentlyViewed recentlyViewed = mRecentlyViewedManager.getRecentlyViewedForMediaResourceIdAndUser(lastPlayedMedia, mUserManager.getCurrentUser());
                    String title = mSharedPreferencesManager.getLastPlayedMediaTitle(mUserManager.getCurrentUser());
                    final String image = mSharedPreferencesManager.getLastPlayedMediaImage(mUserManager.getCurrentUser());

                    // Display snackbar
                    mResumeSnackbar = Snackbar.make(findViewById(R.id.snack_bar_container), title, 5000);
                    mResumeSnackbar.setAction(getString(R.string.text_resume), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Dismiss snackbar
                            mResumeSnackbar.dismiss();
                            mResumeSnackbar = null;

                            // Start PlayerActivity
                            Intent intent = new Intent(view.getContext(), PlayerActivity.class);
                            intent.putExtra("extra_media_id", lastPlayedMedia);
                            intent.putExtra("extra_image_url", image);

                            // The product id is added only when a recently viewed record exists
                            // and holds one; the player is started without it otherwise.
                            if (recentlyViewed != null && recentlyViewed.getFromProductId() != null) {
                                intent.putExtra("extra_product_id", recentlyViewed.getFromProductId().intValue());
                            }

                            startActivity(intent);
                        }
                    });
                    mResumeSnackbar.setActionTextColor(getResources().getColor(android.R.color.white));

                    mResumeSnackbar.show();
                }

                // Regardless of showing snackbar, clear last played from memory
                mSharedPreferencesManager.clearLastPlayedMedia(mUserManager.getCurrentUser());
            }
        }, 2000);

    }

    //endregion

    //region Pager Adapter

    public static class PagerAdapter extends FragmentStatePagerAdapter {
        private static int NUM_ITEMS = 4;

        String[] mTabNames;
        Context mContext;
        UserManager mUserManager;

        public PagerAdapter(Context context, FragmentManager fragmentManager, UserManager userManager, String[] tabNames) {
            super(fragmentManager);

            // The application context is kept rather than the activity, so the adapter does not
            // hold the activity while it looks up tab name strings.
            mContext = context.getApplicationContext();
            mUserManager = userManager;
            mTabNames = tabNames;
        }

        @Override
        public int getCount() {
            // The page count comes from the name array, so there are three or four pages depending
            // on the config.
            return mTabNames.length;
        }

        @Override
        public Fragment getItem(int position) {
            String tabName = getPageTitle(position).toString();

            // A title matching none of the four tab strings gets a DummyFragment, so the ViewPager
            // always receives a fragment.
            if (mContext.getString(R.string.tab_home).equalsIgnoreCase(tabName)) {
                return new HomeFragment();
            } else if (mContext.getString(R.string.tab_favorites).equalsIgnoreCase(tabName)) {
                return new FavoritesFragment();
            } else if (mContext.getString(R.string.tab_categories).equalsIgnoreCase(tabName)) {
                return new CategoriesFragment();
            } else if (mContext.getString(R.string.tab_search).equalsIgnoreCase(tabName)) {
                return new SearchFragment();
            }

            return new DummyFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNames[position];
        }

        public String[] getPageTitles() {
            // Returns the adapter's own array, so a caller that changes it changes the adapter's
            // titles.
            return mTabNames;
        }

        @Override
        public Parcelable saveState() {

            // The saved state is discarded
            super.saveState();

            // Returning null gives the ViewPager no adapter state to restore, so after recreation
            // every page is built fresh instead of restored.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes notifyDataSetChanged destroy and rebuild all
            // pages, which lets initTabs install a new tab set on an account switch.
            return PagerAdapter.POSITION_NONE;
        }

    }

    //endregion
}
