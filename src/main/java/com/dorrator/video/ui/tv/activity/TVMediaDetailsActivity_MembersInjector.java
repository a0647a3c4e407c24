/*
 * Dagger member injector for TVMediaDetailsActivity: it holds one provider for each of the five
 * @Inject fields and writes values straight into those package-visible fields. create builds an
 * injector from the five providers, in the same order as the constructor. injectMembers assigns
 * every field in one pass, while each static inject method sets a single field from the provider
 * passed to it. The activity's own @Inject fields must stay in step with these assignments,
 * because any field without one stays null.
 */
package com.dorrator.video.ui.tv.activity;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.presenter.MediaDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVMediaDetailsActivity_MembersInjector implements MembersInjector<TVMediaDetailsActivity> {
  private final Provider<MediaDetailsPresenter> presenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  private final Provider<Tracker> mTrackerProvider;

  /**
   * The parameter order must match create, because both pass the providers positionally.
   */
  public TVMediaDetailsActivity_MembersInjector(
      Provider<MediaDetailsPresenter> presenterProvider,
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

  public static MembersInjector<TVMediaDetailsActivity> create(
      Provider<MediaDetailsPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    return new TVMediaDetailsActivity_MembersInjector(
        presenterProvider,
        mUserManagerProvider,
        mRecentlyViewedManagerProvider,
        mEventLogManagerProvider,
        mTrackerProvider);
  }

  @Override
  public void injectMembers(TVMediaDetailsActivity instance) {
    // Rejects a null activity before any provider is asked for a value, so no provider work is
    // done for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, and each get() returns whatever that provider's
    // binding yields, which may be a shared instance or a new one.
    instance.presenter = presenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only the presenter, for callers that fill fields one at a time instead of calling
   * injectMembers.
   */
  public static void injectPresenter(
      TVMediaDetailsActivity instance, Provider<MediaDetailsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMUserManager(
      TVMediaDetailsActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      TVMediaDetailsActivity instance,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMEventLogManager(
      TVMediaDetailsActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  /**
   * The analytics tracker has to be set before onCreate, because onCreate sends a screen view
   * through it.
   */
  public static void injectMTracker(
      TVMediaDetailsActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
