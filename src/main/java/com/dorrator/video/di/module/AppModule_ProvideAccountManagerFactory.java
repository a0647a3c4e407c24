/*
 * Gets the application from its provider and passes it to AppModule.provideAccountManager to
 * obtain the platform AccountManager; create just wraps the constructor.
 */
package com.dorrator.video.di.module;

import android.accounts.AccountManager;

import com.dorrator.video.IVApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AppModule module;

  private final Provider<IVApplication> applicationProvider;

  public AppModule_ProvideAccountManagerFactory(
      AppModule module, Provider<IVApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountManager get() {
    // Each call asks the module again; a null result throws NullPointerException rather than
    // reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideAccountManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountManager> create(
      AppModule module, Provider<IVApplication> applicationProvider) {
    return new AppModule_ProvideAccountManagerFactory(module, applicationProvider);
  }
}
