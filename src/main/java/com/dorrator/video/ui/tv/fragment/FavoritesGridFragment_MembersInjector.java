/*
 * Fills the four injected fields of FavoritesGridFragment from Dagger providers: the user manager,
 * favorites manager, event bus and analytics tracker. The constructor and create only keep the
 * providers. injectMembers asks each provider for a value every time it runs, so whether fragments
 * share an instance depends on how each provider is scoped. The static inject methods each set a
 * single field from the provider passed in, independently of the stored providers.
 */
package com.dorrator.video.ui.tv.fragment;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FavoritesGridFragment_MembersInjector
        implements MembersInjector<FavoritesGridFragment> {

    private final Provider<UserManager> mUserManagerProvider;

    private final Provider<FavoritesManager> mFavoritesManagerProvider;

    private final Provider<EventBus> mEventBusProvider;

    private final Provider<Tracker> mTrackerProvider;

    public FavoritesGridFragment_MembersInjector(
            Provider<UserManager> mUserManagerProvider,
            Provider<FavoritesManager> mFavoritesManagerProvider,
            Provider<EventBus> mEventBusProvider,
            Provider<Tracker> mTrackerProvider) {
        this.mUserManagerProvider = mUserManagerProvider;
        this.mFavoritesManagerProvider = mFavoritesManagerProvider;
        this.mEventBusProvider = mEventBusProvider;
        this.mTrackerProvider = mTrackerProvider;
    }

    public static MembersInjector<FavoritesGridFragment> create(
            Provider<UserManager> mUserManagerProvider,
            Provider<FavoritesManager> mFavoritesManagerProvider,
            Provider<EventBus> mEventBusProvider,
            Provider<Tracker> mTrackerProvider) {
        return new FavoritesGridFragment_MembersInjector(
                mUserManagerProvider, mFavoritesManagerProvider, mEventBusProvider, mTrackerProvider);
    }

    @Override
    public void injectMembers(FavoritesGridFragment instance) {
        // Rejects a null target with a NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigns the fragment's package-visible fields directly, in the order user manager,
        // favorites manager, event bus, tracker, so a provider that throws leaves the later fields
        // unset.
        instance.mUserManager = mUserManagerProvider.get();
        instance.mFavoritesManager = mFavoritesManagerProvider.get();
        instance.mEventBus = mEventBusProvider.get();
        instance.mTracker = mTrackerProvider.get();
    }

    /**
     * Does for the user manager alone what injectMembers does, but without the null check, so a
     * null instance fails with a NullPointerException at the assignment.
     */
    public static void injectMUserManager(
            FavoritesGridFragment instance, Provider<UserManager> mUserManagerProvider) {
        instance.mUserManager = mUserManagerProvider.get();
    }

    public static void injectMFavoritesManager(
            FavoritesGridFragment instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
        instance.mFavoritesManager = mFavoritesManagerProvider.get();
    }

    public static void injectMEventBus(
            FavoritesGridFragment instance, Provider<EventBus> mEventBusProvider) {
        instance.mEventBus = mEventBusProvider.get();
    }

    public static void injectMTracker(
            FavoritesGridFragment instance, Provider<Tracker> mTrackerProvider) {
        instance.mTracker = mTrackerProvider.get();
    }
}
