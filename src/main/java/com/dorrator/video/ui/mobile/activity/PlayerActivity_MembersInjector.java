/*
 * Assigns PlayerActivity's injected fields from the seven providers passed in at construction;
 * create() only wraps the constructor. injectMembers() must run on an activity before any of those
 * fields are read, and each call replaces all seven fields with new get() results. The fields are
 * written directly, so they must stay non-private and in this package.
 */
package com.dorrator.video.ui.mobile.activity;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.service.IVPlayerServiceConnection;
import com.dorrator.video.ui.mobile.presenter.PlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the seven injected fields of PlayerActivity. Each injection calls get() once per field, so
 * whether instances are shared depends on each provider.
 */
public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  /**
   * There is one provider per injected field, and each name matches the PlayerActivity field it
   * fills.
   */
  private final Provider<PlayerPresenter> mPresenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<OfflineManager> mOfflineManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  private final Provider<IVPlayerServiceConnection> mPlayerServiceConnectionProvider;

  private final Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until injectMembers runs.
   */
  public PlayerActivity_MembersInjector(
      Provider<PlayerPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<IVPlayerServiceConnection> mPlayerServiceConnectionProvider,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mOfflineManagerProvider = mOfflineManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mPlayerServiceConnectionProvider = mPlayerServiceConnectionProvider;
    this.mSharedPreferencesManagerProvider = mSharedPreferencesManagerProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor, which it simply calls.
   */
  public static MembersInjector<PlayerActivity> create(
      Provider<PlayerPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<IVPlayerServiceConnection> mPlayerServiceConnectionProvider,
      Provider<SharedPreferencesManager> mSharedPreferencesManagerProvider) {
    return new PlayerActivity_MembersInjector(
        mPresenterProvider,
        mUserManagerProvider,
        mOfflineManagerProvider,
        mEventLogManagerProvider,
        mRecentlyViewedManagerProvider,
        mPlayerServiceConnectionProvider,
        mSharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    // A null activity fails fast with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order, not the constructor's order, so providers with side effects
    // run in this sequence. If a provider throws, the fields after it stay unset.
    instance.mPresenter = mPresenterProvider.get();
    instance.mPlayerServiceConnection = mPlayerServiceConnectionProvider.get();
    instance.mSharedPreferencesManager = mSharedPreferencesManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
