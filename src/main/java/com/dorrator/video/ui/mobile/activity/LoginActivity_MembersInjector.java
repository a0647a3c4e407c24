/*
 * Fills three fields of a LoginActivity (presenter, mTracker and mAuthority) from the Provider
 * objects given to the constructor or to create. injectMembers assigns all three in one call. Each
 * static inject method sets a single field from a Provider the caller passes at call time.
 */
package com.dorrator.video.ui.mobile.activity;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.video.ui.mobile.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<Tracker> mTrackerProvider;

  private final Provider<String> mAuthorityProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<String> mAuthorityProvider) {
    this.presenterProvider = presenterProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mAuthorityProvider = mAuthorityProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<String> mAuthorityProvider) {
    return new LoginActivity_MembersInjector(presenterProvider, mTrackerProvider, mAuthorityProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null instance is rejected before any Provider is asked for a value, so it triggers no get
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each Provider again, so injecting the same activity twice replaces the
    // fields with whatever the Providers return then. If a get throws, the fields after it stay
    // unset.
    instance.presenter = presenterProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mAuthority = mAuthorityProvider.get();
  }

  public static void injectPresenter(LoginActivity instance, Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMTracker(LoginActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMAuthority(LoginActivity instance, Provider<String> mAuthorityProvider) {
    instance.mAuthority = mAuthorityProvider.get();
  }
}
