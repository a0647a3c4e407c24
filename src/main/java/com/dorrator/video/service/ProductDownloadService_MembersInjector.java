/*
 * Fills the four injectable fields of a ProductDownloadService from Dagger providers. The
 * providers are stored when the injector is built. injectMembers calls get() on each provider and
 * assigns the result to the matching field. The static inject methods each set one field from a
 * provider passed in.
 */
package com.dorrator.video.service;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDownloadService_MembersInjector
    implements MembersInjector<ProductDownloadService> {
  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<OfflineManager> mOfflineManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  public ProductDownloadService_MembersInjector(
      Provider<IVDataRepository> mRepoProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.mRepoProvider = mRepoProvider;
    this.mOfflineManagerProvider = mOfflineManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  /**
   * Keeps the providers as given; a null provider fails only later, when get() is called on it.
   */
  public static MembersInjector<ProductDownloadService> create(
      Provider<IVDataRepository> mRepoProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new ProductDownloadService_MembersInjector(
        mRepoProvider, mOfflineManagerProvider, mUserManagerProvider, mEventLogManagerProvider);
  }

  @Override
  public void injectMembers(ProductDownloadService instance) {
    // A null service is rejected before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; a throwing provider leaves the earlier fields set
    // and the later ones untouched.
    instance.mRepo = mRepoProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  /**
   * Calls get() once per call; a null instance fails on the field access because there is no null
   * check.
   */
  public static void injectMRepo(
      ProductDownloadService instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMOfflineManager(
      ProductDownloadService instance, Provider<OfflineManager> mOfflineManagerProvider) {
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  public static void injectMUserManager(
      ProductDownloadService instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventLogManager(
      ProductDownloadService instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
