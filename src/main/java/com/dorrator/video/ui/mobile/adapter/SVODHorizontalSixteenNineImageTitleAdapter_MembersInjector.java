/*
 * Fills the favorites manager and user manager fields of an
 * SVODHorizontalSixteenNineImageTitleAdapter from Dagger providers. The constructor and create
 * only store the two providers. injectMembers checks for a null adapter, then reads one value from
 * each provider into the adapter's package-visible fields.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SVODHorizontalSixteenNineImageTitleAdapter_MembersInjector implements
        MembersInjector<SVODHorizontalSixteenNineImageTitleAdapter> {
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  public SVODHorizontalSixteenNineImageTitleAdapter_MembersInjector(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {  
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<SVODHorizontalSixteenNineImageTitleAdapter> create(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider) {  
    return new SVODHorizontalSixteenNineImageTitleAdapter_MembersInjector(mFavoritesManagerProvider, mUserManagerProvider);
  }

  /**
   * The favorites manager is written before the user manager, so if the first provider throws from
   * get(), mUserManager is left unset.
   */
  @Override
  public void injectMembers(SVODHorizontalSixteenNineImageTitleAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Static single-field setters with no null check; a null adapter fails on the field write.
   */
  public static void injectMFavoritesManager(SVODHorizontalSixteenNineImageTitleAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMUserManager(SVODHorizontalSixteenNineImageTitleAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
