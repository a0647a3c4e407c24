/*
 * Fills the three injected fields of a SearchAdapter from providers. injectMembers asks each
 * provider for a value on every call and assigns the user manager, event bus and tracker in that
 * order. The static create builds an injector from the three providers, and the static inject
 * methods each set a single field.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SearchAdapter_MembersInjector implements MembersInjector<SearchAdapter> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<Tracker> mTrackerProvider;

  public SearchAdapter_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<Tracker> mTrackerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<SearchAdapter> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<Tracker> mTrackerProvider) {
    return new SearchAdapter_MembersInjector(
        mUserManagerProvider, mEventBusProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(SearchAdapter instance) {
    // A null adapter fails fast, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * These single-field setters take the provider per call instead of using the instance's stored
   * providers.
   */
  public static void injectMUserManager(
      SearchAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventBus(
      SearchAdapter instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMTracker(
      SearchAdapter instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
