/*
 * Lets Dagger obtain the IVApplication from AppModule.provideApplication. Whether each call
 * returns the same instance depends on the module.
 */
package com.dorrator.video.di.module;

import com.dorrator.video.IVApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Delegates every get() to AppModule.provideApplication and caches nothing.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<IVApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IVApplication get() {
    // A null result from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVApplication> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
