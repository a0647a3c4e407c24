/*
 * Dagger factory for SplashPresenter. It keeps providers for the user manager, account manager and
 * preferences manager plus a members injector. Each get constructs a new presenter from the
 * provider values and runs the injector on it before returning it. create builds the same factory
 * from the same four arguments.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * Applied to every new presenter after construction to fill fields the constructor leaves alone.
   */
  private final MembersInjector<SplashPresenter> splashPresenterMembersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<UserAccountManager> userAccountManagerProvider;
  private final Provider<SharedPreferencesManager> preferenceManagerProvider;

  public SplashPresenter_Factory(
      MembersInjector<SplashPresenter> splashPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<SharedPreferencesManager> preferenceManagerProvider) {
    this.splashPresenterMembersInjector = splashPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public SplashPresenter get() {
    // The presenter creates its Handler in the constructor, so get must be called on a thread that
    // has a looper.
    return MembersInjectors.injectMembers(
        splashPresenterMembersInjector,
        new SplashPresenter(
            userManagerProvider.get(), userAccountManagerProvider.get(), preferenceManagerProvider.get()));
  }

  /**
   * Passes the arguments unchanged to the constructor.
   */
  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> splashPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<SharedPreferencesManager> preferenceManagerProvider) {
    return new SplashPresenter_Factory(
        splashPresenterMembersInjector,
        userManagerProvider,
        userAccountManagerProvider,
        preferenceManagerProvider);
  }
}
