/*
 * Sets OfflineManager's two injected fields, the user manager and the data repository, from
 * providers supplied at creation. injectMembers fills both in one call and rejects a null target.
 * The two static methods each fill one field from a provider passed in. Each value is whatever the
 * provider's get returns at the moment of injection.
 */
package com.dorrator.video.managers;

import com.dorrator.data.model.repository.IVDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineManager_MembersInjector implements MembersInjector<OfflineManager> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<IVDataRepository> mRepositoryProvider;

  public OfflineManager_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepositoryProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<OfflineManager> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepositoryProvider) {
    return new OfflineManager_MembersInjector(mUserManagerProvider, mRepositoryProvider);
  }

  @Override
  public void injectMembers(OfflineManager instance) {
    // A null target fails fast with a NullPointerException, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only mUserManager, leaving mRepository untouched. This lets a single field be filled on
   * its own.
   */
  public static void injectMUserManager(
      OfflineManager instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRepository(
      OfflineManager instance, Provider<IVDataRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
