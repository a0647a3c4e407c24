// Stand-in for ExoPlayer 2's BandwidthMeter: measures the bandwidth of media loads.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
