/*
 * Supplies the DefaultTrackSelector binding from IVPlayerModule.provideTrackSelector, which needs
 * no inputs, so only the module is stored. Each get() call makes a fresh selector with its own
 * bandwidth meter. A null result throws instead of being returned.
 */
package com.dorrator.video.di.module;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IVPlayerModule_ProvideTrackSelectorFactory implements Factory<DefaultTrackSelector> {
    private final IVPlayerModule module;

    public IVPlayerModule_ProvideTrackSelectorFactory(IVPlayerModule module) {
        this.module = module;
    }

    @Override
    public DefaultTrackSelector get() {
        return Preconditions.checkNotNull(
                module.provideTrackSelector(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DefaultTrackSelector> create(IVPlayerModule module) {
        return new IVPlayerModule_ProvideTrackSelectorFactory(module);
    }
}
