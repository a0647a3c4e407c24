/*
 * Creates MainPresenter for Dagger. get() takes the user manager, account manager and repository
 * from their providers, constructs the presenter, and runs the members injector on it before
 * returning it. create wires the providers once, and every later get() call produces a new
 * presenter.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserAccountManager> userAccountManagerProvider;

  private final Provider<IVDataRepository> repoProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<IVDataRepository> repoProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MainPresenter get() {
    // Construction comes before member injection, so injected fields are not yet set inside the
    // MainPresenter constructor; that constructor relies only on its three arguments.
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector,
        new MainPresenter(
            userManagerProvider.get(), userAccountManagerProvider.get(), repoProvider.get()));
  }

  /**
   * Static entry point that forwards to the constructor with the same argument order.
   */
  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<IVDataRepository> repoProvider) {
    return new MainPresenter_Factory(
        mainPresenterMembersInjector,
        userManagerProvider,
        userAccountManagerProvider,
        repoProvider);
  }
}
