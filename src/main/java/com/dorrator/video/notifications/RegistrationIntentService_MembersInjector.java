/*
 * Fills the four injected fields of RegistrationIntentService, one provider per field.
 * injectMembers rejects a null instance, then assigns the fields in the order repository, user
 * manager, account manager, favorites manager. The static inject methods each set just one field
 * from the provider they are given and leave the rest untouched. Every call to injectMembers calls
 * each provider's get() again, so whether the service gets shared instances depends on how the
 * providers are scoped.
 */
package com.dorrator.video.notifications;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  /**
   * Providers are stored as given and read only when an injection runs, not at construction.
   */
  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mAccountManagerProvider;

  private final Provider<FavoritesManager> managerProvider;

  public RegistrationIntentService_MembersInjector(
      Provider<IVDataRepository> mRepoProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mAccountManagerProvider,
      Provider<FavoritesManager> managerProvider) {
    this.mRepoProvider = mRepoProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<RegistrationIntentService> create(
      Provider<IVDataRepository> mRepoProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mAccountManagerProvider,
      Provider<FavoritesManager> managerProvider) {
    return new RegistrationIntentService_MembersInjector(
        mRepoProvider, mUserManagerProvider, mAccountManagerProvider, managerProvider);
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    // Rejecting null here means no provider is called for a missing instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepo = mRepoProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.manager = managerProvider.get();
  }

  public static void injectMRepo(
      RegistrationIntentService instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMUserManager(
      RegistrationIntentService instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMAccountManager(
      RegistrationIntentService instance, Provider<UserAccountManager> mAccountManagerProvider) {
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  /**
   * Sets only the favorites manager, held in the service's field named manager.
   */
  public static void injectManager(
      RegistrationIntentService instance, Provider<FavoritesManager> managerProvider) {
    instance.manager = managerProvider.get();
  }
}
