/*
 * Dagger factory that builds a UserCollectionsPresenter. get() takes one instance from each of six
 * providers and passes them to the @Inject constructor in its parameter order: user manager,
 * account manager, favorites manager, recently-viewed manager, repository, tracker. It then hands
 * the new presenter to the supplied members injector and returns it. The constructor dependencies
 * are therefore set first, and any field injection runs afterward. create() is a static shortcut
 * for the constructor.
 */
package com.dorrator.video.ui.tv.presenter;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserCollectionsPresenter_Factory implements Factory<UserCollectionsPresenter> {
  /**
   * Runs on each new presenter to fill injection points that the constructor does not cover.
   */
  private final MembersInjector<UserCollectionsPresenter>
      userCollectionsPresenterMembersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<UserAccountManager> userAccountManagerProvider;
  private final Provider<FavoritesManager> favoritesManagerProvider;
  private final Provider<RecentlyViewedManager> recentlyViewedManagerProvider;
  private final Provider<IVDataRepository> repositoryProvider;
  private final Provider<Tracker> trackerProvider;

  public UserCollectionsPresenter_Factory(
      MembersInjector<UserCollectionsPresenter> userCollectionsPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<IVDataRepository> repositoryProvider,
      Provider<Tracker> trackerProvider) {
    this.userCollectionsPresenterMembersInjector = userCollectionsPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.recentlyViewedManagerProvider = recentlyViewedManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public UserCollectionsPresenter get() {
    // Providers are asked again on each get(), so every call builds a new presenter, and any
    // sharing of managers depends on how those providers are scoped.
    return MembersInjectors.injectMembers(
        userCollectionsPresenterMembersInjector,
        new UserCollectionsPresenter(
            userManagerProvider.get(),
            userAccountManagerProvider.get(),
            favoritesManagerProvider.get(),
            recentlyViewedManagerProvider.get(),
            repositoryProvider.get(),
            trackerProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor and simply forwards them.
   */
  public static Factory<UserCollectionsPresenter> create(
      MembersInjector<UserCollectionsPresenter> userCollectionsPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<IVDataRepository> repositoryProvider,
      Provider<Tracker> trackerProvider) {
    return new UserCollectionsPresenter_Factory(
        userCollectionsPresenterMembersInjector,
        userManagerProvider,
        userAccountManagerProvider,
        favoritesManagerProvider,
        recentlyViewedManagerProvider,
        repositoryProvider,
        trackerProvider);
  }
}
