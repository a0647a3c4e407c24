/*
 * Supplies ProductListPresenter instances. get constructs one with its no-argument constructor and
 * runs the members injector on it before returning it, so callers receive a presenter whose fields
 * are already injected.
 */
package com.dorrator.video.ui.mobile.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProductListPresenter_Factory implements Factory<ProductListPresenter> {
  private final MembersInjector<ProductListPresenter> productListPresenterMembersInjector;

  public ProductListPresenter_Factory(
      MembersInjector<ProductListPresenter> productListPresenterMembersInjector) {
    this.productListPresenterMembersInjector = productListPresenterMembersInjector;
  }

  @Override
  public ProductListPresenter get() {
    // Each call builds a fresh presenter; nothing is cached.
    return MembersInjectors.injectMembers(
        productListPresenterMembersInjector, new ProductListPresenter());
  }

  public static Factory<ProductListPresenter> create(
      MembersInjector<ProductListPresenter> productListPresenterMembersInjector) {
    return new ProductListPresenter_Factory(productListPresenterMembersInjector);
  }
}
