/*
 * A Dagger members injector for VideoPlayerPresenter. It holds a provider of UserManager, and
 * injectMembers passes the instance and that provider to the base Presenter's injector, which sets
 * the user-manager member.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerPresenter_MembersInjector implements MembersInjector<VideoPlayerPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public VideoPlayerPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<VideoPlayerPresenter> create(
      Provider<UserManager> mUserManagerProvider) {
    return new VideoPlayerPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(VideoPlayerPresenter instance) {
    // A null target fails fast with a NullPointerException before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }
}
