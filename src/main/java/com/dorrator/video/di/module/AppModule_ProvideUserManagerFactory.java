/*
 * Builds a UserManager for the dependency graph by taking one instance from each of three
 * providers and passing them to AppModule.provideUserManager. The constructor only stores the
 * module and the providers, and nothing is resolved until get() is called. Each get() call asks
 * every provider again and calls the module method again. A null result from the module method
 * becomes an exception through Preconditions.checkNotNull instead of reaching the injection site.
 */
package com.dorrator.video.di.module;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserManagerFactory implements Factory<UserManager> {
    private final AppModule module;
    private final Provider<UserAccountManager> accountManagerProvider;
    private final Provider<SharedPreferencesManager> ivPreferencesManagerProvider;
    private final Provider<IVDataRepository> dataRepositryProvider;

    public AppModule_ProvideUserManagerFactory(
            AppModule module,
            Provider<UserAccountManager> accountManagerProvider,
            Provider<SharedPreferencesManager> ivPreferencesManagerProvider,
            Provider<IVDataRepository> dataRepositryProvider) {
        this.module = module;
        this.accountManagerProvider = accountManagerProvider;
        this.ivPreferencesManagerProvider = ivPreferencesManagerProvider;
        this.dataRepositryProvider = dataRepositryProvider;
    }

    @Override
    public UserManager get() {
        // Providers are queried left to right, matching provideUserManager's parameters: account
        // manager, then preferences manager, then data repository.
        return Preconditions.checkNotNull(
                module.provideUserManager(accountManagerProvider.get(), ivPreferencesManagerProvider.get(), dataRepositryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserManager> create(
            AppModule module,
            Provider<UserAccountManager> accountManagerProvider,
            Provider<SharedPreferencesManager> ivPreferencesManagerProvider,
            Provider<IVDataRepository> dataRepositryProvider) {
        return new AppModule_ProvideUserManagerFactory(module, accountManagerProvider, ivPreferencesManagerProvider, dataRepositryProvider);
    }
}
