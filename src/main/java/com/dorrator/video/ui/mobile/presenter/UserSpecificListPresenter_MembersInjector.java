/*
 * Fills the injected fields of a UserSpecificListPresenter from three providers captured at
 * construction. injectMembers rejects a null target, runs the base Presenter's user manager
 * injection, then sets the repository, user manager and tracker fields. Each assignment calls its
 * provider's get once. The static inject methods each set one field from a provider passed in by
 * the caller, with no null check on the instance.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSpecificListPresenter_MembersInjector
    implements MembersInjector<UserSpecificListPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<Tracker> mTrackerProvider;

  public UserSpecificListPresenter_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<Tracker> mTrackerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<UserSpecificListPresenter> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<Tracker> mTrackerProvider) {
    return new UserSpecificListPresenter_MembersInjector(
        mUserManagerProvider, mRepoProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(UserSpecificListPresenter instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's injection runs first, so the user manager provider is asked twice per
    // injection: once here and once just below.
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
    instance.mRepo = mRepoProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMRepo(
      UserSpecificListPresenter instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMUserManager(
      UserSpecificListPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMTracker(
      UserSpecificListPresenter instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
