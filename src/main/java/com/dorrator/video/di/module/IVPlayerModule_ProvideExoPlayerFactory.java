/*
 * Supplies the ExoPlayer binding by resolving the application and the DefaultTrackSelector from
 * their providers and passing them to IVPlayerModule.provideExoPlayer. The constructor only stores
 * the module and the providers, so nothing is resolved until get(). Each get() call repeats the
 * provider calls and the module call. A null result raises an exception instead of being injected.
 */
package com.dorrator.video.di.module;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.dorrator.video.IVApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IVPlayerModule_ProvideExoPlayerFactory implements Factory<ExoPlayer> {
    private final IVPlayerModule module;
    private final Provider<IVApplication> applicationProvider;
    private final Provider<DefaultTrackSelector> trackSelectorProvider;

    public IVPlayerModule_ProvideExoPlayerFactory(
            IVPlayerModule module,
            Provider<IVApplication> applicationProvider,
            Provider<DefaultTrackSelector> trackSelectorProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.trackSelectorProvider = trackSelectorProvider;
    }

    @Override
    public ExoPlayer get() {
        return Preconditions.checkNotNull(
                module.provideExoPlayer(applicationProvider.get(), trackSelectorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to the constructor, returning the factory through the Factory
     * interface.
     */
    public static Factory<ExoPlayer> create(
            IVPlayerModule module,
            Provider<IVApplication> applicationProvider,
            Provider<DefaultTrackSelector> trackSelectorProvider) {
        return new IVPlayerModule_ProvideExoPlayerFactory(module, applicationProvider, trackSelectorProvider);
    }
}
