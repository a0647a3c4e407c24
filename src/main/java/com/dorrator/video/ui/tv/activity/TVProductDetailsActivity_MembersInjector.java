/*
 * Dagger members injector that fills the five injected fields of TVProductDetailsActivity from
 * their providers. injectMembers calls get on each provider every time it runs, so provider
 * scoping decides whether instances are shared between activities. The static injectX methods each
 * set a single field from its own provider. The activity field names must stay in step with the
 * assignments here, because the injector writes those package-visible fields directly.
 */
package com.dorrator.video.ui.tv.activity;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.presenter.ProductDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVProductDetailsActivity_MembersInjector implements MembersInjector<TVProductDetailsActivity> {
  private final Provider<ProductDetailsPresenter> presenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  private final Provider<Tracker> mTrackerProvider;

  /**
   * Stores one provider per injected field; none of them is resolved until injection takes place.
   */
  public TVProductDetailsActivity_MembersInjector(
      Provider<ProductDetailsPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  /**
   * Static factory that only wraps the constructor, taking the same five providers in the same
   * order.
   */
  public static MembersInjector<TVProductDetailsActivity> create(
      Provider<ProductDetailsPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    return new TVProductDetailsActivity_MembersInjector(
        presenterProvider,
        mUserManagerProvider,
        mRecentlyViewedManagerProvider,
        mEventLogManagerProvider,
        mTrackerProvider);
  }

  @Override
  public void injectMembers(TVProductDetailsActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only the presenter field, resolving its provider at the moment of the call.
   */
  public static void injectPresenter(
      TVProductDetailsActivity instance,
      Provider<ProductDetailsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMUserManager(
      TVProductDetailsActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      TVProductDetailsActivity instance,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMEventLogManager(
      TVProductDetailsActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  public static void injectMTracker(TVProductDetailsActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
