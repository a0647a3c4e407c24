/*
 * Fills the three manager fields of a DownloadNotificationReceiver from providers. The
 * constructor, or create, stores one provider per field. injectMembers rejects a null receiver and
 * then asks each provider for a value and assigns it. The static methods each set a single field
 * from a provider supplied by the caller and leave the other fields as they are. The fields are
 * package-private, so this class in the same package can assign them directly.
 */
package com.dorrator.video.receiver;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadNotificationReceiver_MembersInjector
    implements MembersInjector<DownloadNotificationReceiver> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<OfflineManager> mOfflineManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  public DownloadNotificationReceiver_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mOfflineManagerProvider = mOfflineManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  public static MembersInjector<DownloadNotificationReceiver> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new DownloadNotificationReceiver_MembersInjector(
        mUserManagerProvider, mOfflineManagerProvider, mEventLogManagerProvider);
  }

  /**
   * Every call asks the providers again, so whether two receivers share a manager depends only on
   * what each provider returns.
   */
  @Override
  public void injectMembers(DownloadNotificationReceiver instance) {
    // A null receiver fails fast with NullPointerException instead of failing on the first
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  /**
   * Sets only the user manager, with no null check on the receiver.
   */
  public static void injectMUserManager(
      DownloadNotificationReceiver instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMOfflineManager(
      DownloadNotificationReceiver instance, Provider<OfflineManager> mOfflineManagerProvider) {
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  public static void injectMEventLogManager(
      DownloadNotificationReceiver instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
