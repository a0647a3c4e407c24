/*
 * Dagger members injector for AccountAuthenticatorService. It fills the service's public
 * mAuthenticator field from a provider when injectMembers is called, which is what the service's
 * onCreate triggers through the application component.
 */
package com.dorrator.video.account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountAuthenticatorService_MembersInjector implements MembersInjector<AccountAuthenticatorService> {
  private final Provider<AccountAuthenticator> mAuthenticatorProvider;

  public AccountAuthenticatorService_MembersInjector(Provider<AccountAuthenticator> mAuthenticatorProvider) {  
    this.mAuthenticatorProvider = mAuthenticatorProvider;
  }

  public static MembersInjector<AccountAuthenticatorService> create(Provider<AccountAuthenticator> mAuthenticatorProvider) {  
      return new AccountAuthenticatorService_MembersInjector(mAuthenticatorProvider);
  }

  @Override
  public void injectMembers(AccountAuthenticatorService instance) {  
    // A null target fails at once with a NullPointerException instead of partway through
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call draws a value from the provider, so whether instances are shared depends on the
    // provider's scope.
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }

}
