/*
 * Fills the injected fields of a CategorizableListPresenter from Providers. injectMembers first
 * passes the instance to Presenter_MembersInjector.injectMUserManager and then assigns this
 * class's own mUserManager and mRepo. Those fields are package-private, so this class in the same
 * package can set them directly, and the static helpers each set one of them.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategorizableListPresenter_MembersInjector implements MembersInjector<CategorizableListPresenter> {
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<IVDataRepository> mRepoProvider;

  public CategorizableListPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
    this.mRepoProvider = mRepoProvider;
  }

  public static MembersInjector<CategorizableListPresenter> create(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider) {  
    return new CategorizableListPresenter_MembersInjector(mUserManagerProvider, mRepoProvider);
  }

  @Override
  public void injectMembers(CategorizableListPresenter instance) {  
    // A null instance is rejected with a NullPointerException before any Provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
    // Each Provider is asked for its value at injection time, and the presenter keeps whatever
    // instance it returned then.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mRepo = mRepoProvider.get();
  }

  public static void injectMUserManager(CategorizableListPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMRepo(CategorizableListPresenter instance, Provider<IVDataRepository> mRepoProvider) {
    instance.mRepo = mRepoProvider.get();
  }
}
