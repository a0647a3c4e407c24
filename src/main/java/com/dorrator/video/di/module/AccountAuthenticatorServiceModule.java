/*
 * Dagger module that builds one AccountAuthenticator per component from the application, the
 * platform AccountManager, the UserAccountManager and two named strings, ACCOUNT_TYPE and
 * AUTHORITY, which AppModule binds from build config.
 */
package com.dorrator.video.di.module;

import android.accounts.AccountManager;

import com.dorrator.video.IVApplication;
import com.dorrator.video.account.AccountAuthenticator;
import com.dorrator.video.managers.UserAccountManager;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class AccountAuthenticatorServiceModule {

  @Provides
  @Singleton
  AccountAuthenticator providesAccountAuthenticator(IVApplication application,
                                                    AccountManager accountManager,
                                                    UserAccountManager userAccountManager,
                                                    @Named("ACCOUNT_TYPE") String accountType,
                                                    @Named("AUTHORITY") String authority) {
    return new AccountAuthenticator(application,
            accountManager,
            userAccountManager,
            accountType,
            authority);
  }

}
