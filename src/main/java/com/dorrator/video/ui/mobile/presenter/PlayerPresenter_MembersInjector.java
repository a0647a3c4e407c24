/*
 * Dagger members injector for PlayerPresenter. It fills only the UserManager field declared in the
 * base Presenter, through Presenter_MembersInjector and the stored provider. A null instance fails
 * with a NullPointerException before any field is touched.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerPresenter_MembersInjector implements MembersInjector<PlayerPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public PlayerPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<PlayerPresenter> create(Provider<UserManager> mUserManagerProvider) {
    return new PlayerPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(PlayerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }

}
