/*
 * Fills the four injected fields of TVODGridFragment from Dagger providers. The constructor, or
 * create, keeps one provider per field. injectMembers reads each provider and assigns the result
 * straight to the fragment's field, and the static inject methods do the same for one field at a
 * time. Because the fields are assigned directly, they have to stay non-private and the fragment
 * has to stay in this package.
 */
package com.dorrator.video.ui.tv.fragment;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TVODGridFragment_MembersInjector implements MembersInjector<TVODGridFragment> {

    private final Provider<UserManager> mUserManagerProvider;
    private final Provider<IVDataRepository> mRepoProvider;
    private final Provider<EventBus> mEventBusProvider;
    private final Provider<Tracker> trackerProvider;

    public TVODGridFragment_MembersInjector(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider, Provider<EventBus> mEventBusProvider, Provider<Tracker> trackerProvider) {
        this.mUserManagerProvider = mUserManagerProvider;
        this.mRepoProvider = mRepoProvider;
        this.mEventBusProvider = mEventBusProvider;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<TVODGridFragment> create(Provider<UserManager> mUserManagerProvider, Provider<IVDataRepository> mRepoProvider, Provider<EventBus> mEventBusProvider, Provider<Tracker> trackerProvider) {
        return new TVODGridFragment_MembersInjector(mUserManagerProvider, mRepoProvider, mEventBusProvider, trackerProvider);
    }

    @Override
    public void injectMembers(TVODGridFragment instance) {
        // A null fragment fails with a NullPointerException before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is read on every call, so whether a second injection gets the same
        // instances depends on the providers' scopes.
        instance.mUserManager = mUserManagerProvider.get();
        instance.mRepo = mRepoProvider.get();
        instance.mEventBus = mEventBusProvider.get();
        instance.tracker = trackerProvider.get();
    }

    /**
     * Injects this one field only and leaves the other three unchanged.
     */
    public static void injectMUserManager(TVODGridFragment instance, Provider<UserManager> mUserManagerProvider) {
        instance.mUserManager = mUserManagerProvider.get();
    }

    public static void injectMRepo(TVODGridFragment instance, Provider<IVDataRepository> mRepoProvider) {
        instance.mRepo = mRepoProvider.get();
    }

    public static void injectMEventBus(TVODGridFragment instance, Provider<EventBus> mEventBusProvider) {
        instance.mEventBus = mEventBusProvider.get();
    }

    public static void injectTracker(TVODGridFragment instance, Provider<Tracker> trackerProvider) {
        instance.tracker = trackerProvider.get();
    }
}
