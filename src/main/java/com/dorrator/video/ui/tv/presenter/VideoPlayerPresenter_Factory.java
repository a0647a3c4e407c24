/*
 * Dagger factory for VideoPlayerPresenter. get() takes one instance from each of four providers
 * and builds the presenter with them in constructor order: user manager, favorites manager,
 * recently-viewed manager, repository. It then passes the new object through the supplied members
 * injector and returns it, so each call yields a fresh presenter. create() wraps the constructor.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoPlayerPresenter_Factory implements Factory<VideoPlayerPresenter> {
  /**
   * Applied after construction, for injection points outside the constructor.
   */
  private final MembersInjector<VideoPlayerPresenter> videoPlayerPresenterMembersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<FavoritesManager> favoritesManagerProvider;
  private final Provider<RecentlyViewedManager> recentlyViewedManagerProvider;
  private final Provider<IVDataRepository> repositoryProvider;

  public VideoPlayerPresenter_Factory(
      MembersInjector<VideoPlayerPresenter> videoPlayerPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<IVDataRepository> repositoryProvider) {
    this.videoPlayerPresenterMembersInjector = videoPlayerPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.recentlyViewedManagerProvider = recentlyViewedManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoPlayerPresenter get() {
    // Providers are queried at each get(), so any sharing of the managers and repository depends
    // on how those providers are scoped.
    return MembersInjectors.injectMembers(
        videoPlayerPresenterMembersInjector,
        new VideoPlayerPresenter(
            userManagerProvider.get(),
            favoritesManagerProvider.get(),
            recentlyViewedManagerProvider.get(),
            repositoryProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor and forwards them unchanged.
   */
  public static Factory<VideoPlayerPresenter> create(
      MembersInjector<VideoPlayerPresenter> videoPlayerPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<IVDataRepository> repositoryProvider) {
    return new VideoPlayerPresenter_Factory(
        videoPlayerPresenterMembersInjector,
        userManagerProvider,
        favoritesManagerProvider,
        recentlyViewedManagerProvider,
        repositoryProvider);
  }
}
