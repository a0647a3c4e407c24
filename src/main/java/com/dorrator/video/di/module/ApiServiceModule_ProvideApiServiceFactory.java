/*
 * Adapts ApiServiceModule's provideApiService to Dagger's Provider interface. Each get() asks the
 * two providers for an OkHttpClient and a GsonConverterFactory, passes both to the module and
 * returns what the module builds. Nothing is cached here, so any sharing of the client, the
 * converter or the service comes from the providers handed in or from the component that wraps
 * this factory.
 */
package com.dorrator.video.di.module;

import com.dorrator.data.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Delegates every get() to ApiServiceModule.provideApiService and caches nothing.
 */
public final class ApiServiceModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ApiServiceModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> converterFactoryProvider;

  public ApiServiceModule_ProvideApiServiceFactory(ApiServiceModule module, Provider<OkHttpClient> clientProvider, Provider<GsonConverterFactory> converterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public ApiService get() {
    // If the module returns null, this throws a NullPointerException with this message, so an
    // injection site never receives null.
    return Preconditions.checkNotNull(
        module.provideApiService(clientProvider.get(), converterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(ApiServiceModule module, Provider<OkHttpClient> clientProvider, Provider<GsonConverterFactory> converterFactoryProvider) {
    return new ApiServiceModule_ProvideApiServiceFactory(module, clientProvider, converterFactoryProvider);
  }
}
