/*
 * Fills the four injected fields of FavoritesFragment by calling get() on one Provider for each
 * field type. The fragment's application component calls this through inject(this), so the fields
 * must stay non-private and in this package for the direct assignments to compile.
 */
package com.dorrator.video.ui.mobile.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the providers given at construction and reads from them every time a fragment is injected.
 */
public final class FavoritesFragment_MembersInjector
    implements MembersInjector<FavoritesFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mUserAccountManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<EventBus> mEventBusProvider;

  public FavoritesFragment_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<EventBus> mEventBusProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
    this.mUserAccountManagerProvider = mUserAccountManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<EventBus> mEventBusProvider) {  
      // Static factory that does the same work as the constructor.
      return new FavoritesFragment_MembersInjector(
      mUserManagerProvider,
      mUserAccountManagerProvider,
      mRepoProvider,
      mEventBusProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {  
    // Fails fast so a null fragment never gets half-filled fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection, so whether fragments share an instance depends on how the
    // provider is scoped.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * The static injectors below each set one field from its provider, without the null check done
   * in injectMembers.
   */
  public static void injectMUserManager(
      FavoritesFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(
      FavoritesFragment instance,
      Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  public static void injectMRepo(
      FavoritesFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMEventBus(
      FavoritesFragment instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
