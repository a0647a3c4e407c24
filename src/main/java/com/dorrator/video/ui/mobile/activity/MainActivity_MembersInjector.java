/*
 * Fills nine fields of a MainActivity from Provider objects given at construction: the presenter;
 * the user, favorites, recently-viewed, offline and shared-preferences managers; the EventBus; the
 * event log manager; and the Tracker. injectMembers sets all nine in a fixed order in one call.
 * Each static inject method sets a single field from a Provider the caller supplies. The object
 * holds only its final Providers and no per-activity state, so one injector can serve many
 * activities.
 */
package com.dorrator.video.ui.mobile.activity;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each Provider is queried on every injectMembers call and its result is not cached here, so
   * whether activities share an object depends on the Provider.
   */
  private final Provider<MainPresenter> mPresenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  private final Provider<OfflineManager> mOfflineManagerProvider;

  private final Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  private final Provider<Tracker> mTrackerProvider;

  /**
   * The constructor only stores the nine Providers; no get call happens until injection.
   */
  public MainActivity_MembersInjector(
      Provider<MainPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mOfflineManagerProvider = mOfflineManagerProvider;
    this.mSharedPreferencesManagerProvider = mSharedPreferencesManagerProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  /**
   * create is a static factory equivalent to calling the constructor. Its parameters have distinct
   * generic types, so a swapped argument fails to compile.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    return new MainActivity_MembersInjector(
        mPresenterProvider,
        mUserManagerProvider,
        mFavoritesManagerProvider,
        mRecentlyViewedManagerProvider,
        mOfflineManagerProvider,
        mSharedPreferencesManagerProvider,
        mEventBusProvider,
        mEventLogManagerProvider,
        mTrackerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The null check runs before any Provider is called, so a null instance triggers no get calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the constructor's parameter order. If one get throws, the fields after it
    // keep their earlier values; for example, mEventLogManager and mTracker are not set when
    // mEventBusProvider fails.
    instance.mPresenter = mPresenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
    instance.mSharedPreferencesManager = mSharedPreferencesManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * The static inject methods set one field without building an injector. They skip injectMembers'
   * null check, so a null instance fails at the field assignment with a NullPointerException.
   */
  public static void injectMPresenter(MainActivity instance, Provider<MainPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMUserManager(MainActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMFavoritesManager(MainActivity instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(MainActivity instance, Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMOfflineManager(MainActivity instance, Provider<OfflineManager> mOfflineManagerProvider) {
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  public static void injectMSharedPreferencesManager(MainActivity instance, Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider) {
    instance.mSharedPreferencesManager = mSharedPreferencesManagerProvider.get();
  }

  /**
   * Like the other static methods, this asks the Provider once per call, so calling it again
   * replaces mEventBus with the Provider's next result.
   */
  public static void injectMEventBus(MainActivity instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMEventLogManager(MainActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  public static void injectMTracker(MainActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
