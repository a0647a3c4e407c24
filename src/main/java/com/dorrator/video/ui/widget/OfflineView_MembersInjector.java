/*
 * A Dagger injector that copies one value from its UserManager provider into OfflineView's
 * mUserManager field each time members are injected.
 */
package com.dorrator.video.ui.widget;

import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineView_MembersInjector implements MembersInjector<OfflineView> {
  private final Provider<UserManager> mUserManagerProvider;

  public OfflineView_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<OfflineView> create(Provider<UserManager> mUserManagerProvider) {
    return new OfflineView_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(OfflineView instance) {
    // A null view is rejected with an exception instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * A static form of the same assignment, without the null check.
   */
  public static void injectMUserManager(OfflineView instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
