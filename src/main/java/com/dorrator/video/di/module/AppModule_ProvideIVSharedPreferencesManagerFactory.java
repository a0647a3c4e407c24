/*
 * Takes SharedPreferences from its provider and wraps it through
 * AppModule.provideIVSharedPreferencesManager; create is the same as calling the constructor.
 */
package com.dorrator.video.di.module;

import android.content.SharedPreferences;

import com.dorrator.video.managers.SharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIVSharedPreferencesManagerFactory
    implements Factory<SharedPreferencesManager> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideIVSharedPreferencesManagerFactory(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferencesManager get() {
    // No instance is kept, so each call wraps the preferences again in a new manager; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideIVSharedPreferencesManager(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesManager> create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideIVSharedPreferencesManagerFactory(module, preferencesProvider);
  }
}
