/*
 * Supplies an SVODHomeAdapter with its user manager and its data repository from Dagger providers.
 * create and the constructor only store the providers. Nothing is fetched until injectMembers
 * runs; it rejects a null adapter and then reads one value from each provider into the adapter's
 * fields.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SVODHomeAdapter_MembersInjector implements
        MembersInjector<SVODHomeAdapter> {
    private final Provider<UserManager> mUserManagerProvider;

    /**
     * Read only inside injectMembers, because injectMRepo takes its own provider argument.
     */
    private final Provider<IVDataRepository> mRepoProvider;

    public SVODHomeAdapter_MembersInjector(
            Provider<UserManager> mUserManagerProvider,
            Provider<IVDataRepository> mRepoProvider) {  
        this.mUserManagerProvider = mUserManagerProvider;
        this.mRepoProvider = mRepoProvider;
    }

    public static MembersInjector<SVODHomeAdapter> create(
            Provider<UserManager> mUserManagerProvider,
            Provider<IVDataRepository> mRepoProvider) {  
        return new SVODHomeAdapter_MembersInjector(mUserManagerProvider, mRepoProvider);
    }

    @Override
    public void injectMembers(SVODHomeAdapter instance) {  
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mUserManager = mUserManagerProvider.get();
        instance.mRepo = mRepoProvider.get();
    }

    /**
     * Per-field setters for callers that inject one dependency at a time. They skip the null check
     * that injectMembers performs, so a null adapter fails on the field write instead.
     */
    public static void injectMUserManager(SVODHomeAdapter instance, Provider<UserManager> mUserManagerProvider) {
        instance.mUserManager = mUserManagerProvider.get();
    }

    public static void injectMRepo(SVODHomeAdapter instance, Provider<IVDataRepository> mRepoProvider) {
        instance.mRepo = mRepoProvider.get();
    }
}
