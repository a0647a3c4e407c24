/*
 * Fills the two injected fields of ProfileMyContentFragment, the user manager and the data
 * repository, from providers held since construction. injectMembers sets both in one pass, while
 * each static inject method sets a single field from a provider given per call.
 */
package com.dorrator.video.ui.tv.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileMyContentFragment_MembersInjector implements MembersInjector<ProfileMyContentFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  public ProfileMyContentFragment_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
  }

  public static MembersInjector<ProfileMyContentFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider) {
    return new ProfileMyContentFragment_MembersInjector(mUserManagerProvider, mRepoProvider);
  }

  @Override
  public void injectMembers(ProfileMyContentFragment instance) {
    // A null fragment fails fast with an explicit message instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried at injection time, so the fragment receives whatever instance that
    // provider returns then.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMUserManager(
      ProfileMyContentFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRepo(
      ProfileMyContentFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }
}
