/*
 * Dagger members injector for SearchPresenter. It sets the user manager field declared in the base
 * Presenter by handing the stored provider to the base class's injector.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public SearchPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<SearchPresenter> create(Provider<UserManager> mUserManagerProvider) {  
      return new SearchPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {  
    // Refuses a null instance with a NullPointerException instead of injecting nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }
}
