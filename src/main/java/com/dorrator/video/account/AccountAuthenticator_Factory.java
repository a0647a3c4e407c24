/*
 * Dagger factory that builds AccountAuthenticator instances. get() pulls the context,
 * AccountManager and UserAccountManager from their providers and constructs the authenticator. It
 * then runs the members injector on the new object before returning it. create() is a static
 * shortcut for the constructor, used when the component is wired up.
 */
package com.dorrator.video.account;

import android.accounts.AccountManager;
import android.content.Context;

import com.dorrator.video.managers.UserAccountManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountAuthenticator_Factory implements Factory<AccountAuthenticator> {
  private final MembersInjector<AccountAuthenticator> accountAuthenticatorMembersInjector;
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<UserAccountManager> userAccountManagerProvider;
  /**
   * One String provider serves two constructor parameters, the account type and the authority.
   */
  private final Provider<String> accountTypeAndAuthorityProvider;

  public AccountAuthenticator_Factory(MembersInjector<AccountAuthenticator> accountAuthenticatorMembersInjector, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider, Provider<UserAccountManager> userAccountManagerProvider, Provider<String> accountTypeAndAuthorityProvider) {  
    this.accountAuthenticatorMembersInjector = accountAuthenticatorMembersInjector;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.accountTypeAndAuthorityProvider = accountTypeAndAuthorityProvider;
  }

  @Override
  public AccountAuthenticator get() {  
    // The String provider is called twice, once for the account type and once for the authority,
    // so both values come from the same binding. Member injection runs on the constructed object,
    // and that object is what get() returns.
    return MembersInjectors.injectMembers(accountAuthenticatorMembersInjector, new AccountAuthenticator(contextProvider.get(), accountManagerProvider.get(), userAccountManagerProvider.get(), accountTypeAndAuthorityProvider.get(), accountTypeAndAuthorityProvider.get()));
  }

  public static Factory<AccountAuthenticator> create(MembersInjector<AccountAuthenticator> accountAuthenticatorMembersInjector, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider, Provider<UserAccountManager> userAccountManagerProvider, Provider<String> accountTypeAndAuthorityProvider) {  
      return new AccountAuthenticator_Factory(accountAuthenticatorMembersInjector, contextProvider, accountManagerProvider, userAccountManagerProvider, accountTypeAndAuthorityProvider);
  }
}
