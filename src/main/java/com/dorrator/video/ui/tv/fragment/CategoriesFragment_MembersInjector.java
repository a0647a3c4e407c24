/*
 * Fills the three @Inject fields of a CategoriesFragment from Dagger providers. create wraps the
 * providers, and injectMembers calls get on each provider once per injection and assigns the
 * result, so the fragment holds whatever instance each provider hands out at that moment. The
 * static inject methods each set a single field from a given provider. CategoriesFragment.onCreate
 * relies on this injection before it uses the tracker.
 */
package com.dorrator.video.ui.tv.fragment;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<Tracker> mTrackerProvider;

  public CategoriesFragment_MembersInjector(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider, Provider<Tracker> mTrackerProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<CategoriesFragment> create(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider, Provider<Tracker> mTrackerProvider) {  
      return new CategoriesFragment_MembersInjector(mUserManagerProvider, mRepoProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {  
    // A null fragment is rejected before any provider is asked for an instance.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only this field from the given provider, leaving the fragment's other fields unchanged.
   */
  public static void injectMUserManager(CategoriesFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRepo(CategoriesFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMTracker(CategoriesFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
