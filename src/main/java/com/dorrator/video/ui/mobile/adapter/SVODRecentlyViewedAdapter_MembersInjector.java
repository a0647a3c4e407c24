/*
 * Dagger MembersInjector for the adapter. It holds one provider for each manager type and, on
 * injectMembers, writes a value from each provider into the adapter's package-visible fields
 * mFavoritesManager and mUserManager. The static helpers fill a single field each from a provider
 * that the caller passes in.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SVODRecentlyViewedAdapter_MembersInjector implements MembersInjector<SVODRecentlyViewedAdapter> {
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  public SVODRecentlyViewedAdapter_MembersInjector(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<SVODRecentlyViewedAdapter> create(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    return new SVODRecentlyViewedAdapter_MembersInjector(
        mFavoritesManagerProvider, mUserManagerProvider);
  }

  @Override
  public void injectMembers(SVODRecentlyViewedAdapter instance) {
    // A null instance fails fast with a clear message instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether adapters share a manager depends on how the
    // provider is scoped.
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Sets only this one field, calling the given provider once.
   */
  public static void injectMFavoritesManager(
      SVODRecentlyViewedAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMUserManager(
      SVODRecentlyViewedAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
