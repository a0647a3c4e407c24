/*
 * Supplies ProductDetailsPresenter instances to dependency injection. get builds one with the
 * no-argument constructor, then runs the members injector on it, so its @Inject fields are filled
 * before it is returned.
 */
package com.dorrator.video.ui.mobile.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProductDetailsPresenter_Factory implements Factory<ProductDetailsPresenter> {
  private final MembersInjector<ProductDetailsPresenter> productDetailsPresenterMembersInjector;

  public ProductDetailsPresenter_Factory(
      MembersInjector<ProductDetailsPresenter> productDetailsPresenterMembersInjector) {
    this.productDetailsPresenterMembersInjector = productDetailsPresenterMembersInjector;
  }

  @Override
  public ProductDetailsPresenter get() {
    // A new presenter is built on every call; the factory caches none.
    return MembersInjectors.injectMembers(
        productDetailsPresenterMembersInjector, new ProductDetailsPresenter());
  }

  public static Factory<ProductDetailsPresenter> create(
      MembersInjector<ProductDetailsPresenter> productDetailsPresenterMembersInjector) {
    return new ProductDetailsPresenter_Factory(productDetailsPresenterMembersInjector);
  }
}
