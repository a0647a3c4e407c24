/*
 * Dagger members injector for MainPresenter. It fills only the UserManager field declared in the
 * base Presenter, delegating to Presenter_MembersInjector with the stored provider. A null
 * instance is rejected with a NullPointerException before anything is injected.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public MainPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<MainPresenter> create(Provider<UserManager> mUserManagerProvider) {
    return new MainPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }

}
