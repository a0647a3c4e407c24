/*
 * Builds PlaybackPresenter instances for Dagger. get() takes one instance from each of the four
 * providers and passes them to the constructor in the order user manager, favorites manager,
 * recently viewed manager, repository. It then runs the members injector on the new object before
 * returning it. create is a static shortcut to the constructor with the same arguments.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlaybackPresenter_Factory implements Factory<PlaybackPresenter> {
  /**
   * Runs after construction to fill fields that the constructor does not take, such as the user
   * manager that the base presenter holds.
   */
  private final MembersInjector<PlaybackPresenter> playbackPresenterMembersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<FavoritesManager> favoritesManagerProvider;
  private final Provider<RecentlyViewedManager> recentlyViewedManagerProvider;
  private final Provider<IVDataRepository> repositoryProvider;

  public PlaybackPresenter_Factory(
      MembersInjector<PlaybackPresenter> playbackPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<IVDataRepository> repositoryProvider) {
    this.playbackPresenterMembersInjector = playbackPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.recentlyViewedManagerProvider = recentlyViewedManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlaybackPresenter get() {
    // Every call asks each provider again, so whether these managers are shared between presenters
    // depends on how the providers are scoped.
    return MembersInjectors.injectMembers(
        playbackPresenterMembersInjector,
        new PlaybackPresenter(
            userManagerProvider.get(),
            favoritesManagerProvider.get(),
            recentlyViewedManagerProvider.get(),
            repositoryProvider.get()));
  }

  public static Factory<PlaybackPresenter> create(
      MembersInjector<PlaybackPresenter> playbackPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<IVDataRepository> repositoryProvider) {
    return new PlaybackPresenter_Factory(
        playbackPresenterMembersInjector,
        userManagerProvider,
        favoritesManagerProvider,
        recentlyViewedManagerProvider,
        repositoryProvider);
  }
}
