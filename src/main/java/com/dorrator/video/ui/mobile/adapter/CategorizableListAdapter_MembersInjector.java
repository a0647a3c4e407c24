/*
 * Sets the two manager fields of CategorizableListAdapter from providers given at construction.
 * injectMembers sets both fields and rejects a null target. The static helpers each set one field
 * from a provider passed to them. Every call asks the provider again, so whether adapters share
 * one manager instance depends on how that provider is scoped.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategorizableListAdapter_MembersInjector implements MembersInjector<CategorizableListAdapter> {
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  public CategorizableListAdapter_MembersInjector(Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<CategorizableListAdapter> create(Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    return new CategorizableListAdapter_MembersInjector(mFavoritesManagerProvider, mUserManagerProvider);
  }

  @Override
  public void injectMembers(CategorizableListAdapter instance) {
    if (instance == null) {
      // Fails before any provider is asked, so no provider is called for a null target.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, which lets this class, in the same package, assign them
    // directly.
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMFavoritesManager(CategorizableListAdapter instance,
      Provider<FavoritesManager> mFavoritesManagerProvider) {
    // Unlike injectMembers, these helpers do not check the instance, so a null instance fails when
    // the field is assigned.
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMUserManager(CategorizableListAdapter instance,
      Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
