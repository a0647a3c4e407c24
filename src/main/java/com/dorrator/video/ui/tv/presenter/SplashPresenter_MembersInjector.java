/*
 * Dagger members injector for SplashPresenter. For a non-null instance it passes the instance and
 * the UserManager provider to Presenter_MembersInjector.injectMUserManager, which handles the
 * UserManager member declared on the base Presenter.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public SplashPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<SplashPresenter> create(Provider<UserManager> mUserManagerProvider) {
    return new SplashPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // Fails fast with NullPointerException, so a missing presenter is reported rather than
    // skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }
}
