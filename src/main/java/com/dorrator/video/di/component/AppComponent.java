/*
 * Declares the root Dagger graph for the app. Dagger implements this interface from the bindings
 * of its three modules and caches each @Singleton binding once per component instance. The expose
 * methods are the only way a component that lists AppComponent as a dependency can reach those
 * bindings. The player activity and player service components wrap each one they use in a Factory
 * that calls it on every get(). An AppComponent instance must therefore exist before either
 * dependent Builder's build(), which throws IllegalStateException if none was set.
 */
package com.dorrator.video.di.component;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.IVApplication;
import com.dorrator.video.account.AccountAuthenticatorService;
import com.dorrator.video.di.module.AccountAuthenticatorServiceModule;
import com.dorrator.video.di.module.ApiServiceModule;
import com.dorrator.video.di.module.AppModule;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.media.IVPlayer;
import com.dorrator.video.network.TokenInterceptor;
import com.dorrator.video.notifications.IVGcmListenerService;
import com.dorrator.video.notifications.RegistrationIntentService;
import com.dorrator.video.receiver.DownloadNotificationReceiver;
import com.dorrator.video.receiver.NetworkStatusReceiver;
import com.dorrator.video.service.DeleteDownloadsService;
import com.dorrator.video.service.ProductDownloadService;
import com.dorrator.video.ui.mobile.activity.CategorizableListActivity;
import com.dorrator.video.ui.mobile.activity.LoginActivity;
import com.dorrator.video.ui.mobile.activity.MainActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.mobile.activity.ProductListActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity;
import com.dorrator.video.ui.mobile.activity.UserSpecificListActivity;
import com.dorrator.video.ui.mobile.adapter.CategorizableListAdapter;
import com.dorrator.video.ui.mobile.adapter.FavoritesAdapter;
import com.dorrator.video.ui.mobile.adapter.MyContentAdapter;
import com.dorrator.video.ui.mobile.adapter.OfflineAdapter;
import com.dorrator.video.ui.mobile.adapter.PlayerDetailsAdapter;
import com.dorrator.video.ui.mobile.adapter.ProductDetailsAdapter;
import com.dorrator.video.ui.mobile.adapter.RecentlyViewedAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODFavoritesAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODHomeAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODHorizontalSixteenNineImageTitleAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODRecentlyViewedAdapter;
import com.dorrator.video.ui.mobile.adapter.SearchAdapter;
import com.dorrator.video.ui.mobile.adapter.TVODHomeAdapter;
import com.dorrator.video.ui.mobile.adapter.ViewingHistoryAdapter;
import com.dorrator.video.ui.mobile.fragment.CategoriesFragment;
import com.dorrator.video.ui.mobile.fragment.CategoryListFragment;
import com.dorrator.video.ui.mobile.fragment.FavoritesFragment;
import com.dorrator.video.ui.mobile.fragment.HomeFragment;
import com.dorrator.video.ui.mobile.fragment.SearchFragment;
import com.dorrator.video.ui.tv.activity.TVLoginActivity;
import com.dorrator.video.ui.tv.activity.TVMainActivity;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVPlayerActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVSearchActivity;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;
import com.dorrator.video.ui.tv.activity.TVUserCollectionsGridActivity;
import com.dorrator.video.ui.tv.activity.TVVideoPlayerActivity;
import com.dorrator.video.ui.tv.adapter.PaginationAdapter;
import com.dorrator.video.ui.tv.fragment.AccountRowsFragment;
import com.dorrator.video.ui.tv.fragment.CategoryItemsVerticalGridFragment;
import com.dorrator.video.ui.tv.fragment.FavoritesGridFragment;
import com.dorrator.video.ui.tv.fragment.MainBrowseFragment;
import com.dorrator.video.ui.tv.fragment.PlaybackFragment;
import com.dorrator.video.ui.tv.fragment.ProfileFragment;
import com.dorrator.video.ui.tv.fragment.ProfileMyContentFragment;
import com.dorrator.video.ui.tv.fragment.ProfileViewingHistoryFragment;
import com.dorrator.video.ui.tv.fragment.SVODRowsFragment;
import com.dorrator.video.ui.tv.fragment.TVODGridFragment;
import com.dorrator.video.ui.tv.fragment.UserCollectionsGridFragment;
import com.dorrator.video.ui.tv.fragment.presenter.AccountHeaderItemPresenter;
import com.dorrator.video.ui.tv.fragment.presenter.IconHeaderItemPresenter;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.ui.widget.OfflineToggleView;
import com.dorrator.video.ui.widget.OfflineView;
import com.dorrator.video.ui.widget.TVMainCardView;
import com.dorrator.video.ui.widget.TVRelatedCardView;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application-wide component built from AppModule, ApiServiceModule and AccountAuthenticatorServiceModule.
 * <p/>
 * Exposes shared objects to dependent components and injects the app's classes.
 */

@Singleton
@Component(modules = {AppModule.class, ApiServiceModule.class, AccountAuthenticatorServiceModule.class})
public interface AppComponent {

    // Provision methods start here. A dependent component sees a binding only if it is listed
    // below, so removing one breaks any dependent component that needs that type.
    // DaggerPlayerServiceComponent passes the application to its ExoPlayer and radio player
    // factories.
    IVApplication exposeApplication();

    // Read by both player components, for PlayerActivity, PlayerPresenter and IVPlayerService.
    // Their wrapping Factory runs Preconditions.checkNotNull on the result, so a null here becomes
    // a NullPointerException at injection time.
    UserManager exposeUserManager();

    // The dependents call this on each get() instead of caching it, so they receive whatever
    // AppComponent returns. That is one shared instance only if the binding is scoped @Singleton
    // in its module.
    RecentlyViewedManager exposeRecentlyViewedManager();

    // Used by the player activity component, together with the Tracker below, as a constructor
    // argument of PlayerPresenter.
    IVDataRepository exposeDataRepository();

    // Passed to both PlayerActivity and IVPlayerService through their members injectors.
    EventLogManager exposeEventLogManager();

    // Wrapped by both player components and handed to the presenter, the activity and the service.
    SharedPreferencesManager exposeSharedPreferencesManager();

    // Like every binding here, a dependent component can reach this one only through this method.
    FavoritesManager exposeFavoritesManager();

    // Supplied to PlayerActivity by the activity component.
    OfflineManager exposeOfflineManager();

    // Supplied to PlayerPresenter's constructor through the activity component.
    Tracker exposeTracker();

    // Inject methods
    OfflineManager inject(OfflineManager offlineManager);

    // Members-injection methods follow. Each fills the @Inject fields and methods of the instance
    // passed in and returns that same instance, so the call can be chained. Those fields stay null
    // until the call runs, so the caller must inject before using them.
    OfflineAdapter inject(OfflineAdapter offlineAdapter);

    // Dagger picks the overload by the argument's static type and injects only the members
    // declared on that type and its supertypes. A subclass passed here as MainActivity would get
    // none of its own @Inject fields filled.
    MainActivity inject(MainActivity activity);

    SplashActivity inject(SplashActivity activity);

    LoginActivity inject(LoginActivity activity);

    ProductListActivity inject(ProductListActivity activity);

    CategorizableListActivity inject(CategorizableListActivity activity);

    UserSpecificListActivity inject(UserSpecificListActivity activity);

    ProductDetailsActivity inject(ProductDetailsActivity activity);

    HomeFragment inject(HomeFragment fragment);

    SearchFragment inject(SearchFragment fragment);

    FavoritesFragment inject(FavoritesFragment fragment);

    CategoriesFragment inject(CategoriesFragment fragment);

    CategoryListFragment inject(CategoryListFragment fragment);

    // Views are constructed outside the graph, so like activities and fragments they receive their
    // dependencies through a call here rather than a constructor.
    OfflineView inject(OfflineView view);

    OfflineToggleView inject(OfflineToggleView view);

    // Adapters follow the same pattern: whoever creates the adapter must pass it here before it
    // binds data that relies on injected managers.
    MyContentAdapter inject(MyContentAdapter adapter);

    ViewingHistoryAdapter inject(ViewingHistoryAdapter adapter);

    FavoritesAdapter inject(FavoritesAdapter adapter);

    RecentlyViewedAdapter inject(RecentlyViewedAdapter adapter);

    CategorizableListAdapter inject(CategorizableListAdapter adapter);

    ProductDetailsAdapter inject(ProductDetailsAdapter adapter);

    PlayerDetailsAdapter inject(PlayerDetailsAdapter adapter);

    TVODHomeAdapter inject(TVODHomeAdapter adapter);

    SVODHomeAdapter inject(SVODHomeAdapter adapter);

    SVODFavoritesAdapter inject(SVODFavoritesAdapter adapter);

    SVODRecentlyViewedAdapter inject(SVODRecentlyViewedAdapter adapter);

    SearchAdapter inject(SearchAdapter adapter);

    SVODHorizontalSixteenNineImageTitleAdapter inject(SVODHorizontalSixteenNineImageTitleAdapter adapter);

    // This only fills the members of an IVPlayer someone else already created. The player service
    // component has its own IVPlayer binding that builds one.
    IVPlayer inject(IVPlayer ivPlayer);

    IVGcmListenerService inject(IVGcmListenerService ivGcmListenerService);

    RegistrationIntentService inject(RegistrationIntentService registrationIntentService);

    // Android instantiates services itself, so the graph cannot construct them and fills their
    // fields through these calls instead.
    AccountAuthenticatorService inject(AccountAuthenticatorService service);

    ListCardView inject(ListCardView listCardView);

    // The interceptor's injected fields are null until this call runs.
    TokenInterceptor inject(TokenInterceptor tokenInterceptor);

    TVMainCardView inject(TVMainCardView tvMainCardView);

    TVRelatedCardView inject(TVRelatedCardView tvRelatedCardView);

    // The TV fragments, presenters and activities below are created outside the graph too, and are
    // injected the same way as the mobile classes above.
    MainBrowseFragment inject(MainBrowseFragment mainBrowseFragment);

    SVODRowsFragment inject(SVODRowsFragment svodRowsFragment);

    ProfileFragment inject(ProfileFragment profileFragment);

    AccountRowsFragment inject(AccountRowsFragment accountRowsFragment);

    IconHeaderItemPresenter inject(IconHeaderItemPresenter iconHeaderItemPresenter);

    AccountHeaderItemPresenter inject(AccountHeaderItemPresenter accountHeaderItemPresenter);

    TVSplashActivity inject(TVSplashActivity tvSplashActivity);

    TVMainActivity inject(TVMainActivity tvMainActivity);

    FavoritesGridFragment inject(FavoritesGridFragment favoritesGridFragment);

    UserCollectionsGridFragment inject(UserCollectionsGridFragment userCollectionsGridFragment);

    PaginationAdapter inject(PaginationAdapter paginationAdapter);

    ProfileMyContentFragment inject(ProfileMyContentFragment profileMyContentFragment);

    ProfileViewingHistoryFragment inject(ProfileViewingHistoryFragment profileViewingHistoryFragment);

    // Fully qualified because the mobile CategoriesFragment is imported under the same simple
    // name. The two overloads differ only in parameter type, so the caller's declared type decides
    // which one runs.
    com.dorrator.video.ui.tv.fragment.CategoriesFragment inject(com.dorrator.video.ui.tv.fragment.CategoriesFragment categoriesFragment);

    TVLoginActivity inject(TVLoginActivity tvLoginActivity);

    PlaybackFragment inject(PlaybackFragment playbackFragment);

    TVODGridFragment inject(TVODGridFragment tvodGridFragment);

    TVProductDetailsActivity inject(TVProductDetailsActivity tvProductDetailsActivity);

    TVVideoPlayerActivity inject(TVVideoPlayerActivity tvVideoPlayerActivity);

    CategoryItemsVerticalGridFragment inject(CategoryItemsVerticalGridFragment categoryItemsVerticalGridFragment);

    TVMediaDetailsActivity inject(TVMediaDetailsActivity tvMediaDetailsActivity);

    TVSearchActivity inject(TVSearchActivity tvSearchActivity);

    TVPlayerActivity inject(TVPlayerActivity tvPlayerActivity);

    TVUserCollectionsGridActivity inject(TVUserCollectionsGridActivity tvUserCollectionsGridActivity);

    // Download services receive their dependencies only through these calls, since the framework
    // constructs them.
    DeleteDownloadsService inject(DeleteDownloadsService deleteDownloadsService);

    ProductDownloadService inject(ProductDownloadService productDownloadService);

    // Injected fields belong to each receiver instance, so every instance needs its own call
    // before it reads them.
    DownloadNotificationReceiver inject(DownloadNotificationReceiver downloadNotificationReceiver);

    NetworkStatusReceiver inject(NetworkStatusReceiver networkStatusReceiver);
}
