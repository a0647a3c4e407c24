/*
 * Creates SplashPresenter through constructor injection. get reads the user manager, account
 * manager and preferences manager from their providers and passes them to the constructor. It then
 * runs the members injector on the new presenter before returning it. The static create method
 * builds a factory from the same four arguments, in the same order.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * Run after construction to fill the fields the constructor does not take.
   */
  private final MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  /**
   * Providers are stored here and only read inside get, so nothing is resolved when the factory
   * itself is built.
   */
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
    // Every call reads each provider again and builds a new presenter. The constructor arguments
    // are therefore resolved fresh per call, unless a provider returns a shared instance.
    return MembersInjectors.injectMembers(
        splashPresenterMembersInjector,
        new SplashPresenter(
            userManagerProvider.get(),
            userAccountManagerProvider.get(),
            preferenceManagerProvider.get()));
  }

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
