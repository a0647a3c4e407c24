/*
 * Passes the application from its provider to AppModule.provideOfflineManager; the constructor and
 * create only store the module and provider.
 */
package com.dorrator.video.di.module;

import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.OfflineManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOfflineManagerFactory implements Factory<OfflineManager> {
  private final AppModule module;

  private final Provider<IVApplication> applicationProvider;

  public AppModule_ProvideOfflineManagerFactory(
      AppModule module, Provider<IVApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OfflineManager get() {
    // Each call creates another OfflineManager; a null from the module throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideOfflineManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfflineManager> create(
      AppModule module, Provider<IVApplication> applicationProvider) {
    return new AppModule_ProvideOfflineManagerFactory(module, applicationProvider);
  }
}
