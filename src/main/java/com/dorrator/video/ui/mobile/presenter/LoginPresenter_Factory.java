/*
 * Builds LoginPresenter instances for Dagger through constructor injection. Each dependency comes
 * from its own Provider, which the factory keeps from construction. get asks every Provider for a
 * value, passes the seven values to the LoginPresenter constructor in its parameter order, and
 * then runs the members injector on the new object.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.utils.Validator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * Runs after construction to fill the field that LoginPresenter_MembersInjector sets through
   * Presenter_MembersInjector.
   */
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;
  private final Provider<Validator> validatorProvider;
  private final Provider<IVDataRepository> repoProvider;
  private final Provider<UserAccountManager> accountManagerProvider;
  private final Provider<SharedPreferencesManager> preferencesManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<EventLogManager> eventLogManagerProvider;
  private final Provider<Tracker> trackerProvider;

  /**
   * The Providers are only stored here; none is asked for a value until get is called.
   */
  public LoginPresenter_Factory(MembersInjector<LoginPresenter> loginPresenterMembersInjector, Provider<Validator> validatorProvider, Provider<IVDataRepository> repoProvider, Provider<UserAccountManager> accountManagerProvider, Provider<SharedPreferencesManager> preferencesManagerProvider, Provider<UserManager> userManagerProvider, Provider<EventLogManager> eventLogManagerProvider, Provider<Tracker> trackerProvider) {  
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.validatorProvider = validatorProvider;
    this.repoProvider = repoProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.eventLogManagerProvider = eventLogManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public LoginPresenter get() {  
    // Every call creates a new LoginPresenter and calls get on each Provider again, in the
    // constructor's order: validator, repository, account manager, preferences, user manager,
    // event log, tracker.
    return MembersInjectors.injectMembers(loginPresenterMembersInjector, new LoginPresenter(validatorProvider.get(), repoProvider.get(), accountManagerProvider.get(), preferencesManagerProvider.get(), userManagerProvider.get(), eventLogManagerProvider.get(), trackerProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> loginPresenterMembersInjector, Provider<Validator> validatorProvider, Provider<IVDataRepository> repoProvider, Provider<UserAccountManager> accountManagerProvider, Provider<SharedPreferencesManager> preferencesManagerProvider, Provider<UserManager> userManagerProvider, Provider<EventLogManager> eventLogManagerProvider, Provider<Tracker> trackerProvider) {  
    return new LoginPresenter_Factory(loginPresenterMembersInjector, validatorProvider, repoProvider, accountManagerProvider, preferencesManagerProvider, userManagerProvider, eventLogManagerProvider, trackerProvider);
  }
}
