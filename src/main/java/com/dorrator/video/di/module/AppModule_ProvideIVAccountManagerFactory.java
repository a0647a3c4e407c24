/*
 * Holds AppModule plus providers for the platform AccountManager and the two named strings, and in
 * get() passes their values to provideIVAccountManager to build a UserAccountManager. Construction
 * only stores references.
 */
package com.dorrator.video.di.module;

import android.accounts.AccountManager;

import com.dorrator.video.managers.UserAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIVAccountManagerFactory
    implements Factory<UserAccountManager> {
  private final AppModule module;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Both string providers have type String, so only argument order separates account type from
   * authority; mixing them up in create compiles but passes the values reversed.
   */
  private final Provider<String> accountTypeProvider;

  private final Provider<String> authorityProvider;

  public AppModule_ProvideIVAccountManagerFactory(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<String> accountTypeProvider,
      Provider<String> authorityProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.accountTypeProvider = accountTypeProvider;
    this.authorityProvider = authorityProvider;
  }

  @Override
  public UserAccountManager get() {
    // A null from the module throws NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideIVAccountManager(
            accountManagerProvider.get(), accountTypeProvider.get(), authorityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAccountManager> create(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<String> accountTypeProvider,
      Provider<String> authorityProvider) {
    return new AppModule_ProvideIVAccountManagerFactory(
        module, accountManagerProvider, accountTypeProvider, authorityProvider);
  }
}
