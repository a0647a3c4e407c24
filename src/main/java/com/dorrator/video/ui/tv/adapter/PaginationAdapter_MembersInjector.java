/*
 * Dagger members injector that fills a PaginationAdapter's mUserManager from the given provider,
 * calling the provider once per injection.
 */
package com.dorrator.video.ui.tv.adapter;

import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaginationAdapter_MembersInjector implements MembersInjector<PaginationAdapter> {
  private final Provider<UserManager> mUserManagerProvider;

  public PaginationAdapter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<PaginationAdapter> create(
      Provider<UserManager> mUserManagerProvider) {
    return new PaginationAdapter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(PaginationAdapter instance) {
    // A null target is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Static variant for callers that hold their own provider; unlike injectMembers, it has no null
   * check.
   */
  public static void injectMUserManager(
      PaginationAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
