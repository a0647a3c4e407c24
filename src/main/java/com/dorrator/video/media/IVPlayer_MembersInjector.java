/*
 * Fills the two injected manager fields of an IVPlayer from Dagger providers. injectMembers sets
 * both fields in one call and takes one value from each provider per call. The two static helpers
 * each set a single field. An instance is obtained through create with the providers the caller
 * holds.
 */
package com.dorrator.video.media;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IVPlayer_MembersInjector implements MembersInjector<IVPlayer> {
  private final Provider<EventLogManager> mEventLogManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  public IVPlayer_MembersInjector(
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    this.mEventLogManagerProvider = mEventLogManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
  }

  public static MembersInjector<IVPlayer> create(
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    return new IVPlayer_MembersInjector(mEventLogManagerProvider, mRecentlyViewedManagerProvider);
  }

  @Override
  public void injectMembers(IVPlayer instance) {
    // A null target fails fast with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, which works because they are package-visible in IVPlayer.
    instance.mEventLogManager = mEventLogManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMEventLogManager(
      IVPlayer instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      IVPlayer instance, Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }
}
