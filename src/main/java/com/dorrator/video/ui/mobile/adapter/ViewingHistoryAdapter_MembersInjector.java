/*
 * Dagger members injector for ViewingHistoryAdapter that sets the user manager and user account
 * manager fields, calling each provider's get every time it injects. The instance method checks
 * for a null target, while the static per-field helpers write directly without that check.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewingHistoryAdapter_MembersInjector
    implements MembersInjector<ViewingHistoryAdapter> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mUserAccountManagerProvider;

  public ViewingHistoryAdapter_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mUserAccountManagerProvider = mUserAccountManagerProvider;
  }

  public static MembersInjector<ViewingHistoryAdapter> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider) {
    return new ViewingHistoryAdapter_MembersInjector(
        mUserManagerProvider, mUserAccountManagerProvider);
  }

  @Override
  public void injectMembers(ViewingHistoryAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, user manager first and then the account manager.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  /**
   * Sets only the user manager field, leaving the account manager untouched.
   */
  public static void injectMUserManager(
      ViewingHistoryAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Sets only the account manager field, with no null check on the instance.
   */
  public static void injectMUserAccountManager(
      ViewingHistoryAdapter instance, Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }
}
