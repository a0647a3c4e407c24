/*
 * Completes a SplashPresenter after construction by passing it to the Presenter base-class
 * injection with the user manager provider.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public SplashPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // A null instance fails with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only base-class injection applies here; SplashPresenter's own private fields come from its
    // constructor.
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }

  public static MembersInjector<SplashPresenter> create(Provider<UserManager> mUserManagerProvider) {
    return new SplashPresenter_MembersInjector(mUserManagerProvider);
  }
}
