/*
 * Fills the five @Inject fields of ProfileFragment from Dagger providers. injectMembers takes one
 * value from each provider in declaration order and writes it straight into the package-visible
 * fields. A null fragment raises NullPointerException before any provider is touched. The static
 * injectM helpers each set a single field from its own provider.
 */
package com.dorrator.video.ui.tv.fragment;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<IVDataRepository> mRepoProvider;
  private final Provider<FavoritesManager> mFavoritesManagerProvider;
  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;
  private final Provider<Tracker> mTrackerProvider;

  public ProfileFragment_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the result as a
   * MembersInjector.
   */
  public static MembersInjector<ProfileFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    return new ProfileFragment_MembersInjector(
        mUserManagerProvider,
        mRepoProvider,
        mFavoritesManagerProvider,
        mRecentlyViewedManagerProvider,
        mTrackerProvider);
  }

  /**
   * Whether each get() returns a new or a shared instance depends on how that provider is scoped
   * in the component.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment order follows the field declarations; no field is checked for an existing
    // value, so calling this again overwrites all five.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Each of these helpers reads only its own provider and leaves the other fields untouched.
   */
  public static void injectMUserManager(
      ProfileFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRepo(
      ProfileFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMFavoritesManager(
      ProfileFragment instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      ProfileFragment instance,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMTracker(
      ProfileFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
