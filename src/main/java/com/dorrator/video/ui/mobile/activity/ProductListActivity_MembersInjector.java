package com.dorrator.video.ui.mobile.activity;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.presenter.ProductListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProductListActivity's presenter, user manager and event log manager, one get() per field on each
 * injection.
 */
public final class ProductListActivity_MembersInjector implements MembersInjector<ProductListActivity> {
  private final Provider<ProductListPresenter> mPresenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  public ProductListActivity_MembersInjector(
      Provider<ProductListPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  public static MembersInjector<ProductListActivity> create(
      Provider<ProductListPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new ProductListActivity_MembersInjector(mPresenterProvider, mUserManagerProvider, mEventLogManagerProvider);
  }

  @Override
  public void injectMembers(ProductListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  public static void injectMPresenter(ProductListActivity instance, Provider<ProductListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMUserManager(ProductListActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventLogManager(ProductListActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
