/*
 * Fills the three injected fields of MainBrowseFragment from Dagger providers. injectMembers takes
 * one value from each provider per call and assigns it directly. This works because the fields are
 * package-private and this class shares their package. The static injectM* helpers set a single
 * field the same way.
 */
package com.dorrator.video.ui.tv.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MainBrowseFragment_MembersInjector implements MembersInjector<MainBrowseFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<IVDataRepository> mRepoProvider;

  private final Provider<EventBus> mEventBusProvider;

  public MainBrowseFragment_MembersInjector(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider, Provider<EventBus> mEventBusProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<MainBrowseFragment> create(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider, Provider<EventBus> mEventBusProvider) {  
      return new MainBrowseFragment_MembersInjector(mUserManagerProvider, mRepoProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(MainBrowseFragment instance) {  
    // A null fragment fails at once with an explicit message, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * Each helper calls get() on the given provider every time, so whether the instance is shared
   * depends on that provider.
   */
  public static void injectMUserManager(MainBrowseFragment instance, Provider<UserManager> mUserManagerProvider) {  
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRepo(MainBrowseFragment instance, Provider<IVDataRepository> mRepoProvider) {  
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMEventBus(MainBrowseFragment instance, Provider<EventBus> mEventBusProvider) {  
    instance.mEventBus = mEventBusProvider.get();
  }
}
