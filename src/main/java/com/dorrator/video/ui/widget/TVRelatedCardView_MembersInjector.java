/*
 * Fills the two manager fields of TVRelatedCardView from Dagger providers. injectMembers rejects a
 * null card and then sets both fields, while the static methods each set one field from a given
 * provider.
 */
package com.dorrator.video.ui.widget;

import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVRelatedCardView_MembersInjector
    implements MembersInjector<TVRelatedCardView> {
  /**
   * get is called on these providers at each injection, so whether cards share one manager depends
   * on the providers' scope.
   */
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  public TVRelatedCardView_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
  }

  /**
   * Factory that only wraps the two providers; no manager is fetched until injection.
   */
  public static MembersInjector<TVRelatedCardView> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    return new TVRelatedCardView_MembersInjector(
        mUserManagerProvider, mRecentlyViewedManagerProvider);
  }

  @Override
  public void injectMembers(TVRelatedCardView instance) {
    // A null card fails here with NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  /**
   * Sets only the user manager, leaving the other field as it was.
   */
  public static void injectMUserManager(
      TVRelatedCardView instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(
      TVRelatedCardView instance,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }
}
