/*
 * Fills the three injected fields of IVGcmListenerService by calling get() on one provider per
 * field. injectMembers sets all of them, in the order user manager, account manager, repository.
 * Each static inject method sets a single field from the provider it is given.
 */
package com.dorrator.video.notifications;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IVGcmListenerService_MembersInjector implements MembersInjector<IVGcmListenerService> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mAccountManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  public IVGcmListenerService_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mRepoProvider = mRepoProvider;
  }

  public static MembersInjector<IVGcmListenerService> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider) {
    return new IVGcmListenerService_MembersInjector(
        mUserManagerProvider, mAccountManagerProvider, mRepoProvider);
  }

  @Override
  public void injectMembers(IVGcmListenerService instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() anew, so whether the service shares instances with others depends
    // on how the providers are scoped.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
  }

  /**
   * Sets only mUserManager; the other fields are left as they are.
   */
  public static void injectMUserManager(
      IVGcmListenerService instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMAccountManager(
      IVGcmListenerService instance, Provider<UserAccountManager> mAccountManagerProvider) {
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static void injectMRepo(
      IVGcmListenerService instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }
}
