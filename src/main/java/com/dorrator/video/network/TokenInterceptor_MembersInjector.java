/*
 * Fills the three injected fields of a TokenInterceptor (UserManager, UserAccountManager and
 * AccountManager) from Dagger providers. injectMembers sets all three in one call and asks each
 * provider once. A static helper per field sets that field alone. Each injectMembers call
 * reassigns the fields with values fresh from the providers; whether these are new objects depends
 * on how the providers are scoped.
 */
package com.dorrator.video.network;

import android.accounts.AccountManager;

import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TokenInterceptor_MembersInjector implements MembersInjector<TokenInterceptor> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<UserAccountManager> mUserAccountManagerProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  public TokenInterceptor_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mUserAccountManagerProvider = mUserAccountManagerProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  public static MembersInjector<TokenInterceptor> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<UserAccountManager> mUserAccountManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    return new TokenInterceptor_MembersInjector(
        mUserManagerProvider, mUserAccountManagerProvider, mAccountManagerProvider);
  }

  @Override
  public void injectMembers(TokenInterceptor instance) {
    // A null target fails fast before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, so a provider that throws leaves the later fields
    // unchanged.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static void injectMUserManager(
      TokenInterceptor instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMUserAccountManager(
      TokenInterceptor instance, Provider<UserAccountManager> mUserAccountManagerProvider) {
    instance.mUserAccountManager = mUserAccountManagerProvider.get();
  }

  /**
   * Like the other static helpers, this sets one field and leaves the rest as they are, for
   * callers that inject fields one at a time.
   */
  public static void injectMAccountManager(
      TokenInterceptor instance, Provider<AccountManager> mAccountManagerProvider) {
    instance.mAccountManager = mAccountManagerProvider.get();
  }
}
