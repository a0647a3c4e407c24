/*
 * Hands Dagger the GsonConverterFactory that ApiServiceModule builds. It holds only the module and
 * calls it afresh on each get().
 */
package com.dorrator.video.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Delegates every get() to ApiServiceModule.provideGsonConverterFactory and caches nothing.
 */
public final class ApiServiceModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final ApiServiceModule module;

  public ApiServiceModule_ProvideGsonConverterFactoryFactory(ApiServiceModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    // If provideGsonConverterFactory returns null, get() throws a NullPointerException with this
    // message instead of returning null.
    return Preconditions.checkNotNull(
        module.provideGsonConverterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory> create(ApiServiceModule module) {
    return new ApiServiceModule_ProvideGsonConverterFactoryFactory(module);
  }
}
