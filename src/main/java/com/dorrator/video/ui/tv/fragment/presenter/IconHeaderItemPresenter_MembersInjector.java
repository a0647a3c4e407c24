/*
 * Sets the package-private mUserManager field of an IconHeaderItemPresenter from a Provider under
 * Dagger's MembersInjector contract. Provider.get() is called on each injection, through either
 * injectMembers or the static injectMUserManager.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IconHeaderItemPresenter_MembersInjector implements MembersInjector<IconHeaderItemPresenter> {

    private final Provider<UserManager> mUserManagerProvider;

    public IconHeaderItemPresenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
        this.mUserManagerProvider = mUserManagerProvider;
    }

    public static MembersInjector<IconHeaderItemPresenter> create(Provider<UserManager> mUserManagerProvider) {
        return new IconHeaderItemPresenter_MembersInjector(mUserManagerProvider);
    }

    @Override
    public void injectMembers(IconHeaderItemPresenter instance) {
        // Rejects a null target with an explicit message before the field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mUserManager = mUserManagerProvider.get();
    }

    /**
     * Static variant that takes the provider as an argument and has no null check, so a null
     * instance fails on the assignment.
     */
    public static void injectMUserManager(IconHeaderItemPresenter instance,
                                          Provider<UserManager> mUserManagerProvider) {
        instance.mUserManager = mUserManagerProvider.get();
    }
}
