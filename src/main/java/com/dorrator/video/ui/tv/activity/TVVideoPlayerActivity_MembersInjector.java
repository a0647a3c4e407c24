/*
 * Fills four fields of the video player activity from their Providers: the presenter, the user
 * manager, the recently viewed manager and the event log manager. injectMembers sets all four in
 * that order after rejecting a null activity. Each static helper sets one field on its own without
 * any null check, for callers that need a single dependency.
 */
package com.dorrator.video.ui.tv.activity;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.presenter.VideoPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVVideoPlayerActivity_MembersInjector
    implements MembersInjector<TVVideoPlayerActivity> {
  /**
   * Each Provider is held for the lifetime of the injector and queried again on every injection.
   */
  private final Provider<VideoPlayerPresenter> presenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  /**
   * The argument order here must match the order used in create, since all four parameters are
   * Providers and would type-check if swapped.
   */
  public TVVideoPlayerActivity_MembersInjector(
      Provider<VideoPlayerPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  public static MembersInjector<TVVideoPlayerActivity> create(
      Provider<VideoPlayerPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new TVVideoPlayerActivity_MembersInjector(
        presenterProvider,
        mUserManagerProvider,
        mRecentlyViewedManagerProvider,
        mEventLogManagerProvider);
  }

  @Override
  public void injectMembers(TVVideoPlayerActivity instance) {
    // Throws before any provider is called, so a null activity causes no provider lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one after another; if a provider throws, the fields after it stay unset
    // while the earlier ones remain assigned.
    instance.presenter = presenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  /**
   * This helper and the three below each set one field and skip the null check that injectMembers
   * performs.
   */
  public static void injectPresenter(
      TVVideoPlayerActivity instance, Provider<VideoPlayerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMUserManager(
      TVVideoPlayerActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      TVVideoPlayerActivity instance, Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMEventLogManager(
      TVVideoPlayerActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
