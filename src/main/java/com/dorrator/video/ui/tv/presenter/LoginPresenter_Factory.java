/*
 * Builds LoginPresenter instances for Dagger. Each get() call pulls one value from each of seven
 * providers and passes them to the LoginPresenter constructor. It then hands the new object to the
 * members injector, so field injection runs after construction. The static create method wires the
 * injector and providers once, after which get() can be called any number of times and returns a
 * fresh presenter each time. The factory holds only final references and keeps no per-call state.
 */
package com.dorrator.video.ui.tv.presenter;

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
   * Runs field injection on each presenter after it has been constructed; supplied by whoever
   * calls create.
   */
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  /**
   * Constructor dependencies are fetched through providers at each get() call rather than once
   * here, so the scope of each value is decided by whoever supplies the provider.
   */
  private final Provider<Validator> validatorProvider;

  private final Provider<IVDataRepository> repoProvider;

  private final Provider<UserAccountManager> accountManagerProvider;

  private final Provider<SharedPreferencesManager> preferencesManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<EventLogManager> eventLogManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<Validator> validatorProvider,
      Provider<IVDataRepository> repoProvider,
      Provider<UserAccountManager> accountManagerProvider,
      Provider<SharedPreferencesManager> preferencesManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<EventLogManager> eventLogManagerProvider,
      Provider<Tracker> trackerProvider) {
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
    // Java evaluates the constructor arguments left to right, so the providers are queried in the
    // order listed. injectMembers then applies the members injector to the new instance and
    // returns that same instance.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector,
        new LoginPresenter(
            validatorProvider.get(),
            repoProvider.get(),
            accountManagerProvider.get(),
            preferencesManagerProvider.get(),
            userManagerProvider.get(),
            eventLogManagerProvider.get(),
            trackerProvider.get()));
  }

  /**
   * Equivalent to calling the constructor, so its parameter order must stay in step with it.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<Validator> validatorProvider,
      Provider<IVDataRepository> repoProvider,
      Provider<UserAccountManager> accountManagerProvider,
      Provider<SharedPreferencesManager> preferencesManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<EventLogManager> eventLogManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new LoginPresenter_Factory(
        loginPresenterMembersInjector,
        validatorProvider,
        repoProvider,
        accountManagerProvider,
        preferencesManagerProvider,
        userManagerProvider,
        eventLogManagerProvider,
        trackerProvider);
  }
}
