/*
 * Sets the five @Inject manager fields of a ProductDetailsAdapter from Provider objects. The
 * constructor stores one Provider per field. injectMembers then calls get on each provider in a
 * fixed order and assigns the results directly to the adapter's package-private fields, which
 * works because this class sits in the same package. The static inject methods do the same for a
 * single field, and create is a plain factory for the injector.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsAdapter_MembersInjector implements MembersInjector<ProductDetailsAdapter> {
  /**
   * There is one provider per injected field, kept for the injector's lifetime, so every
   * injectMembers call asks them again. Whether get returns a shared or a fresh instance depends
   * on how each provider is bound.
   */
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<UserAccountManager> mUserAccountManagerProvider;
  private final Provider<FavoritesManager> mFavoritesManagerProvider;
  private final Provider<OfflineManager> mOfflineManagerProvider;
  private final Provider<EventLogManager> mEventLogManagerProvider;

  public ProductDetailsAdapter_MembersInjector(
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
  public void injectMembers(ProductDetailsAdapter instance) {
    // A null adapter is rejected with a NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  public static MembersInjector<ProductDetailsAdapter> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<FavoritesManager> mFavoritesManagerProvider,
      Provider<OfflineManager> mOfflineManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new ProductDetailsAdapter_MembersInjector(mUserManagerProvider, mUserAccountManagerProvider, mFavoritesManagerProvider, mOfflineManagerProvider, mEventLogManagerProvider);
  }

  /**
   * Each of these static methods sets just one field and leaves the other four as they were.
   */
  public static void injectMUserManager(ProductDetailsAdapter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(ProductDetailsAdapter instance, Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  public static void injectMFavoritesManager(ProductDetailsAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMOfflineManager(ProductDetailsAdapter instance, Provider<OfflineManager> mOfflineManagerProvider) {
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  public static void injectMEventLogManager(ProductDetailsAdapter instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
