/*
 * Injects the one field LoginPresenter receives outside its constructor: injectMembers passes the
 * instance and the UserManager Provider to Presenter_MembersInjector.injectMUserManager after
 * rejecting a null instance with a NullPointerException.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public LoginPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<UserManager> mUserManagerProvider) {  
    return new LoginPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {  
    // Checked first so a null instance fails before the Provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }
}
