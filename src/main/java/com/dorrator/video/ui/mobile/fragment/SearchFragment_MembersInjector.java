/*
 * Fills SearchFragment's four injected fields, user manager, repository, event bus and tracker,
 * from providers passed in at construction. injectMembers takes one value from each provider per
 * call and assigns all four; the static inject methods each set one field from a given provider.
 * Whether repeated injections receive the same objects depends on how each provider is scoped.
 */
package com.dorrator.video.ui.mobile.fragment;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<Tracker> mTrackerProvider;

  public SearchFragment_MembersInjector(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider, Provider<EventBus> mEventBusProvider, Provider<Tracker> mTrackerProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  /**
   * Factory that builds an injector from the same four providers, in the constructor's order.
   */
  public static MembersInjector<SearchFragment> create(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider, Provider<EventBus> mEventBusProvider, Provider<Tracker> mTrackerProvider) {  
      return new SearchFragment_MembersInjector(mUserManagerProvider, mRepoProvider, mEventBusProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {  
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried anew on every call, so the fields reflect the providers at
    // injection time.
    instance.mUserManager = mUserManagerProvider.get();    
    instance.mRepo = mRepoProvider.get();    
    instance.mEventBus = mEventBusProvider.get();    
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMUserManager(SearchFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRepo(SearchFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMEventBus(SearchFragment instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMTracker(SearchFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
