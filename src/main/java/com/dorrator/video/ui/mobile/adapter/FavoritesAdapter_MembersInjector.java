/*
 * Sets the two manager fields of FavoritesAdapter from providers given at construction.
 * injectMembers sets both fields and rejects a null target. The static helpers each set one field
 * from a provider passed to them. Every call asks its provider again, so whether adapters share
 * one manager instance depends on how that provider is scoped.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesAdapter_MembersInjector implements MembersInjector<FavoritesAdapter> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mUserAccountManagerProvider;

  public FavoritesAdapter_MembersInjector(Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mUserAccountManagerProvider = mUserAccountManagerProvider;
  }

  public static MembersInjector<FavoritesAdapter> create(Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider) {
    return new FavoritesAdapter_MembersInjector(mUserManagerProvider, mUserAccountManagerProvider);
  }

  @Override
  public void injectMembers(FavoritesAdapter instance) {
    if (instance == null) {
      // Fails before any provider is asked, so no provider is called for a null target.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, which lets this class, in the same package, assign them
    // directly.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  public static void injectMUserManager(FavoritesAdapter instance,
      Provider<UserManager> mUserManagerProvider) {
    // This helper does not check the instance, so a null instance fails on the assignment.
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(FavoritesAdapter instance,
      Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }
}
