/*
 * Sets the package-private mUserManager field of an AccountHeaderItemPresenter from a Provider
 * under Dagger's MembersInjector contract. Provider.get() is called on every injection, through
 * either injectMembers or the static injectMUserManager.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountHeaderItemPresenter_MembersInjector implements MembersInjector<AccountHeaderItemPresenter> {

    private final Provider<UserManager> mUserManagerProvider;

    public AccountHeaderItemPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
        this.mUserManagerProvider = mUserManagerProvider;
    }

    public static MembersInjector<AccountHeaderItemPresenter> create(Provider<UserManager> mUserManagerProvider) {
        return new AccountHeaderItemPresenter_MembersInjector(mUserManagerProvider);
    }

    @Override
    public void injectMembers(AccountHeaderItemPresenter instance) {
        // Rejects a null target with an explicit message instead of failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mUserManager = mUserManagerProvider.get();
    }

    /**
     * Static variant that takes the provider as an argument and skips the null check, so a null
     * instance fails on the field assignment instead.
     */
    public static void injectMUserManager(AccountHeaderItemPresenter instance,
                                          Provider<UserManager> mUserManagerProvider) {
        instance.mUserManager = mUserManagerProvider.get();
    }
}
