/*
 * Sets the two injected fields of MyContentAdapter from Dagger providers. injectMembers is the
 * entry point the application component uses; it rejects a null adapter and sets both fields,
 * calling get() once per provider. The static helpers each set a single field. Whether adapters
 * share one manager instance depends on the provider's binding, not on this class.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyContentAdapter_MembersInjector implements MembersInjector<MyContentAdapter> {
  /**
   * Kept from construction and queried again on each injection, so every injected adapter receives
   * whatever get() returns at that moment.
   */
  private final Provider<FavoritesManager> mFavoritesManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;

  public MyContentAdapter_MembersInjector(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  /**
   * Static factory, equivalent to the constructor.
   */
  public static MembersInjector<MyContentAdapter> create(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    return new MyContentAdapter_MembersInjector(mFavoritesManagerProvider, mUserManagerProvider);
  }

  @Override
  public void injectMembers(MyContentAdapter instance) {
    // Fails fast with a clear message before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Sets only this field and skips the null check, so a null instance throws when the field is
   * assigned.
   */
  public static void injectMFavoritesManager(
      MyContentAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMUserManager(
      MyContentAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
