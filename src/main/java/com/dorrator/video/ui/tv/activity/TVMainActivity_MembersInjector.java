/*
 * Dagger member injector for TVMainActivity: it keeps one provider for each @Inject field of the
 * activity and writes values straight into those package-visible fields. injectMembers fills all
 * three fields at once. create is a static factory for the injector, and the static inject methods
 * each set a single field from the provider they are given.
 */
package com.dorrator.video.ui.tv.activity;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVMainActivity_MembersInjector implements MembersInjector<TVMainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  public TVMainActivity_MembersInjector(
      Provider<MainPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  public static MembersInjector<TVMainActivity> create(
      Provider<MainPresenter> presenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new TVMainActivity_MembersInjector(
        presenterProvider, mUserManagerProvider, mEventLogManagerProvider);
  }

  @Override
  public void injectMembers(TVMainActivity instance) {
    // Fails fast on a null activity, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, and each get() returns whatever the provider's
    // binding yields, which may be a shared or a new instance.
    instance.presenter = presenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  /**
   * Sets only the presenter, for callers that fill fields one at a time instead of calling
   * injectMembers.
   */
  public static void injectPresenter(
      TVMainActivity instance, Provider<MainPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMUserManager(
      TVMainActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventLogManager(
      TVMainActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
