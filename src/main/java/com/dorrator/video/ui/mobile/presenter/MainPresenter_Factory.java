/*
 * Dagger factory that builds a MainPresenter from five providers and then runs a members injector
 * on it. get() asks each provider for a value on every call, so each call constructs a new
 * presenter; whether the dependencies themselves are shared depends on how the providers are
 * scoped. The members injector fills the base Presenter's UserManager field after construction,
 * separately from the UserManager passed to the constructor. create() is a static shortcut to the
 * constructor with the same arguments in the same order.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;
  private final Provider<IVDataRepository> repositoryProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<UserAccountManager> accountManagerProvider;
  private final Provider<EventLogManager> eventLogManagerProvider;
  private final Provider<Tracker> trackerProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<IVDataRepository> repositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> accountManagerProvider,
      Provider<EventLogManager> eventLogManagerProvider,
      Provider<Tracker> trackerProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.repositoryProvider = repositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.eventLogManagerProvider = eventLogManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MainPresenter get() {
    // Construction happens first and field injection second, on the finished object; injectMembers
    // returns the same instance it was given.
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector,
        new MainPresenter(
            repositoryProvider.get(),
            userManagerProvider.get(),
            accountManagerProvider.get(),
            eventLogManagerProvider.get(),
            trackerProvider.get()));
  }

  /**
   * Returns the factory as its Factory interface type, so callers depend only on get().
   */
  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<IVDataRepository> repositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> accountManagerProvider,
      Provider<EventLogManager> eventLogManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new MainPresenter_Factory(
        mainPresenterMembersInjector,
        repositoryProvider,
        userManagerProvider,
        accountManagerProvider,
        eventLogManagerProvider,
        trackerProvider);
  }
}
