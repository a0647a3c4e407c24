/*
 * Fills the seven injected fields of SVODRowsFragment: the user and account managers, the
 * favorites and recently-viewed managers, the data repository, an EventBus and an analytics
 * Tracker. The providers are fixed at construction, either directly or through create.
 * injectMembers pulls one instance from every provider and writes it into the fragment, while each
 * static inject method sets one field from a provider given per call. The fragment has to be
 * non-null, and it receives whatever each provider returns at the moment of injection.
 */
package com.dorrator.video.ui.tv.fragment;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SVODRowsFragment_MembersInjector implements MembersInjector<SVODRowsFragment> {
  /**
   * One provider per injected field, held for the injector's lifetime and queried on every
   * injectMembers call.
   */
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mUserAccountManagerProvider;

  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Parameter order must match create and any caller: user manager, account manager, favorites,
   * recently viewed, repository, event bus, then tracker.
   */
  public SVODRowsFragment_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<Tracker> trackerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mUserAccountManagerProvider = mUserAccountManagerProvider;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static factory that forwards its seven providers, in the same order, to the constructor.
   */
  public static MembersInjector<SVODRowsFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<Tracker> trackerProvider) {
    return new SVODRowsFragment_MembersInjector(
        mUserManagerProvider,
        mUserAccountManagerProvider,
        mFavoritesManagerProvider,
        mRecentlyViewedManagerProvider,
        mRepoProvider,
        mEventBusProvider,
        trackerProvider);
  }

  @Override
  public void injectMembers(SVODRowsFragment instance) {
    // A null fragment is rejected with an explicit message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. Each get() is called once per injection, so a
    // provider that returns new instances gives this fragment its own instances.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.tracker = trackerProvider.get();
  }

  /**
   * Single-field setter that leaves the other six fields as they are.
   */
  public static void injectMUserManager(
      SVODRowsFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(
      SVODRowsFragment instance, Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  public static void injectMFavoritesManager(
      SVODRowsFragment instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      SVODRowsFragment instance,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMRepo(
      SVODRowsFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMEventBus(
      SVODRowsFragment instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectTracker(
      SVODRowsFragment instance, Provider<Tracker> trackerProvider) {
    // Like the other static helpers, it reads the provider once, at the time of the call.
    instance.tracker = trackerProvider.get();
  }
}
