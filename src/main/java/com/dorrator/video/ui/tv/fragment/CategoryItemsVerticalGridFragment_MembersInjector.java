/*
 * Fills the two injected fields of CategoryItemsVerticalGridFragment from Dagger providers. create
 * and the constructor only store the providers. injectMembers calls get on each provider every
 * time it injects, so each provider's own scoping decides whether instances are shared. The static
 * inject methods set one field each, using the provider passed in.
 */
package com.dorrator.video.ui.tv.fragment;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryItemsVerticalGridFragment_MembersInjector
        implements MembersInjector<CategoryItemsVerticalGridFragment> {

    private final Provider<UserManager> mUserManagerProvider;

    private final Provider<IVDataRepository> mRepoProvider;

    public CategoryItemsVerticalGridFragment_MembersInjector(
            Provider<UserManager> mUserManagerProvider,
            Provider<IVDataRepository> mRepoProvider) {
        this.mUserManagerProvider = mUserManagerProvider;
        this.mRepoProvider = mRepoProvider;
    }

    public static MembersInjector<CategoryItemsVerticalGridFragment> create(
            Provider<UserManager> mUserManagerProvider,
            Provider<IVDataRepository> mRepoProvider) {
        return new CategoryItemsVerticalGridFragment_MembersInjector(
                mUserManagerProvider, mRepoProvider);
    }

    @Override
    public void injectMembers(CategoryItemsVerticalGridFragment instance) {
        // A null target fails fast with a NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the fields directly, which works because they are package-visible and this class
        // shares the fragment's package.
        instance.mUserManager = mUserManagerProvider.get();
        instance.mRepo = mRepoProvider.get();
    }

    public static void injectMUserManager(
            CategoryItemsVerticalGridFragment instance,
            Provider<UserManager> mUserManagerProvider) {
        instance.mUserManager = mUserManagerProvider.get();
    }

    public static void injectMRepo(
            CategoryItemsVerticalGridFragment instance,
            Provider<IVDataRepository> mRepoProvider) {
        instance.mRepo = mRepoProvider.get();
    }
}
