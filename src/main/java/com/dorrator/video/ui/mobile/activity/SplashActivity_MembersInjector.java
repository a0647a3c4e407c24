/*
 * Copies four dependencies into a SplashActivity's package-visible fields. The graph builds an
 * injector through create(), passing one Provider per field, and injectMembers writes the
 * presenter and then the three managers. Whether the activity shares these instances with other
 * objects depends on how each provider is scoped, not on this class. The static inject methods set
 * a single field each, for callers that fill fields separately.
 */
package com.dorrator.video.ui.mobile.activity;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SplashActivity's presenter and the three managers it uses, one get() per field on each
 * injection.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Providers are stored, not values, so each injectMembers call asks them afresh; a recreated
   * activity gets whatever the providers hand out at that moment.
   */
  private final Provider<SplashPresenter> presenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  private final Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
    this.mSharedPreferencesManagerProvider = mSharedPreferencesManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider) {
    return new SplashActivity_MembersInjector(
        presenterProvider, mUserManagerProvider, mEventLogManagerProvider, mSharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity fails here with a clear message, before any provider is asked, so no
    // dependency is built for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These are direct field writes, so the four fields in SplashActivity must stay non-private
    // for this class to compile.
    instance.presenter = presenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
    instance.mSharedPreferencesManager = mSharedPreferencesManagerProvider.get();
  }

  /**
   * Unlike injectMembers there is no null check here, so a null instance ends in a
   * NullPointerException at the field write.
   */
  public static void injectPresenter(SplashActivity instance, Provider<SplashPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMUserManager(SplashActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventLogManager(SplashActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  public static void injectMSharedPreferencesManager(SplashActivity instance, Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider) {
    instance.mSharedPreferencesManager = mSharedPreferencesManagerProvider.get();
  }
}
