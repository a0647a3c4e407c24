/*
 * Supplies the IVPlayer binding by pulling the application, the ExoPlayer and the
 * DefaultTrackSelector from three providers and passing them to IVPlayerModule.provideRadioPlayer.
 * Resolution waits until get(), and each call repeats both the provider lookups and the module
 * call. The IVPlayer and the ExoPlayer share one selector only if the selector provider returns
 * the same instance each time. A null from the module method is turned into an exception.
 */
package com.dorrator.video.di.module;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.dorrator.video.IVApplication;
import com.dorrator.video.media.IVPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IVPlayerModule_ProvideRadioPlayerFactory implements Factory<IVPlayer> {
    private final IVPlayerModule module;
    private final Provider<IVApplication> applicationProvider;
    private final Provider<ExoPlayer> exoPlayerProvider;
    private final Provider<DefaultTrackSelector> trackSelectorProvider;

    public IVPlayerModule_ProvideRadioPlayerFactory(
            IVPlayerModule module,
            Provider<IVApplication> applicationProvider,
            Provider<ExoPlayer> exoPlayerProvider,
            Provider<DefaultTrackSelector> trackSelectorProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.trackSelectorProvider = trackSelectorProvider;
    }

    @Override
    public IVPlayer get() {
        return Preconditions.checkNotNull(
                module.provideRadioPlayer(
                        applicationProvider.get(), exoPlayerProvider.get(), trackSelectorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IVPlayer> create(
            IVPlayerModule module,
            Provider<IVApplication> applicationProvider,
            Provider<ExoPlayer> exoPlayerProvider,
            Provider<DefaultTrackSelector> trackSelectorProvider) {
        return new IVPlayerModule_ProvideRadioPlayerFactory(
                module, applicationProvider, exoPlayerProvider, trackSelectorProvider);
    }
}
