/*
 * Builds MediaDetailsPresenter for Dagger. Each get() call reads one value from each of six
 * providers, constructs the presenter with them, then runs the members injector on the new object
 * before returning it. create is the static entry that stores the injector and providers. The
 * factory keeps no state beyond those final references, so get() can be called repeatedly and
 * returns a distinct presenter each time.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MediaDetailsPresenter_Factory
    implements Factory<MediaDetailsPresenter> {
  /**
   * Applied after construction, so any members it sets are not yet available inside the
   * MediaDetailsPresenter constructor.
   */
  private final MembersInjector<MediaDetailsPresenter>
      mediaDetailsPresenterMembersInjector;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserAccountManager> userAccountManagerProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<RecentlyViewedManager> recentlyViewedManagerProvider;

  private final Provider<EventLogManager> eventLogManagerProvider;

  /**
   * Its value reaches the constructor's last parameter; only its position in the argument list
   * decides where it goes.
   */
  private final Provider<IVDataRepository> repositoryProvider;

  public MediaDetailsPresenter_Factory(
      MembersInjector<MediaDetailsPresenter> mediaDetailsPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<EventLogManager> eventLogManagerProvider,
      Provider<IVDataRepository> repositoryProvider) {
    this.mediaDetailsPresenterMembersInjector = mediaDetailsPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.recentlyViewedManagerProvider = recentlyViewedManagerProvider;
    this.eventLogManagerProvider = eventLogManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaDetailsPresenter get() {
    // Arguments are evaluated left to right, so the user manager provider is queried first and the
    // repository provider last. injectMembers returns the same instance it injected.
    return MembersInjectors.injectMembers(
        mediaDetailsPresenterMembersInjector,
        new MediaDetailsPresenter(
            userManagerProvider.get(),
            userAccountManagerProvider.get(),
            favoritesManagerProvider.get(),
            recentlyViewedManagerProvider.get(),
            eventLogManagerProvider.get(),
            repositoryProvider.get()));
  }

  /**
   * Forwards to the constructor unchanged, so its parameter order must stay in step with it.
   */
  public static Factory<MediaDetailsPresenter> create(
      MembersInjector<MediaDetailsPresenter> mediaDetailsPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<EventLogManager> eventLogManagerProvider,
      Provider<IVDataRepository> repositoryProvider) {
    return new MediaDetailsPresenter_Factory(
        mediaDetailsPresenterMembersInjector,
        userManagerProvider,
        userAccountManagerProvider,
        favoritesManagerProvider,
        recentlyViewedManagerProvider,
        eventLogManagerProvider,
        repositoryProvider);
  }
}
