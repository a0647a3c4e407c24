/*
 * Fills the three @Inject fields of a RecentlyViewedAdapter (user manager, favorites manager and
 * recently viewed manager) from Dagger providers. create and the constructor only store the
 * providers, and nothing is fetched until injectMembers runs. injectMembers then reads one value
 * from each provider and writes it straight into the adapter's package-visible fields, which is
 * why this class sits in the adapter's package. The static inject methods set one field each, for
 * callers that fill fields separately.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentlyViewedAdapter_MembersInjector implements
        MembersInjector<RecentlyViewedAdapter> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  public RecentlyViewedAdapter_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
  }

  public static MembersInjector<RecentlyViewedAdapter> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {  
    return new RecentlyViewedAdapter_MembersInjector(mUserManagerProvider, mFavoritesManagerProvider, mRecentlyViewedManagerProvider);
  }

  /**
   * Rejects a null adapter with a NullPointerException before touching any field. Each provider's
   * get() is called once per injection, so whether the adapter shares a manager with others
   * depends on how that provider was bound.
   */
  @Override
  public void injectMembers(RecentlyViewedAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMUserManager(RecentlyViewedAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMFavoritesManager(RecentlyViewedAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(RecentlyViewedAdapter instance, Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }
}
