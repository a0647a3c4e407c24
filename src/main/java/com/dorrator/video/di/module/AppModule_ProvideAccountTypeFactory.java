/*
 * Supplies the account type string from AppModule.provideAccountType to Dagger and holds only the
 * module.
 */
package com.dorrator.video.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Delegates every get() to AppModule.provideAccountType and caches nothing.
 */
public final class AppModule_ProvideAccountTypeFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideAccountTypeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // A null account type throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(
        module.provideAccountType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvideAccountTypeFactory(module);
  }
}
