/*
 * Fills the three injected manager fields of a ListCardView from Dagger providers. create and the
 * constructor store one Provider per field. injectMembers rejects a null instance with a
 * NullPointerException and then calls get on each provider in turn, so each injection asks the
 * providers again rather than reusing earlier results. The static inject methods each set a single
 * field from a given provider, for callers that inject fields one at a time.
 */
package com.dorrator.video.ui.widget;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListCardView_MembersInjector implements MembersInjector<ListCardView> {
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

  public ListCardView_MembersInjector(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
  }

  public static MembersInjector<ListCardView> create(
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    return new ListCardView_MembersInjector(mFavoritesManagerProvider, mUserManagerProvider, mRecentlyViewedManagerProvider);
  }

  @Override
  public void injectMembers(ListCardView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs before its field is written, so a provider that throws leaves the fields after
    // it unset.
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }

  public static void injectMFavoritesManager(ListCardView instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMUserManager(ListCardView instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRecentlyViewedManager(ListCardView instance, Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
    instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
  }
}
