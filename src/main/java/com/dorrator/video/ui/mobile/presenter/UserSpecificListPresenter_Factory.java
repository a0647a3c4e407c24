/*
 * Supplies presenters for the injection graph. Each get call builds a new presenter with its
 * no-argument constructor and runs it through the stored members injector. That fills the
 * repository, user manager and tracker fields before the presenter is returned.
 */
package com.dorrator.video.ui.mobile.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserSpecificListPresenter_Factory implements Factory<UserSpecificListPresenter> {
  private final MembersInjector<UserSpecificListPresenter> userSpecificListPresenterMembersInjector;

  public UserSpecificListPresenter_Factory(
      MembersInjector<UserSpecificListPresenter> userSpecificListPresenterMembersInjector) {
    this.userSpecificListPresenterMembersInjector = userSpecificListPresenterMembersInjector;
  }

  @Override
  public UserSpecificListPresenter get() {
    return MembersInjectors.injectMembers(
        userSpecificListPresenterMembersInjector, new UserSpecificListPresenter());
  }

  public static Factory<UserSpecificListPresenter> create(
      MembersInjector<UserSpecificListPresenter> userSpecificListPresenterMembersInjector) {
    return new UserSpecificListPresenter_Factory(userSpecificListPresenterMembersInjector);
  }
}
