/*
 * Reads UserManager from its provider and passes it to AppModule.provideFavoritesManager; create
 * only wraps the constructor.
 */
package com.dorrator.video.di.module;

import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFavoritesManagerFactory implements Factory<FavoritesManager> {
  private final AppModule module;

  private final Provider<UserManager> userManagerProvider;

  public AppModule_ProvideFavoritesManagerFactory(
      AppModule module, Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public FavoritesManager get() {
    // Builds a new FavoritesManager on every call, since this factory keeps none; a null from the
    // module throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideFavoritesManager(userManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FavoritesManager> create(
      AppModule module, Provider<UserManager> userManagerProvider) {
    return new AppModule_ProvideFavoritesManagerFactory(module, userManagerProvider);
  }
}
