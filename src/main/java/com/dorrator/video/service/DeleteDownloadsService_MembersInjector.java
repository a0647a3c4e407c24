/*
 * Fills the offline and user manager fields of a DeleteDownloadsService from two stored providers.
 * create and the constructor only store the providers. injectMembers checks for a null service,
 * then assigns both fields from fresh provider calls. The static methods each set one field from a
 * provider given by the caller.
 */
package com.dorrator.video.service;

import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteDownloadsService_MembersInjector
    implements MembersInjector<DeleteDownloadsService> {
  private final Provider<OfflineManager> mOfflineManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  public DeleteDownloadsService_MembersInjector(
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    this.mOfflineManagerProvider = mOfflineManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<DeleteDownloadsService> create(
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    return new DeleteDownloadsService_MembersInjector(
        mOfflineManagerProvider, mUserManagerProvider);
  }

  /**
   * The service calls this from onCreate, so both fields are set before any intent arrives.
   */
  @Override
  public void injectMembers(DeleteDownloadsService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOfflineManager = mOfflineManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Sets only the offline manager, without checking the service for null.
   */
  public static void injectMOfflineManager(
      DeleteDownloadsService instance, Provider<OfflineManager> mOfflineManagerProvider) {
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  public static void injectMUserManager(
      DeleteDownloadsService instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
