/*
 * Dagger factory that builds a PlayerPresenter from five providers and then runs a members
 * injector on it. Every get() call pulls a fresh value from each provider and constructs a new
 * presenter; whether those values are shared depends on how the providers are scoped. Because the
 * PlayerPresenter constructor sets the tracker's screen name and sends a screen view, each get()
 * call also sends one analytics hit. The members injector then fills the base Presenter's
 * UserManager field, apart from the constructor's own UserManager. create() is a static shortcut
 * to the constructor with the same arguments.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  private final MembersInjector<PlayerPresenter> playerPresenterMembersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<RecentlyViewedManager> recentlyViewedManagerProvider;
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
  private final Provider<IVDataRepository> repositoryProvider;
  private final Provider<Tracker> trackerProvider;

  public PlayerPresenter_Factory(
      MembersInjector<PlayerPresenter> playerPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<IVDataRepository> repositoryProvider,
      Provider<Tracker> trackerProvider) {
    this.playerPresenterMembersInjector = playerPresenterMembersInjector;
    this.userManagerProvider = userManagerProvider;
    this.recentlyViewedManagerProvider = recentlyViewedManagerProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public PlayerPresenter get() {
    // Construction comes first and field injection second; the returned object is the instance
    // that was just built.
    return MembersInjectors.injectMembers(
        playerPresenterMembersInjector,
        new PlayerPresenter(
            userManagerProvider.get(),
            recentlyViewedManagerProvider.get(),
            sharedPreferencesManagerProvider.get(),
            repositoryProvider.get(),
            trackerProvider.get()));
  }

  /**
   * Takes the providers in the constructor's order and returns the factory as its Factory
   * interface type.
   */
  public static Factory<PlayerPresenter> create(
      MembersInjector<PlayerPresenter> playerPresenterMembersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<RecentlyViewedManager> recentlyViewedManagerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<IVDataRepository> repositoryProvider,
      Provider<Tracker> trackerProvider) {
    return new PlayerPresenter_Factory(
        playerPresenterMembersInjector,
        userManagerProvider,
        recentlyViewedManagerProvider,
        sharedPreferencesManagerProvider,
        repositoryProvider,
        trackerProvider);
  }
}
