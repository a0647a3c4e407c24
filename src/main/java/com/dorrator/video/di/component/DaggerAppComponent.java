/*
 * Assembles the application's dependency graph and hands its objects to Android classes that the
 * platform creates itself, such as activities, fragments, services, receivers, views and adapters.
 * The Builder collects three modules, and the constructor then wires every Provider and
 * MembersInjector once, assigning each before anything that captures it. Application-wide objects
 * such as the user manager, data repository, API clients and tracker sit behind DoubleCheck
 * providers, so each is built on first request and then shared. Presenters come from uncached
 * factories, so every injected screen receives its own. Each inject method fills the fields of an
 * instance that already exists and returns that same instance, and the expose methods let code
 * outside the graph fetch the shared objects directly.
 */
package com.dorrator.video.di.component;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.api.ApiService;
import com.dorrator.data.api.V2ApiService;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.IVApplication;
import com.dorrator.video.account.AccountAuthenticator;
import com.dorrator.video.account.AccountAuthenticatorService;
import com.dorrator.video.account.AccountAuthenticatorService_MembersInjector;
import com.dorrator.video.di.module.AccountAuthenticatorServiceModule;
import com.dorrator.video.di.module.AccountAuthenticatorServiceModule_ProvidesAccountAuthenticatorFactory;
import com.dorrator.video.di.module.ApiServiceModule;
import com.dorrator.video.di.module.ApiServiceModule_ProvideApiServiceFactory;
import com.dorrator.video.di.module.ApiServiceModule_ProvideDataRepositoryFactory;
import com.dorrator.video.di.module.ApiServiceModule_ProvideGsonConverterFactoryFactory;
import com.dorrator.video.di.module.ApiServiceModule_ProvideOkHttpClientFactory;
import com.dorrator.video.di.module.ApiServiceModule_ProvideV2ApiSerivceFactory;
import com.dorrator.video.di.module.AppModule;
import com.dorrator.video.di.module.AppModule_ProvideAccountAuthorityFactory;
import com.dorrator.video.di.module.AppModule_ProvideAccountManagerFactory;
import com.dorrator.video.di.module.AppModule_ProvideAccountTypeFactory;
import com.dorrator.video.di.module.AppModule_ProvideApplicationFactory;
import com.dorrator.video.di.module.AppModule_ProvideEventBusFactory;
import com.dorrator.video.di.module.AppModule_ProvideEventLogManagerFactory;
import com.dorrator.video.di.module.AppModule_ProvideFavoritesManagerFactory;
import com.dorrator.video.di.module.AppModule_ProvideIVAccountManagerFactory;
import com.dorrator.video.di.module.AppModule_ProvideIVSharedPreferencesManagerFactory;
import com.dorrator.video.di.module.AppModule_ProvideOfflineManagerFactory;
import com.dorrator.video.di.module.AppModule_ProvideRecentlyViewedManagerFactory;
import com.dorrator.video.di.module.AppModule_ProvideSharedPreferencesFactory;
import com.dorrator.video.di.module.AppModule_ProvideTrackerFactory;
import com.dorrator.video.di.module.AppModule_ProvideUserManagerFactory;
import com.dorrator.video.di.module.AppModule_ProvideValidatorFactory;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.OfflineManager_MembersInjector;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.media.IVPlayer;
import com.dorrator.video.media.IVPlayer_MembersInjector;
import com.dorrator.video.network.TokenInterceptor;
import com.dorrator.video.network.TokenInterceptor_MembersInjector;
import com.dorrator.video.notifications.IVGcmListenerService;
import com.dorrator.video.notifications.IVGcmListenerService_MembersInjector;
import com.dorrator.video.notifications.RegistrationIntentService;
import com.dorrator.video.notifications.RegistrationIntentService_MembersInjector;
import com.dorrator.video.receiver.DownloadNotificationReceiver;
import com.dorrator.video.receiver.DownloadNotificationReceiver_MembersInjector;
import com.dorrator.video.receiver.NetworkStatusReceiver;
import com.dorrator.video.receiver.NetworkStatusReceiver_MembersInjector;
import com.dorrator.video.service.DeleteDownloadsService;
import com.dorrator.video.service.DeleteDownloadsService_MembersInjector;
import com.dorrator.video.service.ProductDownloadService;
import com.dorrator.video.service.ProductDownloadService_MembersInjector;
import com.dorrator.video.ui.mobile.activity.CategorizableListActivity;
import com.dorrator.video.ui.mobile.activity.CategorizableListActivity_MembersInjector;
import com.dorrator.video.ui.mobile.activity.LoginActivity;
import com.dorrator.video.ui.mobile.activity.LoginActivity_MembersInjector;
import com.dorrator.video.ui.mobile.activity.MainActivity;
import com.dorrator.video.ui.mobile.activity.MainActivity_MembersInjector;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity_MembersInjector;
import com.dorrator.video.ui.mobile.activity.ProductListActivity;
import com.dorrator.video.ui.mobile.activity.ProductListActivity_MembersInjector;
import com.dorrator.video.ui.mobile.activity.SplashActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity_MembersInjector;
import com.dorrator.video.ui.mobile.activity.UserSpecificListActivity;
import com.dorrator.video.ui.mobile.activity.UserSpecificListActivity_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.CategorizableListAdapter;
import com.dorrator.video.ui.mobile.adapter.CategorizableListAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.FavoritesAdapter;
import com.dorrator.video.ui.mobile.adapter.FavoritesAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.MyContentAdapter;
import com.dorrator.video.ui.mobile.adapter.MyContentAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.OfflineAdapter;
import com.dorrator.video.ui.mobile.adapter.OfflineAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.PlayerDetailsAdapter;
import com.dorrator.video.ui.mobile.adapter.PlayerDetailsAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.ProductDetailsAdapter;
import com.dorrator.video.ui.mobile.adapter.ProductDetailsAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.RecentlyViewedAdapter;
import com.dorrator.video.ui.mobile.adapter.RecentlyViewedAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.SVODFavoritesAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODFavoritesAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.SVODHomeAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODHomeAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.SVODHorizontalSixteenNineImageTitleAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODHorizontalSixteenNineImageTitleAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.SVODRecentlyViewedAdapter;
import com.dorrator.video.ui.mobile.adapter.SVODRecentlyViewedAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.SearchAdapter;
import com.dorrator.video.ui.mobile.adapter.SearchAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.TVODHomeAdapter;
import com.dorrator.video.ui.mobile.adapter.TVODHomeAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.adapter.ViewingHistoryAdapter;
import com.dorrator.video.ui.mobile.adapter.ViewingHistoryAdapter_MembersInjector;
import com.dorrator.video.ui.mobile.fragment.CategoriesFragment;
import com.dorrator.video.ui.mobile.fragment.CategoriesFragment_MembersInjector;
import com.dorrator.video.ui.mobile.fragment.CategoryListFragment;
import com.dorrator.video.ui.mobile.fragment.CategoryListFragment_MembersInjector;
import com.dorrator.video.ui.mobile.fragment.FavoritesFragment;
import com.dorrator.video.ui.mobile.fragment.FavoritesFragment_MembersInjector;
import com.dorrator.video.ui.mobile.fragment.HomeFragment;
import com.dorrator.video.ui.mobile.fragment.HomeFragment_MembersInjector;
import com.dorrator.video.ui.mobile.fragment.SearchFragment;
import com.dorrator.video.ui.mobile.fragment.SearchFragment_MembersInjector;
import com.dorrator.video.ui.mobile.presenter.CategorizableListPresenter;
import com.dorrator.video.ui.mobile.presenter.CategorizableListPresenter_Factory;
import com.dorrator.video.ui.mobile.presenter.CategorizableListPresenter_MembersInjector;
import com.dorrator.video.ui.mobile.presenter.LoginPresenter;
import com.dorrator.video.ui.mobile.presenter.LoginPresenter_Factory;
import com.dorrator.video.ui.mobile.presenter.LoginPresenter_MembersInjector;
import com.dorrator.video.ui.mobile.presenter.MainPresenter;
import com.dorrator.video.ui.mobile.presenter.MainPresenter_Factory;
import com.dorrator.video.ui.mobile.presenter.MainPresenter_MembersInjector;
import com.dorrator.video.ui.mobile.presenter.ProductDetailsPresenter;
import com.dorrator.video.ui.mobile.presenter.ProductDetailsPresenter_Factory;
import com.dorrator.video.ui.mobile.presenter.ProductDetailsPresenter_MembersInjector;
import com.dorrator.video.ui.mobile.presenter.ProductListPresenter;
import com.dorrator.video.ui.mobile.presenter.ProductListPresenter_Factory;
import com.dorrator.video.ui.mobile.presenter.ProductListPresenter_MembersInjector;
import com.dorrator.video.ui.mobile.presenter.SplashPresenter;
import com.dorrator.video.ui.mobile.presenter.SplashPresenter_Factory;
import com.dorrator.video.ui.mobile.presenter.SplashPresenter_MembersInjector;
import com.dorrator.video.ui.mobile.presenter.UserSpecificListPresenter;
import com.dorrator.video.ui.mobile.presenter.UserSpecificListPresenter_Factory;
import com.dorrator.video.ui.mobile.presenter.UserSpecificListPresenter_MembersInjector;
import com.dorrator.video.ui.tv.activity.TVLoginActivity;
import com.dorrator.video.ui.tv.activity.TVLoginActivity_MembersInjector;
import com.dorrator.video.ui.tv.activity.TVMainActivity;
import com.dorrator.video.ui.tv.activity.TVMainActivity_MembersInjector;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity_MembersInjector;
import com.dorrator.video.ui.tv.activity.TVPlayerActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity_MembersInjector;
import com.dorrator.video.ui.tv.activity.TVSearchActivity;
import com.dorrator.video.ui.tv.activity.TVSearchActivity_MembersInjector;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;
import com.dorrator.video.ui.tv.activity.TVSplashActivity_MembersInjector;
import com.dorrator.video.ui.tv.activity.TVUserCollectionsGridActivity;
import com.dorrator.video.ui.tv.activity.TVUserCollectionsGridActivity_MembersInjector;
import com.dorrator.video.ui.tv.activity.TVVideoPlayerActivity;
import com.dorrator.video.ui.tv.activity.TVVideoPlayerActivity_MembersInjector;
import com.dorrator.video.ui.tv.adapter.PaginationAdapter;
import com.dorrator.video.ui.tv.adapter.PaginationAdapter_MembersInjector;
import com.dorrator.video.ui.tv.fragment.AccountRowsFragment;
import com.dorrator.video.ui.tv.fragment.AccountRowsFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.CategoryItemsVerticalGridFragment;
import com.dorrator.video.ui.tv.fragment.CategoryItemsVerticalGridFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.FavoritesGridFragment;
import com.dorrator.video.ui.tv.fragment.FavoritesGridFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.MainBrowseFragment;
import com.dorrator.video.ui.tv.fragment.MainBrowseFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.PlaybackFragment;
import com.dorrator.video.ui.tv.fragment.PlaybackFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.ProfileFragment;
import com.dorrator.video.ui.tv.fragment.ProfileFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.ProfileMyContentFragment;
import com.dorrator.video.ui.tv.fragment.ProfileMyContentFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.ProfileViewingHistoryFragment;
import com.dorrator.video.ui.tv.fragment.ProfileViewingHistoryFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.SVODRowsFragment;
import com.dorrator.video.ui.tv.fragment.SVODRowsFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.TVODGridFragment;
import com.dorrator.video.ui.tv.fragment.TVODGridFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.UserCollectionsGridFragment;
import com.dorrator.video.ui.tv.fragment.UserCollectionsGridFragment_MembersInjector;
import com.dorrator.video.ui.tv.fragment.presenter.AccountHeaderItemPresenter;
import com.dorrator.video.ui.tv.fragment.presenter.AccountHeaderItemPresenter_MembersInjector;
import com.dorrator.video.ui.tv.fragment.presenter.IconHeaderItemPresenter;
import com.dorrator.video.ui.tv.fragment.presenter.IconHeaderItemPresenter_MembersInjector;
import com.dorrator.video.ui.tv.fragment.presenter.PlaybackPresenter;
import com.dorrator.video.ui.tv.fragment.presenter.PlaybackPresenter_Factory;
import com.dorrator.video.ui.tv.fragment.presenter.PlaybackPresenter_MembersInjector;
import com.dorrator.video.ui.tv.presenter.MediaDetailsPresenter;
import com.dorrator.video.ui.tv.presenter.MediaDetailsPresenter_Factory;
import com.dorrator.video.ui.tv.presenter.MediaDetailsPresenter_MembersInjector;
import com.dorrator.video.ui.tv.presenter.SearchPresenter;
import com.dorrator.video.ui.tv.presenter.SearchPresenter_Factory;
import com.dorrator.video.ui.tv.presenter.SearchPresenter_MembersInjector;
import com.dorrator.video.ui.tv.presenter.UserCollectionsPresenter;
import com.dorrator.video.ui.tv.presenter.UserCollectionsPresenter_Factory;
import com.dorrator.video.ui.tv.presenter.UserCollectionsPresenter_MembersInjector;
import com.dorrator.video.ui.tv.presenter.VideoPlayerPresenter;
import com.dorrator.video.ui.tv.presenter.VideoPlayerPresenter_Factory;
import com.dorrator.video.ui.tv.presenter.VideoPlayerPresenter_MembersInjector;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.ui.widget.ListCardView_MembersInjector;
import com.dorrator.video.ui.widget.OfflineToggleView;
import com.dorrator.video.ui.widget.OfflineView;
import com.dorrator.video.ui.widget.OfflineView_MembersInjector;
import com.dorrator.video.ui.widget.TVMainCardView;
import com.dorrator.video.ui.widget.TVMainCardView_MembersInjector;
import com.dorrator.video.ui.widget.TVRelatedCardView;
import com.dorrator.video.ui.widget.TVRelatedCardView_MembersInjector;
import com.dorrator.video.utils.Validator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements AppComponent by keeping one Provider or MembersInjector field per binding. These
 * fields are assigned only during construction, through initialize and initialize2, and are
 * afterwards only read by the inject and expose methods. No instance other than the application is
 * created while the component is built; objects are created lazily when an inject or expose call
 * first needs them.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of most of the graph: the platform AccountManager, SharedPreferences, OkHttp client,
   * tracker, offline manager and account authenticator are all obtained from the application this
   * provider returns.
   */
  private Provider<IVApplication> provideApplicationProvider;

  /**
   * Shared platform AccountManager, read by the user account manager, the account authenticator
   * and the token interceptor.
   */
  private Provider<AccountManager> provideAccountManagerProvider;

  /**
   * Account type string from AppModule alone; it is passed both to the user account manager and to
   * the account authenticator, so both work with the same account type.
   */
  private Provider<String> provideAccountTypeProvider;

  /**
   * Account authority string from AppModule alone; besides the account classes, the mobile and TV
   * login activities also receive it.
   */
  private Provider<String> provideAccountAuthorityProvider;

  /**
   * Combines the platform AccountManager with the account type and authority strings. Because it
   * is cached, every presenter, fragment, adapter and service that receives it works with the same
   * object.
   */
  private Provider<UserAccountManager> provideIVAccountManagerProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Wraps the cached SharedPreferences; the user manager, the event log manager, and the splash
   * and login presenters all read preferences through this one object.
   */
  private Provider<SharedPreferencesManager> provideIVSharedPreferencesManagerProvider;

  /**
   * A single OkHttpClient instance serves both API services, so any client setting made in
   * ApiServiceModule applies to V1 and V2 calls alike.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Converter shared by both API services; it has no dependencies beyond ApiServiceModule.
   */
  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  private Provider<ApiService> provideApiServiceProvider;

  /**
   * Kept apart from provideApiServiceProvider although both are built from the same client and
   * converter, so the repository can receive both services.
   */
  private Provider<V2ApiService> provideV2ApiSerivceProvider;

  /**
   * Data repository built from both API services; its first request triggers creation of the
   * OkHttp client, the Gson converter and both services if none of them exists yet.
   */
  private Provider<IVDataRepository> provideDataRepositoryProvider;

  /**
   * Central shared object depending on the user account manager, the preferences manager and the
   * repository; it is also the input of the favorites, recently viewed and event log managers.
   */
  private Provider<UserManager> provideUserManagerProvider;

  /**
   * Fills the injected fields of a mobile SplashPresenter after its constructor has run; it is
   * handed to the factory in splashPresenterProvider rather than used directly.
   */
  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each get() builds a new SplashPresenter; the splash activity
   * receives a fresh presenter every time it is injected.
   */
  private Provider<SplashPresenter> splashPresenterProvider;

  /**
   * Cached event log manager; it depends on the user manager, the preferences manager and the
   * repository, so it is created after all three.
   */
  private Provider<EventLogManager> provideEventLogManagerProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  /**
   * Cached validator from AppModule with no dependencies; only the two login presenters receive
   * it.
   */
  private Provider<Validator> provideValidatorProvider;

  /**
   * Cached analytics Tracker created from the application; every screen that logs analytics shares
   * this one instance.
   */
  private Provider<Tracker> provideTrackerProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * Favorites and recently viewed managers depend only on the user manager, so both can be built
   * once it exists.
   */
  private Provider<FavoritesManager> provideFavoritesManagerProvider;

  private Provider<RecentlyViewedManager> provideRecentlyViewedManagerProvider;

  /**
   * Offline manager obtained from AppModule with only the application as input; this class never
   * passes that instance through offlineManagerMembersInjector, whose fields are filled only when
   * inject(OfflineManager) is called.
   */
  private Provider<OfflineManager> provideOfflineManagerProvider;

  /**
   * Shared EventBus; fragments, adapters and the network status receiver that get it all post to
   * and listen on the same bus.
   */
  private Provider<EventBus> provideEventBusProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<ProductDetailsPresenter> productDetailsPresenterMembersInjector;

  private Provider<ProductDetailsPresenter> productDetailsPresenterProvider;

  private MembersInjector<ProductDetailsActivity> productDetailsActivityMembersInjector;

  private MembersInjector<ProductListPresenter> productListPresenterMembersInjector;

  private Provider<ProductListPresenter> productListPresenterProvider;

  private MembersInjector<ProductListActivity> productListActivityMembersInjector;

  private MembersInjector<CategorizableListPresenter> categorizableListPresenterMembersInjector;

  private Provider<CategorizableListPresenter> categorizableListPresenterProvider;

  private MembersInjector<CategorizableListActivity> categorizableListActivityMembersInjector;

  private MembersInjector<UserSpecificListPresenter> userSpecificListPresenterMembersInjector;

  private Provider<UserSpecificListPresenter> userSpecificListPresenterProvider;

  private MembersInjector<UserSpecificListActivity> userSpecificListActivityMembersInjector;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<FavoritesFragment> favoritesFragmentMembersInjector;

  private MembersInjector<CategoriesFragment> categoriesFragmentMembersInjector;

  private MembersInjector<CategoryListFragment> categoryListFragmentMembersInjector;

  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  /**
   * Cached account authenticator built by its own module from the application, the platform
   * AccountManager, the user account manager and the account type and authority strings.
   */
  private Provider<AccountAuthenticator> providesAccountAuthenticatorProvider;

  /**
   * Injects the cached authenticator into the authenticator service; no presenter is involved.
   */
  private MembersInjector<AccountAuthenticatorService> accountAuthenticatorServiceMembersInjector;

  /**
   * Gives the token interceptor the user manager, the user account manager and the platform
   * AccountManager; obtaining the user manager also creates the repository, the OkHttp client and
   * both API services.
   */
  private MembersInjector<TokenInterceptor> tokenInterceptorMembersInjector;

  private MembersInjector<TVODHomeAdapter> tVODHomeAdapterMembersInjector;

  private MembersInjector<SVODHomeAdapter> sVODHomeAdapterMembersInjector;

  private MembersInjector<SVODHorizontalSixteenNineImageTitleAdapter>
      sVODHorizontalSixteenNineImageTitleAdapterMembersInjector;

  private MembersInjector<SVODFavoritesAdapter> sVODFavoritesAdapterMembersInjector;

  private MembersInjector<SVODRecentlyViewedAdapter> sVODRecentlyViewedAdapterMembersInjector;

  private MembersInjector<FavoritesAdapter> favoritesAdapterMembersInjector;

  private MembersInjector<ProductDetailsAdapter> productDetailsAdapterMembersInjector;

  private MembersInjector<PlayerDetailsAdapter> playerDetailsAdapterMembersInjector;

  private MembersInjector<CategorizableListAdapter> categorizableListAdapterMembersInjector;

  private MembersInjector<OfflineAdapter> offlineAdapterMembersInjector;

  private MembersInjector<RecentlyViewedAdapter> recentlyViewedAdapterMembersInjector;

  private MembersInjector<SearchAdapter> searchAdapterMembersInjector;

  private MembersInjector<MyContentAdapter> myContentAdapterMembersInjector;

  private MembersInjector<ViewingHistoryAdapter> viewingHistoryAdapterMembersInjector;

  private MembersInjector<ListCardView> listCardViewMembersInjector;

  private MembersInjector<OfflineView> offlineViewMembersInjector;

  /**
   * Members injector for an OfflineManager that was created elsewhere; it adds the user manager
   * and the repository to that instance.
   */
  private MembersInjector<OfflineManager> offlineManagerMembersInjector;

  private MembersInjector<ProductDownloadService> productDownloadServiceMembersInjector;

  private MembersInjector<DeleteDownloadsService> deleteDownloadsServiceMembersInjector;

  private MembersInjector<DownloadNotificationReceiver> downloadNotificationReceiverMembersInjector;

  private MembersInjector<NetworkStatusReceiver> networkStatusReceiverMembersInjector;

  /**
   * Fields ending in 2 hold the bindings for the tv.presenter and tv.fragment types that share a
   * simple name with the mobile types imported above; they are written with full package names
   * because the short names are already taken.
   */
  private MembersInjector<com.dorrator.video.ui.tv.presenter.SplashPresenter>
      splashPresenterMembersInjector2;

  private Provider<com.dorrator.video.ui.tv.presenter.SplashPresenter> splashPresenterProvider2;

  private MembersInjector<TVSplashActivity> tVSplashActivityMembersInjector;

  private MembersInjector<com.dorrator.video.ui.tv.presenter.LoginPresenter>
      loginPresenterMembersInjector2;

  private Provider<com.dorrator.video.ui.tv.presenter.LoginPresenter> loginPresenterProvider2;

  private MembersInjector<TVLoginActivity> tVLoginActivityMembersInjector;

  private MembersInjector<com.dorrator.video.ui.tv.presenter.MainPresenter> mainPresenterMembersInjector2;

  private Provider<com.dorrator.video.ui.tv.presenter.MainPresenter> mainPresenterProvider2;

  private MembersInjector<TVMainActivity> tVMainActivityMembersInjector;

  private MembersInjector<com.dorrator.video.ui.tv.presenter.ProductDetailsPresenter>
      productDetailsPresenterMembersInjector2;

  private Provider<com.dorrator.video.ui.tv.presenter.ProductDetailsPresenter>
      productDetailsPresenterProvider2;

  private MembersInjector<TVProductDetailsActivity> tVProductDetailsActivityMembersInjector;

  /**
   * TV-only presenters, with no mobile counterpart, follow the same pattern: a members injector
   * for the user manager plus an uncached factory for the constructor arguments.
   */
  private MembersInjector<MediaDetailsPresenter> mediaDetailsPresenterMembersInjector;

  private Provider<MediaDetailsPresenter> mediaDetailsPresenterProvider;

  private MembersInjector<TVMediaDetailsActivity> tVMediaDetailsActivityMembersInjector;

  private MembersInjector<VideoPlayerPresenter> videoPlayerPresenterMembersInjector;

  private Provider<VideoPlayerPresenter> videoPlayerPresenterProvider;

  private MembersInjector<TVVideoPlayerActivity> tVVideoPlayerActivityMembersInjector;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<TVSearchActivity> tVSearchActivityMembersInjector;

  private MembersInjector<UserCollectionsPresenter> userCollectionsPresenterMembersInjector;

  private Provider<UserCollectionsPresenter> userCollectionsPresenterProvider;

  private MembersInjector<TVUserCollectionsGridActivity> tVUserCollectionsGridActivityMembersInjector;

  private MembersInjector<MainBrowseFragment> mainBrowseFragmentMembersInjector;

  private MembersInjector<SVODRowsFragment> sVODRowsFragmentMembersInjector;

  private MembersInjector<TVODGridFragment> tVODGridFragmentMembersInjector;

  private MembersInjector<AccountRowsFragment> accountRowsFragmentMembersInjector;

  private MembersInjector<com.dorrator.video.ui.tv.fragment.CategoriesFragment>
      categoriesFragmentMembersInjector2;

  private MembersInjector<CategoryItemsVerticalGridFragment>
      categoryItemsVerticalGridFragmentMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private MembersInjector<ProfileMyContentFragment> profileMyContentFragmentMembersInjector;

  private MembersInjector<ProfileViewingHistoryFragment> profileViewingHistoryFragmentMembersInjector;

  private MembersInjector<UserCollectionsGridFragment> userCollectionsGridFragmentMembersInjector;

  private MembersInjector<FavoritesGridFragment> favoritesGridFragmentMembersInjector;

  /**
   * Playback presenter injector and factory, used only by PlaybackFragment through
   * playbackPresenterProvider.
   */
  private MembersInjector<PlaybackPresenter> playbackPresenterMembersInjector;

  private Provider<PlaybackPresenter> playbackPresenterProvider;

  private MembersInjector<PlaybackFragment> playbackFragmentMembersInjector;

  private MembersInjector<TVMainCardView> tVMainCardViewMembersInjector;

  private MembersInjector<TVRelatedCardView> tVRelatedCardViewMembersInjector;

  private MembersInjector<PaginationAdapter> paginationAdapterMembersInjector;

  private MembersInjector<IconHeaderItemPresenter> iconHeaderItemPresenterMembersInjector;

  private MembersInjector<AccountHeaderItemPresenter> accountHeaderItemPresenterMembersInjector;

  /**
   * Injector for the IVPlayer wrapper; it receives only the event log and recently viewed
   * managers.
   */
  private MembersInjector<IVPlayer> iVPlayerMembersInjector;

  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;

  private MembersInjector<IVGcmListenerService> iVGcmListenerServiceMembersInjector;

  /**
   * The two initialize steps must run in this order: initialize2 passes providers such as
   * provideUserManagerProvider and provideDataRepositoryProvider that initialize assigns, and a
   * factory given a field that is still null would keep null instead of a provider.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Only way to obtain a Builder, since the Builder constructor is private; AppModule must be
   * supplied on it before build is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns each field in dependency order, because every create call copies the provider
   * references it is given at that moment. For example, provideAccountManagerProvider is passed to
   * provideIVAccountManagerProvider, so moving that assignment below it would leave the user
   * account manager factory holding null. No object is built here; only the wiring is set up.
   */
  private void initialize(final Builder builder) {

    // Every DoubleCheck.provider call here wraps a factory so that the first get() creates the
    // object and later calls return that same instance, with the first creation synchronized so
    // concurrent callers receive one object.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    // First example of the ordering rule: this factory receives provideApplicationProvider, which
    // the previous statement has just assigned.
    this.provideAccountManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAccountManagerFactory.create(
                builder.appModule, provideApplicationProvider));
    // The account type and account authority are cached like the objects around them, so the
    // module method for each runs at most once per component.
    this.provideAccountTypeProvider =
        DoubleCheck.provider(AppModule_ProvideAccountTypeFactory.create(builder.appModule));
    this.provideAccountAuthorityProvider =
        DoubleCheck.provider(AppModule_ProvideAccountAuthorityFactory.create(builder.appModule));
    // Takes three providers that must already be set; the user account manager is built from
    // whatever they return on its first get().
    this.provideIVAccountManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideIVAccountManagerFactory.create(
                builder.appModule,
                provideAccountManagerProvider,
                provideAccountTypeProvider,
                provideAccountAuthorityProvider));
    // SharedPreferences is derived from the application, and the preferences manager on the next
    // statement wraps it, so the two must keep this order.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideSharedPreferencesFactory.create(
                builder.appModule, provideApplicationProvider));
    this.provideIVSharedPreferencesManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideIVSharedPreferencesManagerFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    // The OkHttp client needs the application, which the earlier statement has already set.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApiServiceModule_ProvideOkHttpClientFactory.create(
                builder.apiServiceModule, provideApplicationProvider));
    this.provideGsonConverterFactoryProvider =
        DoubleCheck.provider(
            ApiServiceModule_ProvideGsonConverterFactoryFactory.create(builder.apiServiceModule));
    // Both API services receive the same cached client and converter providers, so the client and
    // converter are each built only once however many services ask for them.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            ApiServiceModule_ProvideApiServiceFactory.create(
                builder.apiServiceModule,
                provideOkHttpClientProvider,
                provideGsonConverterFactoryProvider));
    this.provideV2ApiSerivceProvider =
        DoubleCheck.provider(
            ApiServiceModule_ProvideV2ApiSerivceFactory.create(
                builder.apiServiceModule,
                provideOkHttpClientProvider,
                provideGsonConverterFactoryProvider));
    // The repository receives both API services. Its first get() builds, in turn, the OkHttp
    // client, the Gson converter, the API service and the V2 service, unless an earlier request
    // has already created them.
    this.provideDataRepositoryProvider =
        DoubleCheck.provider(
            ApiServiceModule_ProvideDataRepositoryFactory.create(
                builder.apiServiceModule, provideApiServiceProvider, provideV2ApiSerivceProvider));
    // The user manager's first get() walks the whole chain: application, platform AccountManager,
    // account type and authority, user account manager, SharedPreferences, preferences manager and
    // repository. A second exposeUserManager call returns the same object and builds nothing.
    this.provideUserManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideUserManagerFactory.create(
                builder.appModule,
                provideIVAccountManagerProvider,
                provideIVSharedPreferencesManagerProvider,
                provideDataRepositoryProvider));
    // The mobile SplashPresenter gets the user manager twice, once as a constructor argument
    // through the factory below and once as an injected field through this members injector.
    this.splashPresenterMembersInjector =
        SplashPresenter_MembersInjector.create(provideUserManagerProvider);
    // The factory builds a new presenter from the three providers' current values and then runs
    // splashPresenterMembersInjector on it before returning it.
    this.splashPresenterProvider =
        SplashPresenter_Factory.create(
            splashPresenterMembersInjector,
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideIVSharedPreferencesManagerProvider);
    // Assigned after the user manager, the preferences manager and the repository because all
    // three are its inputs; the activities below then receive it.
    this.provideEventLogManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideEventLogManagerFactory.create(
                builder.appModule,
                provideUserManagerProvider,
                provideIVSharedPreferencesManagerProvider,
                provideDataRepositoryProvider));
    // Injects a new SplashPresenter plus the shared user manager, event log manager and
    // preferences manager into each SplashActivity.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            splashPresenterProvider,
            provideUserManagerProvider,
            provideEventLogManagerProvider,
            provideIVSharedPreferencesManagerProvider);
    // Login presenter fields: only the user manager is field-injected; its other seven inputs go
    // through the constructor via loginPresenterProvider.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(provideUserManagerProvider);
    // Validator and tracker are assigned here because the login presenter factory below needs
    // them.
    this.provideValidatorProvider =
        DoubleCheck.provider(AppModule_ProvideValidatorFactory.create(builder.appModule));
    this.provideTrackerProvider =
        DoubleCheck.provider(
            AppModule_ProvideTrackerFactory.create(builder.appModule, provideApplicationProvider));
    // Eight inputs: the members injector, validator, repository, user account manager, preferences
    // manager, user manager, event log manager and tracker. Every value except the presenter
    // itself is shared.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            loginPresenterMembersInjector,
            provideValidatorProvider,
            provideDataRepositoryProvider,
            provideIVAccountManagerProvider,
            provideIVSharedPreferencesManagerProvider,
            provideUserManagerProvider,
            provideEventLogManagerProvider,
            provideTrackerProvider);
    // LoginActivity receives a new LoginPresenter on each injection together with the shared
    // tracker and the account authority string.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            loginPresenterProvider, provideTrackerProvider, provideAccountAuthorityProvider);
    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(provideUserManagerProvider);
    // The mobile main presenter takes the repository, the user manager, the user account manager,
    // the event log manager and the tracker as constructor inputs.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            mainPresenterMembersInjector,
            provideDataRepositoryProvider,
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideEventLogManagerProvider,
            provideTrackerProvider);
    // Favorites and recently viewed managers are assigned after the user manager because both take
    // it as their only input besides the module.
    this.provideFavoritesManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideFavoritesManagerFactory.create(
                builder.appModule, provideUserManagerProvider));
    this.provideRecentlyViewedManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideRecentlyViewedManagerFactory.create(
                builder.appModule, provideUserManagerProvider));
    // The offline manager depends only on the application, so it does not trigger creation of the
    // user manager or the repository.
    this.provideOfflineManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideOfflineManagerFactory.create(
                builder.appModule, provideApplicationProvider));
    this.provideEventBusProvider =
        DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(builder.appModule));
    // MainActivity receives the most inputs of any mobile activity here: a new MainPresenter plus
    // eight shared objects, including the event bus and the three content managers.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            mainPresenterProvider,
            provideUserManagerProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideOfflineManagerProvider,
            provideIVSharedPreferencesManagerProvider,
            provideEventBusProvider,
            provideEventLogManagerProvider,
            provideTrackerProvider);
    // The mobile ProductDetailsPresenter receives all four of its dependencies as fields; none
    // reaches its constructor.
    this.productDetailsPresenterMembersInjector =
        ProductDetailsPresenter_MembersInjector.create(
            provideUserManagerProvider,
            provideDataRepositoryProvider,
            provideRecentlyViewedManagerProvider,
            provideTrackerProvider);
    // This factory is given only the members injector, so the presenter is built with its
    // no-argument constructor and then filled by productDetailsPresenterMembersInjector.
    this.productDetailsPresenterProvider =
        ProductDetailsPresenter_Factory.create(productDetailsPresenterMembersInjector);
    // Each ProductDetailsActivity gets a new ProductDetailsPresenter but shares the user manager
    // and the event log manager with every other screen.
    this.productDetailsActivityMembersInjector =
        ProductDetailsActivity_MembersInjector.create(
            productDetailsPresenterProvider, provideUserManagerProvider, provideEventLogManagerProvider);
    // ProductListPresenter is set up like the product details presenter: no constructor arguments,
    // and only the user manager injected as a field.
    this.productListPresenterMembersInjector =
        ProductListPresenter_MembersInjector.create(provideUserManagerProvider);
    this.productListPresenterProvider =
        ProductListPresenter_Factory.create(productListPresenterMembersInjector);
    this.productListActivityMembersInjector =
        ProductListActivity_MembersInjector.create(
            productListPresenterProvider, provideUserManagerProvider, provideEventLogManagerProvider);
    // The categorizable list presenter receives the user manager and the repository as fields;
    // CategorizableListActivity below receives nothing but a new presenter.
    this.categorizableListPresenterMembersInjector =
        CategorizableListPresenter_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider);
    this.categorizableListPresenterProvider =
        CategorizableListPresenter_Factory.create(categorizableListPresenterMembersInjector);
    this.categorizableListActivityMembersInjector =
        CategorizableListActivity_MembersInjector.create(categorizableListPresenterProvider);
    // User specific list presenter fields are the user manager, the repository and the tracker;
    // its activity additionally receives the user manager and the event log manager directly.
    this.userSpecificListPresenterMembersInjector =
        UserSpecificListPresenter_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider, provideTrackerProvider);
    this.userSpecificListPresenterProvider =
        UserSpecificListPresenter_Factory.create(userSpecificListPresenterMembersInjector);
    this.userSpecificListActivityMembersInjector =
        UserSpecificListActivity_MembersInjector.create(
            userSpecificListPresenterProvider, provideUserManagerProvider, provideEventLogManagerProvider);
    // Fragments receive only shared objects; no fragment here gets a presenter except
    // PlaybackFragment in initialize2.
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideDataRepositoryProvider,
            provideFavoritesManagerProvider,
            provideEventBusProvider);
    this.favoritesFragmentMembersInjector =
        FavoritesFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideDataRepositoryProvider,
            provideEventBusProvider);
    // The two CategoriesFragment types, mobile and TV, use different injectors: this one gets the
    // event bus, while categoriesFragmentMembersInjector2 gets the tracker instead.
    this.categoriesFragmentMembersInjector =
        CategoriesFragment_MembersInjector.create(
            provideUserManagerProvider, provideEventBusProvider, provideDataRepositoryProvider);
    this.categoryListFragmentMembersInjector =
        CategoryListFragment_MembersInjector.create(
            provideDataRepositoryProvider, provideUserManagerProvider, provideEventBusProvider);
    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideDataRepositoryProvider,
            provideEventBusProvider,
            provideTrackerProvider);
    // The account authenticator comes from its own module;
    // builder.accountAuthenticatorServiceModule is never null here because build creates a default
    // one when none was set.
    this.providesAccountAuthenticatorProvider =
        DoubleCheck.provider(
            AccountAuthenticatorServiceModule_ProvidesAccountAuthenticatorFactory.create(
                builder.accountAuthenticatorServiceModule,
                provideApplicationProvider,
                provideAccountManagerProvider,
                provideIVAccountManagerProvider,
                provideAccountTypeProvider,
                provideAccountAuthorityProvider));
    // Each AccountAuthenticatorService injected receives the same AccountAuthenticator, since the
    // provider it is given is cached.
    this.accountAuthenticatorServiceMembersInjector =
        AccountAuthenticatorService_MembersInjector.create(providesAccountAuthenticatorProvider);
    // Obtaining the user manager for the token interceptor also builds the OkHttp client, both API
    // services and the repository if they do not exist yet.
    this.tokenInterceptorMembersInjector =
        TokenInterceptor_MembersInjector.create(
            provideUserManagerProvider, provideIVAccountManagerProvider, provideAccountManagerProvider);
    // Adapter injectors pass shared objects only; TVODHomeAdapter needs nothing but the favorites
    // manager.
    this.tVODHomeAdapterMembersInjector =
        TVODHomeAdapter_MembersInjector.create(provideFavoritesManagerProvider);
    this.sVODHomeAdapterMembersInjector =
        SVODHomeAdapter_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider);
    this.sVODHorizontalSixteenNineImageTitleAdapterMembersInjector =
        SVODHorizontalSixteenNineImageTitleAdapter_MembersInjector.create(
            provideFavoritesManagerProvider, provideUserManagerProvider);
    this.sVODFavoritesAdapterMembersInjector =
        SVODFavoritesAdapter_MembersInjector.create(
            provideFavoritesManagerProvider, provideUserManagerProvider);
    this.sVODRecentlyViewedAdapterMembersInjector =
        SVODRecentlyViewedAdapter_MembersInjector.create(
            provideFavoritesManagerProvider, provideUserManagerProvider);
    this.favoritesAdapterMembersInjector =
        FavoritesAdapter_MembersInjector.create(
            provideUserManagerProvider, provideIVAccountManagerProvider);
    // Product details and player details adapters take the same five providers in the same order,
    // so both read from identical managers.
    this.productDetailsAdapterMembersInjector =
        ProductDetailsAdapter_MembersInjector.create(
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideFavoritesManagerProvider,
            provideOfflineManagerProvider,
            provideEventLogManagerProvider);
    this.playerDetailsAdapterMembersInjector =
        PlayerDetailsAdapter_MembersInjector.create(
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideFavoritesManagerProvider,
            provideOfflineManagerProvider,
            provideEventLogManagerProvider);
    this.categorizableListAdapterMembersInjector =
        CategorizableListAdapter_MembersInjector.create(
            provideFavoritesManagerProvider, provideUserManagerProvider);
    // The offline adapter receives the cached offline manager from AppModule, the same instance
    // returned by exposeOfflineManager.
    this.offlineAdapterMembersInjector =
        OfflineAdapter_MembersInjector.create(
            provideUserManagerProvider, provideFavoritesManagerProvider, provideOfflineManagerProvider);
    this.recentlyViewedAdapterMembersInjector =
        RecentlyViewedAdapter_MembersInjector.create(
            provideUserManagerProvider, provideFavoritesManagerProvider, provideRecentlyViewedManagerProvider);
    this.searchAdapterMembersInjector =
        SearchAdapter_MembersInjector.create(
            provideUserManagerProvider, provideEventBusProvider, provideTrackerProvider);
    this.myContentAdapterMembersInjector =
        MyContentAdapter_MembersInjector.create(
            provideFavoritesManagerProvider, provideUserManagerProvider);
    this.viewingHistoryAdapterMembersInjector =
        ViewingHistoryAdapter_MembersInjector.create(
            provideUserManagerProvider, provideIVAccountManagerProvider);
    // ListCardView takes the favorites, user and recently viewed managers; the other widgets take
    // fewer, and OfflineToggleView takes none.
    this.listCardViewMembersInjector =
        ListCardView_MembersInjector.create(
            provideFavoritesManagerProvider,
            provideUserManagerProvider,
            provideRecentlyViewedManagerProvider);
    this.offlineViewMembersInjector =
        OfflineView_MembersInjector.create(provideUserManagerProvider);
    // Injecting an OfflineManager adds the user manager and the repository to an existing
    // instance; it does not create a new offline manager.
    this.offlineManagerMembersInjector =
        OfflineManager_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider);
    // The download service gets the repository, the offline manager, the user manager and the
    // event log manager, all of them shared.
    this.productDownloadServiceMembersInjector =
        ProductDownloadService_MembersInjector.create(
            provideDataRepositoryProvider,
            provideOfflineManagerProvider,
            provideUserManagerProvider,
            provideEventLogManagerProvider);
    this.deleteDownloadsServiceMembersInjector =
        DeleteDownloadsService_MembersInjector.create(
            provideOfflineManagerProvider, provideUserManagerProvider);
    // The download notification receiver shares the offline manager with the download and delete
    // services, so all three act on the same object.
    this.downloadNotificationReceiverMembersInjector =
        DownloadNotificationReceiver_MembersInjector.create(
            provideUserManagerProvider, provideOfflineManagerProvider, provideEventLogManagerProvider);
    // The network status receiver depends only on the event bus, so injecting it builds no user
    // manager, repository or API client.
    this.networkStatusReceiverMembersInjector =
        NetworkStatusReceiver_MembersInjector.create(provideEventBusProvider);
    // The TV splash presenter is wired exactly like the mobile one but from the tv.presenter
    // classes; TVSplashActivity receives nothing but a new instance of it.
    this.splashPresenterMembersInjector2 =
        com.dorrator.video.ui.tv.presenter.SplashPresenter_MembersInjector.create(
            provideUserManagerProvider);
    this.splashPresenterProvider2 =
        com.dorrator.video.ui.tv.presenter.SplashPresenter_Factory.create(
            splashPresenterMembersInjector2,
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideIVSharedPreferencesManagerProvider);
    this.tVSplashActivityMembersInjector =
        TVSplashActivity_MembersInjector.create(splashPresenterProvider2);
    this.loginPresenterMembersInjector2 =
        com.dorrator.video.ui.tv.presenter.LoginPresenter_MembersInjector.create(
            provideUserManagerProvider);
    // The TV login presenter factory takes the same eight inputs in the same order as the mobile
    // login presenter factory.
    this.loginPresenterProvider2 =
        com.dorrator.video.ui.tv.presenter.LoginPresenter_Factory.create(
            loginPresenterMembersInjector2,
            provideValidatorProvider,
            provideDataRepositoryProvider,
            provideIVAccountManagerProvider,
            provideIVSharedPreferencesManagerProvider,
            provideUserManagerProvider,
            provideEventLogManagerProvider,
            provideTrackerProvider);
    this.tVLoginActivityMembersInjector =
        TVLoginActivity_MembersInjector.create(
            loginPresenterProvider2, provideTrackerProvider, provideAccountAuthorityProvider);
    this.mainPresenterMembersInjector2 =
        com.dorrator.video.ui.tv.presenter.MainPresenter_MembersInjector.create(
            provideUserManagerProvider);
    // Unlike the mobile main presenter, the TV one takes only the user manager, the user account
    // manager and the repository, and no event log manager or tracker.
    this.mainPresenterProvider2 =
        com.dorrator.video.ui.tv.presenter.MainPresenter_Factory.create(
            mainPresenterMembersInjector2,
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideDataRepositoryProvider);
    this.tVMainActivityMembersInjector =
        TVMainActivity_MembersInjector.create(
            mainPresenterProvider2, provideUserManagerProvider, provideEventLogManagerProvider);
    // The TV ProductDetailsPresenter takes six shared objects through its constructor, while the
    // mobile one of the same simple name takes none.
    this.productDetailsPresenterMembersInjector2 =
        com.dorrator.video.ui.tv.presenter.ProductDetailsPresenter_MembersInjector.create(
            provideUserManagerProvider);
    this.productDetailsPresenterProvider2 =
        com.dorrator.video.ui.tv.presenter.ProductDetailsPresenter_Factory.create(
            productDetailsPresenterMembersInjector2,
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideDataRepositoryProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideEventLogManagerProvider);
    // TVProductDetailsActivity receives a new TV product details presenter plus four shared
    // objects, including the recently viewed manager and the tracker.
    this.tVProductDetailsActivityMembersInjector =
        TVProductDetailsActivity_MembersInjector.create(
            productDetailsPresenterProvider2,
            provideUserManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideEventLogManagerProvider,
            provideTrackerProvider);
    this.mediaDetailsPresenterMembersInjector =
        MediaDetailsPresenter_MembersInjector.create(provideUserManagerProvider);
    // The media details presenter factory takes six shared providers besides the members injector;
    // TVMediaDetailsActivity below receives the same four extra objects as the TV product details
    // activity.
    this.mediaDetailsPresenterProvider =
        MediaDetailsPresenter_Factory.create(
            mediaDetailsPresenterMembersInjector,
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideEventLogManagerProvider,
            provideDataRepositoryProvider);
    this.tVMediaDetailsActivityMembersInjector =
        TVMediaDetailsActivity_MembersInjector.create(
            mediaDetailsPresenterProvider,
            provideUserManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideEventLogManagerProvider,
            provideTrackerProvider);
    this.videoPlayerPresenterMembersInjector =
        VideoPlayerPresenter_MembersInjector.create(provideUserManagerProvider);
    // The video player presenter gets the user, favorites and recently viewed managers and the
    // repository; its members injector adds the user manager again as a field.
    this.videoPlayerPresenterProvider =
        VideoPlayerPresenter_Factory.create(
            videoPlayerPresenterMembersInjector,
            provideUserManagerProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideDataRepositoryProvider);
    this.tVVideoPlayerActivityMembersInjector =
        TVVideoPlayerActivity_MembersInjector.create(
            videoPlayerPresenterProvider,
            provideUserManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideEventLogManagerProvider);
    this.searchPresenterMembersInjector =
        SearchPresenter_MembersInjector.create(provideUserManagerProvider);
    // The TV search presenter, unlike most TV presenters here, also receives the tracker;
    // TVSearchActivity receives only the presenter.
    this.searchPresenterProvider =
        SearchPresenter_Factory.create(
            searchPresenterMembersInjector,
            provideUserManagerProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideDataRepositoryProvider,
            provideTrackerProvider);
    this.tVSearchActivityMembersInjector =
        TVSearchActivity_MembersInjector.create(searchPresenterProvider);
    this.userCollectionsPresenterMembersInjector =
        UserCollectionsPresenter_MembersInjector.create(provideUserManagerProvider);
    // The user collections presenter takes seven providers in all; TVUserCollectionsGridActivity
    // receives only a new presenter.
    this.userCollectionsPresenterProvider =
        UserCollectionsPresenter_Factory.create(
            userCollectionsPresenterMembersInjector,
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideDataRepositoryProvider,
            provideTrackerProvider);
    this.tVUserCollectionsGridActivityMembersInjector =
        TVUserCollectionsGridActivity_MembersInjector.create(userCollectionsPresenterProvider);
    this.mainBrowseFragmentMembersInjector =
        MainBrowseFragment_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider, provideEventBusProvider);
    // SVODRowsFragment receives seven shared objects, the most of any fragment injector in
    // initialize.
    this.sVODRowsFragmentMembersInjector =
        SVODRowsFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideDataRepositoryProvider,
            provideEventBusProvider,
            provideTrackerProvider);
    this.tVODGridFragmentMembersInjector =
        TVODGridFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideDataRepositoryProvider,
            provideEventBusProvider,
            provideTrackerProvider);
    this.accountRowsFragmentMembersInjector =
        AccountRowsFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideDataRepositoryProvider,
            provideEventBusProvider);
    // The suffix 2 marks the TV CategoriesFragment injector; it is the one used by the inject
    // overload that takes the tv.fragment type.
    this.categoriesFragmentMembersInjector2 =
        com.dorrator.video.ui.tv.fragment.CategoriesFragment_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider, provideTrackerProvider);
    this.categoryItemsVerticalGridFragmentMembersInjector =
        CategoryItemsVerticalGridFragment_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider);
  }

  /**
   * Continues the wiring after initialize and may only run after it, because every provider it
   * passes (user manager, repository, favorites and recently viewed managers, event bus, tracker
   * and others) is assigned there.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // The profile fragment receives five shared objects, including both content managers and the
    // tracker.
    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideDataRepositoryProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideTrackerProvider);
    this.profileMyContentFragmentMembersInjector =
        ProfileMyContentFragment_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider);
    this.profileViewingHistoryFragmentMembersInjector =
        ProfileViewingHistoryFragment_MembersInjector.create(
            provideUserManagerProvider, provideDataRepositoryProvider);
    this.userCollectionsGridFragmentMembersInjector =
        UserCollectionsGridFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideDataRepositoryProvider,
            provideEventBusProvider);
    this.favoritesGridFragmentMembersInjector =
        FavoritesGridFragment_MembersInjector.create(
            provideUserManagerProvider,
            provideFavoritesManagerProvider,
            provideEventBusProvider,
            provideTrackerProvider);
    // The playback presenter is built from an uncached factory, so each PlaybackFragment injection
    // gets its own presenter while sharing the managers.
    this.playbackPresenterMembersInjector =
        PlaybackPresenter_MembersInjector.create(provideUserManagerProvider);
    this.playbackPresenterProvider =
        PlaybackPresenter_Factory.create(
            playbackPresenterMembersInjector,
            provideUserManagerProvider,
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideDataRepositoryProvider);
    this.playbackFragmentMembersInjector =
        PlaybackFragment_MembersInjector.create(
            playbackPresenterProvider, provideUserManagerProvider, provideRecentlyViewedManagerProvider);
    // TVMainCardView and TVRelatedCardView both receive the recently viewed manager, so card views
    // read watch history from one shared instance.
    this.tVMainCardViewMembersInjector =
        TVMainCardView_MembersInjector.create(
            provideFavoritesManagerProvider,
            provideRecentlyViewedManagerProvider,
            provideUserManagerProvider);
    this.tVRelatedCardViewMembersInjector =
        TVRelatedCardView_MembersInjector.create(
            provideUserManagerProvider, provideRecentlyViewedManagerProvider);
    // PaginationAdapter and both header item presenters need only the user manager.
    this.paginationAdapterMembersInjector =
        PaginationAdapter_MembersInjector.create(provideUserManagerProvider);
    this.iconHeaderItemPresenterMembersInjector =
        IconHeaderItemPresenter_MembersInjector.create(provideUserManagerProvider);
    this.accountHeaderItemPresenterMembersInjector =
        AccountHeaderItemPresenter_MembersInjector.create(provideUserManagerProvider);
    // IVPlayer gets the event log manager and the recently viewed manager, so playback events and
    // watch history go to the same shared objects the screens use.
    this.iVPlayerMembersInjector =
        IVPlayer_MembersInjector.create(provideEventLogManagerProvider, provideRecentlyViewedManagerProvider);
    // The registration service gets the repository, the user manager, the user account manager and
    // the favorites manager.
    this.registrationIntentServiceMembersInjector =
        RegistrationIntentService_MembersInjector.create(
            provideDataRepositoryProvider,
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideFavoritesManagerProvider);
    // The listener service gets the user manager, the user account manager and the repository;
    // injecting it creates the API client chain if nothing has created it yet.
    this.iVGcmListenerServiceMembersInjector =
        IVGcmListenerService_MembersInjector.create(
            provideUserManagerProvider,
            provideIVAccountManagerProvider,
            provideDataRepositoryProvider);
  }

  /**
   * Each inject overload runs the matching members injector on an instance the caller already
   * holds and returns that same instance, so calls can be chained; Java picks the overload from
   * the argument's static type.
   */
  @Override
  public SplashActivity inject(SplashActivity splashActivity) {
    // Injecting SplashActivity pulls a new presenter from splashPresenterProvider, which in turn
    // obtains the user manager, the user account manager and the preferences manager, creating
    // them on the first call.
    splashActivityMembersInjector.injectMembers(splashActivity);
    return splashActivity;
  }

  @Override
  public LoginActivity inject(LoginActivity loginActivity) {
    // Each LoginActivity injection creates a new LoginPresenter; injecting the same activity twice
    // would replace its presenter with a second one.
    loginActivityMembersInjector.injectMembers(loginActivity);
    return loginActivity;
  }

  @Override
  public MainActivity inject(MainActivity mainActivity) {
    // Injecting MainActivity pulls nine values: a new MainPresenter and eight shared objects,
    // including the event bus and the offline manager.
    mainActivityMembersInjector.injectMembers(mainActivity);
    return mainActivity;
  }

  @Override
  public ProductDetailsActivity inject(ProductDetailsActivity productDetailsActivity) {
    // The product details activity gets a presenter that was built with no constructor arguments
    // and then filled with four shared objects.
    productDetailsActivityMembersInjector.injectMembers(productDetailsActivity);
    return productDetailsActivity;
  }

  @Override
  public ProductListActivity inject(ProductListActivity productListActivity) {
    productListActivityMembersInjector.injectMembers(productListActivity);
    return productListActivity;
  }

  @Override
  public CategorizableListActivity inject(CategorizableListActivity categorizableListActivity) {
    categorizableListActivityMembersInjector.injectMembers(categorizableListActivity);
    return categorizableListActivity;
  }

  @Override
  public UserSpecificListActivity inject(UserSpecificListActivity userSpecificListActivity) {
    userSpecificListActivityMembersInjector.injectMembers(userSpecificListActivity);
    return userSpecificListActivity;
  }

  @Override
  public HomeFragment inject(HomeFragment homeFragment) {
    // Fragment injections create no new objects after the shared ones exist; they only assign
    // references to them.
    homeFragmentMembersInjector.injectMembers(homeFragment);
    return homeFragment;
  }

  @Override
  public FavoritesFragment inject(FavoritesFragment favoritesFragment) {
    favoritesFragmentMembersInjector.injectMembers(favoritesFragment);
    return favoritesFragment;
  }

  @Override
  public CategoriesFragment inject(CategoriesFragment categoriesFragment) {
    // This overload takes the mobile CategoriesFragment; the TV class with the same simple name
    // has its own overload further down.
    categoriesFragmentMembersInjector.injectMembers(categoriesFragment);
    return categoriesFragment;
  }

  @Override
  public CategoryListFragment inject(CategoryListFragment categoryListFragment) {
    categoryListFragmentMembersInjector.injectMembers(categoryListFragment);
    return categoryListFragment;
  }

  @Override
  public SearchFragment inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
    return searchFragment;
  }

  @Override
  public AccountAuthenticatorService inject(AccountAuthenticatorService service) {
    // The authenticator set here is the cached one, so several service instances all share one
    // AccountAuthenticator.
    accountAuthenticatorServiceMembersInjector.injectMembers(service);
    return service;
  }

  @Override
  public TokenInterceptor inject(TokenInterceptor tokenInterceptor) {
    // Fills an existing TokenInterceptor with the user manager and both account managers; the
    // first such call can create the repository and the API clients as a side effect.
    tokenInterceptorMembersInjector.injectMembers(tokenInterceptor);
    return tokenInterceptor;
  }

  @Override
  public TVODHomeAdapter inject(TVODHomeAdapter tVODHomeAdapter) {
    // Adapter injections follow the same pattern as fragments: only shared managers are assigned,
    // so repeated calls cost nothing beyond field writes.
    tVODHomeAdapterMembersInjector.injectMembers(tVODHomeAdapter);
    return tVODHomeAdapter;
  }

  @Override
  public SVODHomeAdapter inject(SVODHomeAdapter sVODHomeAdapter) {
    sVODHomeAdapterMembersInjector.injectMembers(sVODHomeAdapter);
    return sVODHomeAdapter;
  }

  @Override
  public SVODHorizontalSixteenNineImageTitleAdapter inject(
      SVODHorizontalSixteenNineImageTitleAdapter sVODHorizontalSixteenNineImageTitleAdapter) {
    // The longest adapter name is handled the same way as the others; its injector assigns the
    // favorites manager and the user manager.
    sVODHorizontalSixteenNineImageTitleAdapterMembersInjector.injectMembers(
        sVODHorizontalSixteenNineImageTitleAdapter);
    return sVODHorizontalSixteenNineImageTitleAdapter;
  }

  @Override
  public SVODFavoritesAdapter inject(SVODFavoritesAdapter sVODFavoritesAdapter) {
    sVODFavoritesAdapterMembersInjector.injectMembers(sVODFavoritesAdapter);
    return sVODFavoritesAdapter;
  }

  @Override
  public SVODRecentlyViewedAdapter inject(SVODRecentlyViewedAdapter sVODRecentlyViewedAdapter) {
    sVODRecentlyViewedAdapterMembersInjector.injectMembers(sVODRecentlyViewedAdapter);
    return sVODRecentlyViewedAdapter;
  }

  @Override
  public FavoritesAdapter inject(FavoritesAdapter favoritesAdapter) {
    favoritesAdapterMembersInjector.injectMembers(favoritesAdapter);
    return favoritesAdapter;
  }

  @Override
  public ProductDetailsAdapter inject(ProductDetailsAdapter productDetailsAdapter) {
    // The product details adapter receives the same five objects as the player details adapter
    // below.
    productDetailsAdapterMembersInjector.injectMembers(productDetailsAdapter);
    return productDetailsAdapter;
  }

  @Override
  public PlayerDetailsAdapter inject(PlayerDetailsAdapter playerDetailsAdapter) {
    playerDetailsAdapterMembersInjector.injectMembers(playerDetailsAdapter);
    return playerDetailsAdapter;
  }

  @Override
  public CategorizableListAdapter inject(CategorizableListAdapter categorizableListAdapter) {
    categorizableListAdapterMembersInjector.injectMembers(categorizableListAdapter);
    return categorizableListAdapter;
  }

  @Override
  public OfflineAdapter inject(OfflineAdapter offlineAdapter) {
    offlineAdapterMembersInjector.injectMembers(offlineAdapter);
    return offlineAdapter;
  }

  @Override
  public RecentlyViewedAdapter inject(RecentlyViewedAdapter recentlyViewedAdapter) {
    recentlyViewedAdapterMembersInjector.injectMembers(recentlyViewedAdapter);
    return recentlyViewedAdapter;
  }

  @Override
  public SearchAdapter inject(SearchAdapter searchAdapter) {
    searchAdapterMembersInjector.injectMembers(searchAdapter);
    return searchAdapter;
  }

  @Override
  public MyContentAdapter inject(MyContentAdapter myContentAdapter) {
    myContentAdapterMembersInjector.injectMembers(myContentAdapter);
    return myContentAdapter;
  }

  @Override
  public ViewingHistoryAdapter inject(ViewingHistoryAdapter viewingHistoryAdapter) {
    viewingHistoryAdapterMembersInjector.injectMembers(viewingHistoryAdapter);
    return viewingHistoryAdapter;
  }

  @Override
  public ListCardView inject(ListCardView listCardView) {
    listCardViewMembersInjector.injectMembers(listCardView);
    return listCardView;
  }

  @Override
  public OfflineToggleView inject(OfflineToggleView offlineToggleView) {
    // OfflineToggleView has no injected members, so a no-op injector is used and the view is
    // returned unchanged.
    MembersInjectors.<OfflineToggleView>noOp().injectMembers(offlineToggleView);
    return offlineToggleView;
  }

  @Override
  public OfflineView inject(OfflineView offlineView) {
    // OfflineView receives only the user manager.
    offlineViewMembersInjector.injectMembers(offlineView);
    return offlineView;
  }

  @Override
  public OfflineManager inject(OfflineManager offlineManager) {
    // Adds the user manager and the repository to an existing OfflineManager; calling it on the
    // instance from exposeOfflineManager fills that shared object.
    offlineManagerMembersInjector.injectMembers(offlineManager);
    return offlineManager;
  }

  @Override
  public ProductDownloadService inject(ProductDownloadService productDownloadService) {
    // The download service receives the shared offline manager, so downloads it starts are visible
    // to every other holder of that manager.
    productDownloadServiceMembersInjector.injectMembers(productDownloadService);
    return productDownloadService;
  }

  @Override
  public DeleteDownloadsService inject(DeleteDownloadsService deleteDownloadsService) {
    deleteDownloadsServiceMembersInjector.injectMembers(deleteDownloadsService);
    return deleteDownloadsService;
  }

  @Override
  public DownloadNotificationReceiver inject(
      DownloadNotificationReceiver downloadNotificationReceiver) {
    downloadNotificationReceiverMembersInjector.injectMembers(downloadNotificationReceiver);
    return downloadNotificationReceiver;
  }

  @Override
  public NetworkStatusReceiver inject(NetworkStatusReceiver networkStatusReceiver) {
    // The network status receiver gets only the EventBus, the same one fragments and adapters
    // subscribe on.
    networkStatusReceiverMembersInjector.injectMembers(networkStatusReceiver);
    return networkStatusReceiver;
  }

  @Override
  public TVSplashActivity inject(TVSplashActivity tVSplashActivity) {
    // Injects a new TV splash presenter, built from the tv.presenter factory, into the TV splash
    // activity.
    tVSplashActivityMembersInjector.injectMembers(tVSplashActivity);
    return tVSplashActivity;
  }

  @Override
  public TVLoginActivity inject(TVLoginActivity tVLoginActivity) {
    tVLoginActivityMembersInjector.injectMembers(tVLoginActivity);
    return tVLoginActivity;
  }

  @Override
  public TVMainActivity inject(TVMainActivity tVMainActivity) {
    // The TV main activity receives a new TV main presenter plus the shared user manager and event
    // log manager.
    tVMainActivityMembersInjector.injectMembers(tVMainActivity);
    return tVMainActivity;
  }

  @Override
  public TVProductDetailsActivity inject(TVProductDetailsActivity tVProductDetailsActivity) {
    tVProductDetailsActivityMembersInjector.injectMembers(tVProductDetailsActivity);
    return tVProductDetailsActivity;
  }

  @Override
  public TVMediaDetailsActivity inject(TVMediaDetailsActivity tVMediaDetailsActivity) {
    tVMediaDetailsActivityMembersInjector.injectMembers(tVMediaDetailsActivity);
    return tVMediaDetailsActivity;
  }

  @Override
  public TVVideoPlayerActivity inject(TVVideoPlayerActivity tVVideoPlayerActivity) {
    // Each TV video player activity receives its own VideoPlayerPresenter while sharing the
    // recently viewed manager.
    tVVideoPlayerActivityMembersInjector.injectMembers(tVVideoPlayerActivity);
    return tVVideoPlayerActivity;
  }

  @Override
  public TVPlayerActivity inject(TVPlayerActivity tVPlayerActivity) {
    // TVPlayerActivity has no injected members; the no-op injector leaves it as it is.
    MembersInjectors.<TVPlayerActivity>noOp().injectMembers(tVPlayerActivity);
    return tVPlayerActivity;
  }

  @Override
  public TVSearchActivity inject(TVSearchActivity tVSearchActivity) {
    // TVSearchActivity receives only a new TV search presenter.
    tVSearchActivityMembersInjector.injectMembers(tVSearchActivity);
    return tVSearchActivity;
  }

  @Override
  public TVUserCollectionsGridActivity inject(
      TVUserCollectionsGridActivity tVUserCollectionsGridActivity) {
    tVUserCollectionsGridActivityMembersInjector.injectMembers(tVUserCollectionsGridActivity);
    return tVUserCollectionsGridActivity;
  }

  @Override
  public MainBrowseFragment inject(MainBrowseFragment mainBrowseFragment) {
    // TV browse fragments receive shared objects only, like their mobile counterparts.
    mainBrowseFragmentMembersInjector.injectMembers(mainBrowseFragment);
    return mainBrowseFragment;
  }

  @Override
  public SVODRowsFragment inject(SVODRowsFragment sVODRowsFragment) {
    sVODRowsFragmentMembersInjector.injectMembers(sVODRowsFragment);
    return sVODRowsFragment;
  }

  @Override
  public TVODGridFragment inject(TVODGridFragment tVODGridFragment) {
    tVODGridFragmentMembersInjector.injectMembers(tVODGridFragment);
    return tVODGridFragment;
  }

  @Override
  public AccountRowsFragment inject(AccountRowsFragment accountRowsFragment) {
    accountRowsFragmentMembersInjector.injectMembers(accountRowsFragment);
    return accountRowsFragment;
  }

  @Override
  public com.dorrator.video.ui.tv.fragment.CategoriesFragment inject(
      com.dorrator.video.ui.tv.fragment.CategoriesFragment categoriesFragment) {
    // Uses the injector with the suffix 2, which gives the TV fragment the tracker instead of the
    // event bus.
    categoriesFragmentMembersInjector2.injectMembers(categoriesFragment);
    return categoriesFragment;
  }

  @Override
  public CategoryItemsVerticalGridFragment inject(
      CategoryItemsVerticalGridFragment categoryItemsVerticalGridFragment) {
    categoryItemsVerticalGridFragmentMembersInjector.injectMembers(categoryItemsVerticalGridFragment);
    return categoryItemsVerticalGridFragment;
  }

  @Override
  public ProfileFragment inject(ProfileFragment profileFragment) {
    // The profile fragment and its two child fragments share the user manager and the repository.
    profileFragmentMembersInjector.injectMembers(profileFragment);
    return profileFragment;
  }

  @Override
  public ProfileMyContentFragment inject(ProfileMyContentFragment profileMyContentFragment) {
    profileMyContentFragmentMembersInjector.injectMembers(profileMyContentFragment);
    return profileMyContentFragment;
  }

  @Override
  public ProfileViewingHistoryFragment inject(
      ProfileViewingHistoryFragment profileViewingHistoryFragment) {
    profileViewingHistoryFragmentMembersInjector.injectMembers(profileViewingHistoryFragment);
    return profileViewingHistoryFragment;
  }

  @Override
  public UserCollectionsGridFragment inject(UserCollectionsGridFragment userCollectionsGridFragment) {
    userCollectionsGridFragmentMembersInjector.injectMembers(userCollectionsGridFragment);
    return userCollectionsGridFragment;
  }

  @Override
  public FavoritesGridFragment inject(FavoritesGridFragment favoritesGridFragment) {
    favoritesGridFragmentMembersInjector.injectMembers(favoritesGridFragment);
    return favoritesGridFragment;
  }

  @Override
  public PlaybackFragment inject(PlaybackFragment playbackFragment) {
    // The only fragment injection here that also creates a presenter, through
    // playbackPresenterProvider.
    playbackFragmentMembersInjector.injectMembers(playbackFragment);
    return playbackFragment;
  }

  @Override
  public TVMainCardView inject(TVMainCardView tVMainCardView) {
    tVMainCardViewMembersInjector.injectMembers(tVMainCardView);
    return tVMainCardView;
  }

  @Override
  public TVRelatedCardView inject(TVRelatedCardView tVRelatedCardView) {
    tVRelatedCardViewMembersInjector.injectMembers(tVRelatedCardView);
    return tVRelatedCardView;
  }

  @Override
  public PaginationAdapter inject(PaginationAdapter paginationAdapter) {
    // Assigns only the user manager to the pagination adapter.
    paginationAdapterMembersInjector.injectMembers(paginationAdapter);
    return paginationAdapter;
  }

  @Override
  public IconHeaderItemPresenter inject(IconHeaderItemPresenter iconHeaderItemPresenter) {
    iconHeaderItemPresenterMembersInjector.injectMembers(iconHeaderItemPresenter);
    return iconHeaderItemPresenter;
  }

  @Override
  public AccountHeaderItemPresenter inject(AccountHeaderItemPresenter accountHeaderItemPresenter) {
    accountHeaderItemPresenterMembersInjector.injectMembers(accountHeaderItemPresenter);
    return accountHeaderItemPresenter;
  }

  @Override
  public IVPlayer inject(IVPlayer iVPlayer) {
    // Hands the player the shared event log and recently viewed managers.
    iVPlayerMembersInjector.injectMembers(iVPlayer);
    return iVPlayer;
  }

  @Override
  public RegistrationIntentService inject(RegistrationIntentService registrationIntentService) {
    // The registration service is filled with the repository, the user manager, the user account
    // manager and the favorites manager.
    registrationIntentServiceMembersInjector.injectMembers(registrationIntentService);
    return registrationIntentService;
  }

  @Override
  public IVGcmListenerService inject(IVGcmListenerService iVGcmListenerService) {
    // Assigns the user manager, the user account manager and the repository to the listener
    // service.
    iVGcmListenerServiceMembersInjector.injectMembers(iVGcmListenerService);
    return iVGcmListenerService;
  }

  @Override
  public IVApplication exposeApplication() {
    // Returns the cached application; every call returns the same instance that the rest of the
    // graph was built from.
    return provideApplicationProvider.get();
  }

  @Override
  public UserManager exposeUserManager() {
    // The first call may build the whole user manager chain, including the API clients and the
    // repository; later calls return the cached UserManager.
    return provideUserManagerProvider.get();
  }

  @Override
  public OfflineManager exposeOfflineManager() {
    // Returns the AppModule-provided offline manager, which is not run through
    // offlineManagerMembersInjector by this class.
    return provideOfflineManagerProvider.get();
  }

  @Override
  public FavoritesManager exposeFavoritesManager() {
    return provideFavoritesManagerProvider.get();
  }

  @Override
  public RecentlyViewedManager exposeRecentlyViewedManager() {
    return provideRecentlyViewedManagerProvider.get();
  }

  @Override
  public SharedPreferencesManager exposeSharedPreferencesManager() {
    return provideIVSharedPreferencesManagerProvider.get();
  }

  @Override
  public IVDataRepository exposeDataRepository() {
    // Returns the same repository instance that presenters, fragments and services receive.
    return provideDataRepositoryProvider.get();
  }

  @Override
  public EventLogManager exposeEventLogManager() {
    // The first call also builds the user manager and the preferences manager if no earlier
    // request has created them.
    return provideEventLogManagerProvider.get();
  }

  @Override
  public Tracker exposeTracker() {
    // Returns the cached tracker created from the application.
    return provideTrackerProvider.get();
  }

  /**
   * Collects the three modules before construction; AppModule has to be set, while the other two
   * fall back to instances made with their no-argument constructors.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiServiceModule apiServiceModule;

    private AccountAuthenticatorServiceModule accountAuthenticatorServiceModule;

    private Builder() {}

    /**
     * Validates and fills in the modules, then constructs the component. Example:
     * builder().appModule(m).build() leaves both other modules null, so new ApiServiceModule and
     * AccountAuthenticatorServiceModule objects are created here; build() with no AppModule throws
     * IllegalStateException instead.
     */
    public AppComponent build() {
      // AppModule has no default because it is the only module without a fallback here, and most
      // bindings, including the application, read from it.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are written back into the Builder fields, so the constructor can read
      // builder.apiServiceModule without checking for null.
      if (apiServiceModule == null) {
        this.apiServiceModule = new ApiServiceModule();
      }
      if (accountAuthenticatorServiceModule == null) {
        this.accountAuthenticatorServiceModule = new AccountAuthenticatorServiceModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null immediately by throwing NullPointerException from Preconditions.checkNotNull,
     * so a missing module is never discovered only when build is called; calling it again replaces
     * the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; when it is not called, build supplies a default ApiServiceModule.
     */
    public Builder apiServiceModule(ApiServiceModule apiServiceModule) {
      this.apiServiceModule = Preconditions.checkNotNull(apiServiceModule);
      return this;
    }

    /**
     * Optional; when it is not called, build supplies a default AccountAuthenticatorServiceModule.
     */
    public Builder accountAuthenticatorServiceModule(
        AccountAuthenticatorServiceModule accountAuthenticatorServiceModule) {
      this.accountAuthenticatorServiceModule =
          Preconditions.checkNotNull(accountAuthenticatorServiceModule);
      return this;
    }
  }
}
