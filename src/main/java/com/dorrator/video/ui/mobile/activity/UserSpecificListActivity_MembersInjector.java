/*
 * Assigns the three @Inject fields of UserSpecificListActivity from providers given to create().
 * injectMembers rejects a null activity, then writes the presenter, user manager and event log
 * manager in that order. The static injectM* methods each write one field and skip the null check.
 * The activity must keep these fields non-private for the direct writes to compile.
 */
package com.dorrator.video.ui.mobile.activity;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.presenter.UserSpecificListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills UserSpecificListActivity's presenter, user manager and event log manager, one get() per field on each
 * injection.
 */
public final class UserSpecificListActivity_MembersInjector implements MembersInjector<UserSpecificListActivity> {
  /**
   * Held as providers rather than values, so every injection asks for an instance again; each
   * provider's scoping decides whether activities share it.
   */
  private final Provider<UserSpecificListPresenter> mPresenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  public UserSpecificListActivity_MembersInjector(
      Provider<UserSpecificListPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  public static MembersInjector<UserSpecificListActivity> create(
      Provider<UserSpecificListPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new UserSpecificListActivity_MembersInjector(mPresenterProvider, mUserManagerProvider, mEventLogManagerProvider);
  }

  @Override
  public void injectMembers(UserSpecificListActivity instance) {
    // Checked first, so a null activity fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These names must match the activity's @Inject fields; renaming a field there means renaming
    // it here too.
    instance.mPresenter = mPresenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  public static void injectMPresenter(UserSpecificListActivity instance, Provider<UserSpecificListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMUserManager(UserSpecificListActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventLogManager(UserSpecificListActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
