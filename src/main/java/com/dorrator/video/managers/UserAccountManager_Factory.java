/*
 * Builds UserAccountManager instances for Dagger from a provider of the platform AccountManager
 * and a single String provider. That one String provider is read twice per build, once for the
 * account type and once for the authority, so both values come from the same source; if it returns
 * a constant, the two are equal.
 */
package com.dorrator.video.managers;

import android.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAccountManager_Factory  implements Factory<UserAccountManager> {

    private final Provider<AccountManager> managerProvider;
    private final Provider<String> accountTypeAndAuthorityProvider;

    public UserAccountManager_Factory(Provider<AccountManager> managerProvider,
                                      Provider<String> accountTypeAndAuthorityProvider) {

        this.managerProvider = managerProvider;
        this.accountTypeAndAuthorityProvider = accountTypeAndAuthorityProvider;
    }

    @Override
    public UserAccountManager get() {

        // Each get() constructs a new manager and queries the String provider twice, first for
        // account type, then for authority.
        return new UserAccountManager(managerProvider.get(),
                accountTypeAndAuthorityProvider.get(),
                accountTypeAndAuthorityProvider.get());
    }

    /**
     * Static entry point that wraps the two providers in a new factory.
     */
    public static Factory<UserAccountManager> create(Provider<AccountManager> managerProvider,
                                                     Provider<String> accountTypeAndAuthorityProvider) {
        return new UserAccountManager_Factory(managerProvider, accountTypeAndAuthorityProvider);
    }
}
