/*
 * Sets the favorites manager and user manager fields of an SVODFavoritesAdapter from their Dagger
 * providers. injectMembers fills both fields after rejecting a null adapter. The two static
 * methods each set one field and do no null check.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SVODFavoritesAdapter_MembersInjector implements
        MembersInjector<SVODFavoritesAdapter> {
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  public SVODFavoritesAdapter_MembersInjector(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {  
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<SVODFavoritesAdapter> create(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {  
    return new SVODFavoritesAdapter_MembersInjector(mFavoritesManagerProvider, mUserManagerProvider);
  }

  /**
   * Each call pulls a fresh value from each provider, so injecting the same adapter twice replaces
   * both managers with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(SVODFavoritesAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Writes the package-visible field directly, so this class has to stay in the adapter's package.
   */
  public static void injectMFavoritesManager(SVODFavoritesAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMUserManager(SVODFavoritesAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
