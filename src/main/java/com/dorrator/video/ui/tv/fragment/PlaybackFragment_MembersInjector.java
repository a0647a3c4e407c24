/*
 * Fills the fragment's three injected fields from providers. injectMembers reads one instance from
 * each provider and assigns it, and each static helper does the same for a single field. create is
 * the factory entry point and only wraps the constructor.
 */
package com.dorrator.video.ui.tv.fragment;

import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.fragment.presenter.PlaybackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackFragment_MembersInjector implements MembersInjector<PlaybackFragment> {
    private final Provider<PlaybackPresenter> mPresenterProvider;

    private final Provider<UserManager> mUserManagerProvider;

    private final Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider;

    public PlaybackFragment_MembersInjector(
            Provider<PlaybackPresenter> mPresenterProvider,
            Provider<UserManager> mUserManagerProvider,
            Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mUserManagerProvider = mUserManagerProvider;
        this.mRecentlyViewedManagerProvider = mRecentlyViewedManagerProvider;
    }

    public static MembersInjector<PlaybackFragment> create(
            Provider<PlaybackPresenter> mPresenterProvider,
            Provider<UserManager> mUserManagerProvider,
            Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
        return new PlaybackFragment_MembersInjector(
                mPresenterProvider, mUserManagerProvider, mRecentlyViewedManagerProvider);
    }

    @Override
    public void injectMembers(PlaybackFragment instance) {
        // A null target is rejected before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether get returns a new or shared instance depends on the provider's scope.
        instance.mPresenter = mPresenterProvider.get();
        instance.mUserManager = mUserManagerProvider.get();
        instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    }

    /**
     * Assigns only mPresenter, leaving the other two fields untouched.
     */
    public static void injectMPresenter(PlaybackFragment instance,
                                        Provider<PlaybackPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }

    public static void injectMUserManager(PlaybackFragment instance,
                                          Provider<UserManager> mUserManagerProvider) {
        instance.mUserManager = mUserManagerProvider.get();
    }

    public static void injectMRecentlyViewedManager(PlaybackFragment instance,
                                                    Provider<RecentlyViewedManager> mRecentlyViewedManagerProvider) {
        instance.mRecentlyViewedManager = mRecentlyViewedManagerProvider.get();
    }
}
