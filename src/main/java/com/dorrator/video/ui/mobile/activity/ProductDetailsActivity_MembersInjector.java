/*
 * Sets ProductDetailsActivity's three injected fields directly from their providers. injectMembers
 * fills all three, and each static inject method fills a single field. Every call asks its
 * provider again, so whether instances are shared depends on how each provider is scoped.
 */
package com.dorrator.video.ui.mobile.activity;

import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.presenter.ProductDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProductDetailsActivity's presenter, user manager and event log manager, one get() per field on each
 * injection.
 */
public final class ProductDetailsActivity_MembersInjector implements MembersInjector<ProductDetailsActivity> {
  private final Provider<ProductDetailsPresenter> mPresenterProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<EventLogManager> mEventLogManagerProvider;

  /**
   * Keeps only the providers; no value is fetched until injection.
   */
  public ProductDetailsActivity_MembersInjector(
      Provider<ProductDetailsPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mEventLogManagerProvider = mEventLogManagerProvider;
  }

  public static MembersInjector<ProductDetailsActivity> create(
      Provider<ProductDetailsPresenter> mPresenterProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<EventLogManager> mEventLogManagerProvider) {
    return new ProductDetailsActivity_MembersInjector(mPresenterProvider, mUserManagerProvider, mEventLogManagerProvider);
  }

  @Override
  public void injectMembers(ProductDetailsActivity instance) {
    // A null activity throws here, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order: presenter, user manager, event log manager. If one
    // provider throws, the fields after it stay unset.
    instance.mPresenter = mPresenterProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }

  /**
   * Sets only the presenter field. There is no null check, so a null instance fails on the
   * assignment itself, with no message.
   */
  public static void injectMPresenter(ProductDetailsActivity instance, Provider<ProductDetailsPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMUserManager(ProductDetailsActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMEventLogManager(ProductDetailsActivity instance, Provider<EventLogManager> mEventLogManagerProvider) {
    instance.mEventLogManager = mEventLogManagerProvider.get();
  }
}
