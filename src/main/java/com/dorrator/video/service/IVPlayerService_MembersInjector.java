/*
 * Fills the five injectable fields of an IVPlayerService from Dagger providers. The providers are
 * stored when the injector is built, by the constructor or by create. injectMembers then calls
 * get() on each provider and assigns the result to the matching field. The static inject methods
 * set one field from a provider passed in. Every injectMembers call asks each provider again, so
 * whether the service gets shared or fresh objects depends on how each provider is bound.
 */
package com.dorrator.video.service;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.media.IVPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One final provider is kept per injectable field, so the set of dependencies is fixed once the
 * injector exists.
 */
public final class IVPlayerService_MembersInjector implements MembersInjector<IVPlayerService> {
  private final Provider<IVPlayer> mIVPlayerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  private final Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  public IVPlayerService_MembersInjector(
      Provider<IVPlayer> mIVPlayerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.mIVPlayerProvider = mIVPlayerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mSharedPreferencesManagerProvider = mSharedPreferencesManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  /**
   * Stores the providers exactly as given; a null provider only surfaces as a NullPointerException
   * when injectMembers later calls get() on it.
   */
  public static MembersInjector<IVPlayerService> create(
      Provider<IVPlayer> mIVPlayerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new IVPlayerService_MembersInjector(
        mIVPlayerProvider,
        mUserManagerProvider,
        mRecentlyViewedManagerProvider,
        mSharedPreferencesManagerProvider,
        mEventLogManagerProvider);
  }

  @Override
  public void injectMembers(IVPlayerService instance) {
    // A null service is rejected before any provider is touched, so no provider's get() runs for a
    // null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; if one provider's get() throws, the earlier fields
    // stay assigned and the later ones are left as they were.
    instance.mIVPlayer = mIVPlayerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mSharedPreferencesManager = mSharedPreferencesManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  /**
   * Calls get() once and assigns the result; there is no null check on instance, so a null service
   * fails on the field access.
   */
  public static void injectMIVPlayer(
      IVPlayerService instance, Provider<IVPlayer> mIVPlayerProvider) {
    instance.mIVPlayer = mIVPlayerProvider.get();
  }

  public static void injectMUserManager(
      IVPlayerService instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      IVPlayerService instance, Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMSharedPreferencesManager(
      IVPlayerService instance,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider) {
    instance.mSharedPreferencesManager = mSharedPreferencesManagerProvider.get();
  }

  public static void injectMEventLogManager(
      IVPlayerService instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
