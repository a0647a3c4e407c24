/*
 * Reads UserManager from its provider and passes it to AppModule.provideRecentlyViewedManager,
 * keeping no instance between calls; create just wraps the constructor.
 */
package com.dorrator.video.di.module;

import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRecentlyViewedManagerFactory
    implements Factory<RecentlyViewedManager> {
  private final AppModule module;

  private final Provider<UserManager> userManagerProvider;

  public AppModule_ProvideRecentlyViewedManagerFactory(
      AppModule module, Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public RecentlyViewedManager get() {
    // The provider is asked on every call, and a null from the module throws NullPointerException
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.provideRecentlyViewedManager(userManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecentlyViewedManager> create(
      AppModule module, Provider<UserManager> userManagerProvider) {
    return new AppModule_ProvideRecentlyViewedManagerFactory(module, userManagerProvider);
  }
}
