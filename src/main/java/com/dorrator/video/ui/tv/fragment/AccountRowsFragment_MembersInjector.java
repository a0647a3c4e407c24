/*
 * Fills the four @Inject fields of AccountRowsFragment from Dagger providers. injectMembers takes
 * a value from each provider in a fixed order and assigns it straight to the fragment's
 * package-visible fields. The static inject methods set one field each in the same way.
 */
package com.dorrator.video.ui.tv.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AccountRowsFragment_MembersInjector implements MembersInjector<AccountRowsFragment> {
  /**
   * One provider per field. get() is called on every injection, so the provider's scope decides
   * whether instances are shared.
   */
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mUserAccountManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<EventBus> mEventBusProvider;

  public AccountRowsFragment_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<EventBus> mEventBusProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mUserAccountManagerProvider = mUserAccountManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<AccountRowsFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<EventBus> mEventBusProvider) {
    return new AccountRowsFragment_MembersInjector(
        mUserManagerProvider, mUserAccountManagerProvider, mRepoProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(AccountRowsFragment instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a later provider throws, the fields assigned before it stay set.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMUserManager(
      AccountRowsFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(
      AccountRowsFragment instance, Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  public static void injectMRepo(
      AccountRowsFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMEventBus(
      AccountRowsFragment instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
