/*
 * Fills the five @Inject manager fields of PlayerDetailsAdapter, each from its own Provider, when
 * the adapter's constructor asks the app component to inject it. injectMembers rejects a null
 * instance with a NullPointerException before any field is touched, then sets the fields in a
 * fixed order. Each static inject method sets just one field, and create is a factory that calls
 * the constructor. Every provider's get() is called at injection time, so the adapter keeps
 * whatever instance its provider returns then.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerDetailsAdapter_MembersInjector implements MembersInjector<PlayerDetailsAdapter> {
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<UserAccountManager> mUserAccountManagerProvider;
  private final Provider<FavoritesManager> mFavoritesManagerProvider;
  private final Provider<OfflineManager> mOfflineManagerProvider;
  private final Provider<EventLogManager> mEventLogManagerProvider;
  /**
   * Keeps the providers unresolved; no manager is obtained until injectMembers runs.
   */
  public PlayerDetailsAdapter_MembersInjector(
      Provider<UserManager> mUserManagerProvider, 
      Provider<UserAccountManager> mUserAccountManagerProvider, 
      Provider<FavoritesManager> mFavoritesManagerProvider, 
      Provider<OfflineManager> mOfflineManagerProvider, 
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mUserAccountManagerProvider = mUserAccountManagerProvider;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mOfflineManagerProvider = mOfflineManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  @Override
  public void injectMembers(PlayerDetailsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  /**
   * Takes the same five providers in the same order as the constructor and simply calls it.
   */
  public static MembersInjector<PlayerDetailsAdapter> create(
      Provider<UserManager> mUserManagerProvider, 
      Provider<UserAccountManager> mUserAccountManagerProvider, 
      Provider<FavoritesManager> mFavoritesManagerProvider, 
      Provider<OfflineManager> mOfflineManagerProvider, 
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new PlayerDetailsAdapter_MembersInjector(mUserManagerProvider, mUserAccountManagerProvider, mFavoritesManagerProvider, mOfflineManagerProvider, mEventLogManagerProvider);
  }

  /**
   * Sets only mUserManager and leaves the other fields alone. It has no null check, so a null
   * instance fails on the assignment.
   */
  public static void injectMUserManager(PlayerDetailsAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(PlayerDetailsAdapter instance, Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  public static void injectMFavoritesManager(PlayerDetailsAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMOfflineManager(PlayerDetailsAdapter instance, Provider<OfflineManager> mOfflineManagerProvider) {
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  public static void injectMEventLogManager(PlayerDetailsAdapter instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
