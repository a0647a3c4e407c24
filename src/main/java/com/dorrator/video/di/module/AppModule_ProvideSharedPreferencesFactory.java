/*
 * Produces SharedPreferences in two steps: it asks the application provider for the IVApplication,
 * then passes it to AppModule.provideSharedPreferences. Nothing is cached here, so each get()
 * repeats both calls.
 */
package com.dorrator.video.di.module;

import android.content.SharedPreferences;

import com.dorrator.video.IVApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Delegates every get() to AppModule.provideSharedPreferences and caches nothing.
 */
public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<IVApplication> applicationProvider;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module, Provider<IVApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The application is fetched before the module is called. A null preferences result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module, Provider<IVApplication> applicationProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }
}
