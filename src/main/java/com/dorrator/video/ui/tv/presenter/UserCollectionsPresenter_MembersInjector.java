/*
 * Dagger members injector for UserCollectionsPresenter. For a non-null instance it passes the
 * instance and the UserManager provider to Presenter_MembersInjector.injectMUserManager; a null
 * instance throws NullPointerException.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCollectionsPresenter_MembersInjector
    implements MembersInjector<UserCollectionsPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public UserCollectionsPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<UserCollectionsPresenter> create(
      Provider<UserManager> mUserManagerProvider) {
    return new UserCollectionsPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(UserCollectionsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // UserCollectionsPresenter declares no injected fields of its own, so only the base
    // Presenter's member is handled here.
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }
}
