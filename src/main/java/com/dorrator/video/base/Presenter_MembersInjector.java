/*
 * Fills a Presenter's package-private mUserManager field from a Provider for Dagger member
 * injection, calling get on each injection. injectMembers throws NullPointerException for a null
 * presenter, while the static injectMUserManager does no such check.
 */
package com.dorrator.video.base;

import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Presenter_MembersInjector<T extends IBaseView> implements MembersInjector<Presenter<T>> {
	private final Provider<UserManager> mUserManagerProvider;

	public Presenter_MembersInjector(Provider<UserManager> mUserManagerProvider) {
		this.mUserManagerProvider = mUserManagerProvider;
	}

	public static <T extends IBaseView> MembersInjector<Presenter<T>> create(Provider<UserManager> mUserManagerProvider) {
		return new Presenter_MembersInjector<T>(mUserManagerProvider);
	}

	@Override
	public void injectMembers(Presenter<T> instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.mUserManager = mUserManagerProvider.get();
		}
	}

	public static <T extends IBaseView> void injectMUserManager(Presenter<T> instance, Provider<UserManager> mUserManagerProvider) {
		instance.mUserManager = mUserManagerProvider.get();
	}
}
