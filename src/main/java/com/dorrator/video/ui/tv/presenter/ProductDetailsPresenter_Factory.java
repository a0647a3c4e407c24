/*
 * Dagger factory that builds a ProductDetailsPresenter. It holds one provider per constructor
 * argument plus a members injector. On each get it pulls a value from every provider, calls the
 * constructor, then lets the members injector fill the fields the constructor does not set before
 * returning the instance. create is a static entry point that wraps the same seven arguments in a
 * new factory.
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

public final class ProductDetailsPresenter_Factory implements Factory<ProductDetailsPresenter> {
  /**
   * Runs after construction and sets the user manager field inherited from the base Presenter,
   * which is separate from the presenter's own constructor-set user manager.
   */
  private final MembersInjector<ProductDetailsPresenter> productDetailsPresenterMembersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<UserAccountManager> userAccountManagerProvider;
  private final Provider<IVDataRepository> repositoryProvider;
  private final Provider<FavoritesManager> favoritesManagerProvider;
  private final Provider<RecentlyViewedManager> recentlyViewedManagerProvider;
  private final Provider<EventLogManager> eventLogManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public ProductDetailsPresenter_Factory(
      MembersInjector<ProductDetailsPresenter> productDetailsPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<IVDataRepository> repositoryProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<EventLogManager> eventLogManagerProvider) {
    this.productDetailsPresenterMembersInjector = productDetailsPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.recentlyViewedManagerProvider = recentlyViewedManagerProvider;
    this.eventLogManagerProvider = eventLogManagerProvider;
  }

  @Override
  public ProductDetailsPresenter get() {
    // Each call constructs a new presenter; whether its dependencies are shared between calls
    // depends on what the providers return, not on this factory. Arguments follow the
    // constructor's order: user manager, account manager, repository, favorites, recently viewed,
    // event log.
    return MembersInjectors.injectMembers(
        productDetailsPresenterMembersInjector,
        new ProductDetailsPresenter(
            userManagerProvider.get(),
            userAccountManagerProvider.get(),
            repositoryProvider.get(),
            favoritesManagerProvider.get(),
            recentlyViewedManagerProvider.get(),
            eventLogManagerProvider.get()));
  }

  /**
   * Passes its arguments unchanged to the constructor and returns the result under the Factory
   * interface.
   */
  public static Factory<ProductDetailsPresenter> create(
      MembersInjector<ProductDetailsPresenter> productDetailsPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<IVDataRepository> repositoryProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<EventLogManager> eventLogManagerProvider) {
    return new ProductDetailsPresenter_Factory(
        productDetailsPresenterMembersInjector,
        userManagerProvider,
        userAccountManagerProvider,
        repositoryProvider,
        favoritesManagerProvider,
        recentlyViewedManagerProvider,
        eventLogManagerProvider);
  }
}
