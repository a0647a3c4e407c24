/*
 * Stores the module with providers for the shared OkHttpClient and Gson converter and, in get(),
 * passes both into provideV2ApiSerivce. The constructor and create are equivalent and do nothing
 * beyond storing references.
 */
package com.dorrator.video.di.module;

import com.dorrator.data.api.V2ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceModule_ProvideV2ApiSerivceFactory
    implements Factory<V2ApiService> {
  private final ApiServiceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public ApiServiceModule_ProvideV2ApiSerivceFactory(
      ApiServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public V2ApiService get() {
    // The client is requested before the converter; each call builds a new Retrofit instance and
    // service, and a null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideV2ApiSerivce(okHttpClientProvider.get(), gsonConverterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<V2ApiService> create(
      ApiServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ApiServiceModule_ProvideV2ApiSerivceFactory(
        module, okHttpClientProvider, gsonConverterFactoryProvider);
  }
}
