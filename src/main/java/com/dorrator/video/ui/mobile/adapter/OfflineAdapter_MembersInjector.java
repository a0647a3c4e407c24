/*
 * Sets the three injected fields of OfflineAdapter from Dagger providers. injectMembers, called
 * through the application component from the adapter's constructor, rejects a null adapter and
 * assigns the user, favorites and offline managers in that order, calling get() once per provider.
 * Each static helper sets just one field and does not check for null. The OfflineAdapter
 * constructor reads mUserManager right after injection, so that field must be set by whichever
 * path is used.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineAdapter_MembersInjector implements MembersInjector<OfflineAdapter> {
  /**
   * Held for the injector's lifetime; get() is called afresh on each injection.
   */
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<OfflineManager> mOfflineManagerProvider;

  public OfflineAdapter_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mOfflineManagerProvider = mOfflineManagerProvider;
  }

  /**
   * Static factory, equivalent to the constructor.
   */
  public static MembersInjector<OfflineAdapter> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider) {
    return new OfflineAdapter_MembersInjector(
        mUserManagerProvider, mFavoritesManagerProvider, mOfflineManagerProvider);
  }

  @Override
  public void injectMembers(OfflineAdapter instance) {
    // Fails fast with a clear message before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  /**
   * Setting mUserManager through this helper alone leaves the other two fields as they were.
   */
  public static void injectMUserManager(
      OfflineAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMFavoritesManager(
      OfflineAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  /**
   * mOfflineManager is needed by the delete action on each card, so it must be set before any card
   * is tapped.
   */
  public static void injectMOfflineManager(
      OfflineAdapter instance, Provider<OfflineManager> mOfflineManagerProvider) {
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }
}
