/*
 * Fills a CategoryListFragment's three injected fields, the repository, user manager and event
 * bus, from the providers given at construction. injectMembers sets all three at once and throws
 * on a null instance. Each static inject method sets a single field from a provider passed in.
 * create builds the same injector as the constructor. Each provider is asked once per field per
 * injection, so instance sharing depends on the provider.
 */
package com.dorrator.video.ui.mobile.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CategoryListFragment_MembersInjector
    implements MembersInjector<CategoryListFragment> {
  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventBus> mEventBusProvider;

  public CategoryListFragment_MembersInjector(
      Provider<IVDataRepository> mRepoProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventBus> mEventBusProvider) {
    this.mRepoProvider = mRepoProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<CategoryListFragment> create(
      Provider<IVDataRepository> mRepoProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventBus> mEventBusProvider) {
    return new CategoryListFragment_MembersInjector(
        mRepoProvider, mUserManagerProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(CategoryListFragment instance) {
    // Fails fast with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepo = mRepoProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMRepo(
      CategoryListFragment instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMUserManager(
      CategoryListFragment instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventBus(
      CategoryListFragment instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
