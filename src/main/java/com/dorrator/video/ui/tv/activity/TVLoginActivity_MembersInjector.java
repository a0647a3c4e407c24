/*
 * Fills the three @Inject fields of TVLoginActivity from providers. injectMembers rejects a null
 * target and then sets presenter, tracker and the named authority string together, while each
 * static inject method sets one field. Each provider's get runs at the moment of injection, so the
 * activity holds whatever value the provider returns then.
 */
package com.dorrator.video.ui.tv.activity;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.video.ui.tv.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVLoginActivity_MembersInjector implements MembersInjector<TVLoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<Tracker> mTrackerProvider;

  private final Provider<String> mAuthorityProvider;

  public TVLoginActivity_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<String> mAuthorityProvider) {
    this.presenterProvider = presenterProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mAuthorityProvider = mAuthorityProvider;
  }

  public static MembersInjector<TVLoginActivity> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<String> mAuthorityProvider) {
    return new TVLoginActivity_MembersInjector(
        presenterProvider, mTrackerProvider, mAuthorityProvider);
  }

  @Override
  public void injectMembers(TVLoginActivity instance) {
    // A null instance fails at once with this message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mAuthority = mAuthorityProvider.get();
  }

  public static void injectPresenter(
      TVLoginActivity instance, Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMTracker(TVLoginActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMAuthority(
      TVLoginActivity instance, Provider<String> mAuthorityProvider) {
    instance.mAuthority = mAuthorityProvider.get();
  }
}
