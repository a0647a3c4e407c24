/*
 * Passes the application from its provider to AppModule.provideTracker, which makes a Tracker from
 * the global_tracker resource; create just wraps the constructor.
 */
package com.dorrator.video.di.module;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.video.IVApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final AppModule module;

  private final Provider<IVApplication> applicationProvider;

  public AppModule_ProvideTrackerFactory(
      AppModule module, Provider<IVApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Tracker get() {
    // Each call asks the module for a new Tracker; a null result throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideTracker(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(
      AppModule module, Provider<IVApplication> applicationProvider) {
    return new AppModule_ProvideTrackerFactory(module, applicationProvider);
  }
}
