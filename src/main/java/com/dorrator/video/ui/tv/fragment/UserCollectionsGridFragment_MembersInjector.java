/*
 * Fills the four injected fields of UserCollectionsGridFragment (user manager, account manager,
 * data repository, event bus) by taking one value from each held Provider. Providers are captured
 * once through the constructor or create, and injectMembers writes all four fields directly, which
 * relies on those fields being package-private in the same package. Each static inject method sets
 * a single field from a provider passed in per call.
 */
package com.dorrator.video.ui.tv.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class UserCollectionsGridFragment_MembersInjector implements MembersInjector<UserCollectionsGridFragment> {
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<UserAccountManager> mUserAccountManagerProvider;
  private final Provider<IVDataRepository> mRepoProvider;
  private final Provider<EventBus> mEventBusProvider;

  public UserCollectionsGridFragment_MembersInjector(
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
   * Static factory that only forwards to the constructor; no provider is checked for null, so a
   * null provider fails only when get is later called on it.
   */
  public static MembersInjector<UserCollectionsGridFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<EventBus> mEventBusProvider) {
    return new UserCollectionsGridFragment_MembersInjector(
        mUserManagerProvider, mUserAccountManagerProvider, mRepoProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(UserCollectionsGridFragment instance) {
    // A null fragment is rejected before any field write, with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get runs at injection time, so whether the fragment shares an object with others depends on
    // each provider.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMUserManager(
      UserCollectionsGridFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(
      UserCollectionsGridFragment instance, Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  public static void injectMRepo(
      UserCollectionsGridFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMEventBus(
      UserCollectionsGridFragment instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
