/*
 * Wraps AppModule.provideAccountAuthority as a Provider of String for Dagger, calling the module
 * again on each get().
 */
package com.dorrator.video.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Delegates every get() to AppModule.provideAccountAuthority and caches nothing.
 */
public final class AppModule_ProvideAccountAuthorityFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideAccountAuthorityFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // A null authority fails here with a NullPointerException, so consumers never receive null.
    return Preconditions.checkNotNull(
        module.provideAccountAuthority(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvideAccountAuthorityFactory(module);
  }
}
