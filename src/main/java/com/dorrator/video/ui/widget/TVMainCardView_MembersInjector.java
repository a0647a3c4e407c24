/*
 * Sets the three manager fields of a TVMainCardView from Dagger providers. Each field gets one
 * get() call per injection, so whether cards share a manager depends on each provider's scope.
 * injectMembers rejects a null card and fills all three fields, while the static per-field methods
 * set one field at a time.
 */
package com.dorrator.video.ui.widget;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVMainCardView_MembersInjector implements MembersInjector<TVMainCardView> {
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  public TVMainCardView_MembersInjector(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<TVMainCardView> create(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    return new TVMainCardView_MembersInjector(
        mFavoritesManagerProvider, mRecentlyViewedManagerProvider, mUserManagerProvider);
  }

  /**
   * Fields are set in declaration order, so a provider that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(TVMainCardView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Calls get() on the given provider each time and assigns the result without checking instance,
   * so a null card fails at the assignment.
   */
  public static void injectMFavoritesManager(
      TVMainCardView instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      TVMainCardView instance, Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMUserManager(
      TVMainCardView instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
