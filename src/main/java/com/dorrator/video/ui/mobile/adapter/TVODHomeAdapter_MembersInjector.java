/*
 * Dagger members injector that sets TVODHomeAdapter's favorites manager field by calling the
 * provider's get on every injection.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.FavoritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVODHomeAdapter_MembersInjector implements MembersInjector<TVODHomeAdapter> {
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  public TVODHomeAdapter_MembersInjector(Provider<FavoritesManager> mFavoritesManagerProvider) {
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
  }

  public static MembersInjector<TVODHomeAdapter> create(
      Provider<FavoritesManager> mFavoritesManagerProvider) {
    return new TVODHomeAdapter_MembersInjector(mFavoritesManagerProvider);
  }

  @Override
  public void injectMembers(TVODHomeAdapter instance) {
    // Rejects a null target before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  /**
   * Static variant that sets the field directly, with no null check on the instance.
   */
  public static void injectMFavoritesManager(
      TVODHomeAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }
}
