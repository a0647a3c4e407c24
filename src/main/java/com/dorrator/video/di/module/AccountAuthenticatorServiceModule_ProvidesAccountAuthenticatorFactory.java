/*
 * Lets Dagger create AccountAuthenticator instances by holding the module and one Provider per
 * argument of providesAccountAuthenticator. The constructor and the static create method do the
 * same thing: they only store the references. Each get() pulls every argument from its provider,
 * calls the module method and refuses a null result.
 */
package com.dorrator.video.di.module;

import android.accounts.AccountManager;

import com.dorrator.video.IVApplication;
import com.dorrator.video.account.AccountAuthenticator;
import com.dorrator.video.managers.UserAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountAuthenticatorServiceModule_ProvidesAccountAuthenticatorFactory
    implements Factory<AccountAuthenticator> {
  private final AccountAuthenticatorServiceModule module;

  private final Provider<IVApplication> applicationProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<UserAccountManager> userAccountManagerProvider;

  /**
   * Both string providers have the same type, so only position tells account type from authority;
   * swapping them in a call to create or the constructor would pass the values the wrong way
   * round.
   */
  private final Provider<String> accountTypeProvider;

  private final Provider<String> authorityProvider;

  public AccountAuthenticatorServiceModule_ProvidesAccountAuthenticatorFactory(
      AccountAuthenticatorServiceModule module,
      Provider<IVApplication> applicationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<String> accountTypeProvider,
      Provider<String> authorityProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.accountTypeProvider = accountTypeProvider;
    this.authorityProvider = authorityProvider;
  }

  @Override
  public AccountAuthenticator get() {
    // Keeps no instance: every call runs the module method again. Providers are read left to
    // right, so if one throws, the later ones are never asked; a null from the module raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesAccountAuthenticator(
            applicationProvider.get(),
            accountManagerProvider.get(),
            userAccountManagerProvider.get(),
            accountTypeProvider.get(),
            authorityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountAuthenticator> create(
      AccountAuthenticatorServiceModule module,
      Provider<IVApplication> applicationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<String> accountTypeProvider,
      Provider<String> authorityProvider) {
    return new AccountAuthenticatorServiceModule_ProvidesAccountAuthenticatorFactory(
        module,
        applicationProvider,
        accountManagerProvider,
        userAccountManagerProvider,
        accountTypeProvider,
        authorityProvider);
  }
}
