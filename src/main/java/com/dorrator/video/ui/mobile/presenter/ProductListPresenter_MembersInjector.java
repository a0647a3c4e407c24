/*
 * Injects a ProductListPresenter by delegating to the Presenter base-class injection of the user
 * manager; it sets no field of its own.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.video.base.Presenter_MembersInjector;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListPresenter_MembersInjector
    implements MembersInjector<ProductListPresenter> {
  private final Provider<UserManager> mUserManagerProvider;

  public ProductListPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(ProductListPresenter instance) {
    // A null instance fails with NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the base-class user manager injection applies to this presenter.
    Presenter_MembersInjector.injectMUserManager(instance, mUserManagerProvider);
  }

  public static MembersInjector<ProductListPresenter> create(
      Provider<UserManager> mUserManagerProvider) {
    return new ProductListPresenter_MembersInjector(mUserManagerProvider);
  }
}
