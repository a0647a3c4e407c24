/*
 * Fills the @Inject fields of a ProductDetailsPresenter from four providers. injectMembers first
 * runs the Presenter base-class injection with the user manager provider. It then sets the
 * repository, recently-viewed manager, user manager and tracker. The static inject methods each
 * set a single field on their own.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsPresenter_MembersInjector
    implements MembersInjector<ProductDetailsPresenter> {
  /**
   * Read both by the base-class injection and for this class's own mUserManager field.
   */
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<IVDataRepository> mRepoProvider;
  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;
  private final Provider<Tracker> mTrackerProvider;

  public ProductDetailsPresenter_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public void injectMembers(ProductDetailsPresenter instance) {
    // A null instance fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection runs first, then the subclass fields below.
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
    instance.mRepo = mRepoProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    // This asks the provider again, so unless the provider returns a shared instance, this may
    // differ from the one the base class received.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Static entry point taking the providers in the same order as the constructor.
   */
  public static MembersInjector<ProductDetailsPresenter> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<IVDataRepository> mRepoProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    return new ProductDetailsPresenter_MembersInjector(
        mUserManagerProvider, mRepoProvider, mRecentlyViewedManagerProvider, mTrackerProvider);
  }

  /**
   * Sets only the repository, reading its provider once.
   */
  public static void injectMRepo(
      ProductDetailsPresenter instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      ProductDetailsPresenter instance,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMUserManager(
      ProductDetailsPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMTracker(
      ProductDetailsPresenter instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
