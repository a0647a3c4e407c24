/*
 * Fills the user manager field that PlaybackPresenter inherits from the base Presenter, taking it
 * from a provider through Presenter_MembersInjector; the constructor's dependencies are supplied
 * separately by the factory.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackPresenter_MembersInjector
    implements MembersInjector<PlaybackPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public PlaybackPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<PlaybackPresenter> create(
      Provider<UserManager> mUserManagerProvider) {
    return new PlaybackPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(PlaybackPresenter instance) {
    // A null instance fails at once with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }

}
