/*
 * Assembles the playback stack: an adaptive track selector, an ExoPlayer built on that selector,
 * and an IVPlayer that wraps both. All three bindings are @PerServices. Within one scope, the
 * DefaultTrackSelector passed to provideRadioPlayer is therefore the same one the ExoPlayer was
 * built with.
 */
package com.dorrator.video.di.module;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.dorrator.video.IVApplication;
import com.dorrator.video.di.scope.PerServices;
import com.dorrator.video.media.IVPlayer;

import dagger.Provides;

@dagger.Module
public class IVPlayerModule {

    private static final int MINIMUM_BUFFER_MS = 1000;
    private static final int MINIMUM_REBUFFER_MS = 5000;

    @PerServices
    @Provides
    DefaultTrackSelector provideTrackSelector() {
        // AdaptiveTrackSelection reads this meter's measured throughput to pick stream quality.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        return new DefaultTrackSelector(trackSelectionFactory);
    }

    @PerServices
    @Provides
    ExoPlayer provideExoPlayer(IVApplication app, DefaultTrackSelector defaultTrackSelector) {
        // The application context is passed, so the player holds no reference to any activity.
        return ExoPlayerFactory.newSimpleInstance(app.getApplicationContext(), defaultTrackSelector);
    }

    @PerServices
    @Provides
    IVPlayer provideRadioPlayer(IVApplication app, ExoPlayer exoPlayer, DefaultTrackSelector defaultTrackSelector) {
        return new IVPlayer(app.getApplicationContext(), exoPlayer, defaultTrackSelector);
    }
}
