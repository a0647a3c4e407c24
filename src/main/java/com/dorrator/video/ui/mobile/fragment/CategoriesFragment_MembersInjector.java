/*
 * Fills a CategoriesFragment's three injected fields, the user manager, event bus and data
 * repository, from the providers given at construction. injectMembers sets all three in one pass
 * and rejects a null instance. The static inject methods each set one field from a provider passed
 * in. create builds the same injector as the constructor. Each injection calls the provider's get
 * once per field, so whether instances are shared depends on the provider.
 */
package com.dorrator.video.ui.mobile.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CategoriesFragment_MembersInjector
    implements MembersInjector<CategoriesFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<IVDataRepository> mRepositoryProvider;

  public CategoriesFragment_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<IVDataRepository> mRepositoryProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<CategoriesFragment> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<IVDataRepository> mRepositoryProvider) {
    return new CategoriesFragment_MembersInjector(
        mUserManagerProvider, mEventBusProvider, mRepositoryProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMUserManager(
      CategoriesFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventBus(CategoriesFragment instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMRepository(
      CategoriesFragment instance, Provider<IVDataRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
