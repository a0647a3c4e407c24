/*
 * Fills the five injected fields of HomeFragment from providers, calling get on each one at
 * injection time. injectMembers sets all five in a fixed order and rejects a null fragment, while
 * each static inject method sets a single field. create builds the same object as the constructor.
 */
package com.dorrator.video.ui.mobile.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Providers are kept instead of instances, so each injectMembers call asks for the dependency
   * again; the provider decides whether the same object comes back.
   */
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mUserAccountManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<EventBus> mEventBusProvider;

  public HomeFragment_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<EventBus> mEventBusProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mUserAccountManagerProvider = mUserAccountManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<EventBus> mEventBusProvider) {
    return new HomeFragment_MembersInjector(
        mUserManagerProvider,
        mUserAccountManagerProvider,
        mRepoProvider,
        mFavoritesManagerProvider,
        mEventBusProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The direct field writes work because HomeFragment's injected fields are package-private and
    // this class is in the same package.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * Sets one field on its own; unlike injectMembers it makes no null check on the fragment.
   */
  public static void injectMUserManager(
      HomeFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(
      HomeFragment instance, Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  public static void injectMRepo(
      HomeFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMFavoritesManager(
      HomeFragment instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMEventBus(
      HomeFragment instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
