/*
 * Produces IVDataRepository by pulling ApiService and V2ApiService from their providers and
 * passing them to ApiServiceModule.provideDataRepository. The constructor and create only store
 * the module and providers; the work happens in get().
 */
package com.dorrator.video.di.module;

import com.dorrator.data.api.ApiService;
import com.dorrator.data.api.V2ApiService;
import com.dorrator.data.model.repository.IVDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceModule_ProvideDataRepositoryFactory
    implements Factory<IVDataRepository> {
  private final ApiServiceModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<V2ApiService> v2ApiServiceProvider;

  public ApiServiceModule_ProvideDataRepositoryFactory(
      ApiServiceModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<V2ApiService> v2ApiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.v2ApiServiceProvider = v2ApiServiceProvider;
  }

  @Override
  public IVDataRepository get() {
    // ApiService is fetched before V2ApiService; each call builds a new repository, and a null
    // from the module raises NullPointerException with the given message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideDataRepository(apiServiceProvider.get(), v2ApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVDataRepository> create(
      ApiServiceModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<V2ApiService> v2ApiServiceProvider) {
    return new ApiServiceModule_ProvideDataRepositoryFactory(
        module, apiServiceProvider, v2ApiServiceProvider);
  }
}
