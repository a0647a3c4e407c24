/*
 * Dagger members injector for ProductDetailsPresenter. It fills the user manager field declared in
 * the base Presenter by handing the stored provider to the base class's own injector.
 */
package com.dorrator.video.ui.tv.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsPresenter_MembersInjector implements MembersInjector<ProductDetailsPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public ProductDetailsPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {  
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<ProductDetailsPresenter> create(Provider<UserManager> mUserManagerProvider) {  
      return new ProductDetailsPresenter_MembersInjector(mUserManagerProvider);
  }

  @Override
  public void injectMembers(ProductDetailsPresenter instance) {  
    // A null instance is rejected with a NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }
}
