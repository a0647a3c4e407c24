/*
 * Yields the IVPlayerServiceConnection from IVPlayerActivityModule.provideServiceConnection and
 * adds a null check. It keeps no cache of its own, so each get() builds a new connection through
 * the module. Any reuse of a connection has to come from outside this class.
 */
package com.dorrator.video.di.module;

import com.dorrator.video.service.IVPlayerServiceConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IVPlayerActivityModule_ProvideServiceConnectionFactory implements Factory<IVPlayerServiceConnection> {
    private final IVPlayerActivityModule module;

    public IVPlayerActivityModule_ProvideServiceConnectionFactory(IVPlayerActivityModule module) {
        this.module = module;
    }

    @Override
    public IVPlayerServiceConnection get() {
        return Preconditions.checkNotNull(
                module.provideServiceConnection(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IVPlayerServiceConnection> create(IVPlayerActivityModule module) {
        return new IVPlayerActivityModule_ProvideServiceConnectionFactory(module);
    }
}
