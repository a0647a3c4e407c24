/*
 * Asks its provider for the application and hands it to provideOkHttpClient, which needs it to
 * build the TokenInterceptor; create is a shorthand for the constructor.
 */
package com.dorrator.video.di.module;

import com.dorrator.video.IVApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiServiceModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final ApiServiceModule module;

  private final Provider<IVApplication> applicationProvider;

  public ApiServiceModule_ProvideOkHttpClientFactory(
      ApiServiceModule module, Provider<IVApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // No caching here: each call builds a new client, and a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ApiServiceModule module, Provider<IVApplication> applicationProvider) {
    return new ApiServiceModule_ProvideOkHttpClientFactory(module, applicationProvider);
  }
}
