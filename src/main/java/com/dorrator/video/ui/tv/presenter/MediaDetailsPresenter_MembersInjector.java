/*
 * Performs field injection for MediaDetailsPresenter, delegating its single step to
 * Presenter_MembersInjector with the stored UserManager provider.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaDetailsPresenter_MembersInjector
    implements MembersInjector<MediaDetailsPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public MediaDetailsPresenter_MembersInjector(
      Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<MediaDetailsPresenter> create(
      Provider<UserManager> mUserManagerProvider) {
    return new MediaDetailsPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(MediaDetailsPresenter instance) {
    // A null target is rejected with a NullPointerException before any injection. Otherwise the
    // provider itself, not a value taken from it, is passed to the helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }

}
