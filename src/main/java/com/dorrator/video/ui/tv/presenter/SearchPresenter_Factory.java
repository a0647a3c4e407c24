/*
 * Dagger factory for SearchPresenter. It stores one provider per constructor argument plus a
 * members injector. Each get draws from every provider, constructs the presenter and runs the
 * members injector on it before returning it. create wraps the same six arguments in a new
 * factory.
 */
package com.dorrator.video.ui.tv.presenter;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<FavoritesManager> favoritesManagerProvider;
  private final Provider<RecentlyViewedManager> recentlyViewedManagerProvider;
  private final Provider<IVDataRepository> repositoryProvider;
  /**
   * Supplies the analytics tracker, which the presenter constructor uses right away to send a
   * screen view.
   */
  private final Provider<Tracker> trackerProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<IVDataRepository> repositoryProvider,
      Provider<Tracker> trackerProvider) {
    this.searchPresenterMembersInjector = searchPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.recentlyViewedManagerProvider = recentlyViewedManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SearchPresenter get() {
    // A new presenter is built on each call, and because its constructor reports the Search
    // screen, each call here also sends one analytics hit. The members injector then fills the
    // base Presenter's user manager.
    return MembersInjectors.injectMembers(
        searchPresenterMembersInjector,
        new SearchPresenter(
            userManagerProvider.get(),
            favoritesManagerProvider.get(),
            recentlyViewedManagerProvider.get(),
            repositoryProvider.get(),
            trackerProvider.get()));
  }

  /**
   * Passes its arguments unchanged to the constructor and returns the result under the Factory
   * interface.
   */
  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<IVDataRepository> repositoryProvider,
      Provider<Tracker> trackerProvider) {
    return new SearchPresenter_Factory(
        searchPresenterMembersInjector,
        userManagerProvider,
        favoritesManagerProvider,
        recentlyViewedManagerProvider,
        repositoryProvider,
        trackerProvider);
  }
}
