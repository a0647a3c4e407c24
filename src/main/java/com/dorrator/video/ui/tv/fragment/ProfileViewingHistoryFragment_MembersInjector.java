/*
 * Fills the user manager and data repository fields of ProfileViewingHistoryFragment from two
 * providers passed in at construction. injectMembers writes both fields at once, while the static
 * injectMUserManager and injectMRepo methods each write one field from a provider given per call.
 */
package com.dorrator.video.ui.tv.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileViewingHistoryFragment_MembersInjector
    implements MembersInjector<ProfileViewingHistoryFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  public ProfileViewingHistoryFragment_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
  }

  public static MembersInjector<ProfileViewingHistoryFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider) {
    return new ProfileViewingHistoryFragment_MembersInjector(mUserManagerProvider, mRepoProvider);
  }

  @Override
  public void injectMembers(ProfileViewingHistoryFragment instance) {
    // Rejects a null fragment with a NullPointerException carrying a clear message, before any
    // provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The user manager is set before the repository, and each get() runs at injection time.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMUserManager(
      ProfileViewingHistoryFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRepo(
      ProfileViewingHistoryFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }
}
