/*
 * Supplies field injection for LoginPresenter; its only step hands the UserManager provider to the
 * Presenter_MembersInjector helper.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector
    implements MembersInjector<LoginPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public LoginPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<UserManager> mUserManagerProvider) {
    return new LoginPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // A null instance is rejected up front with a NullPointerException, before the provider is
    // touched or passed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }

}
