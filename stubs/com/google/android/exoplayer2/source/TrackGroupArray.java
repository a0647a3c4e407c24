// Stand-in for ExoPlayer 2's TrackGroupArray: the tracks a source exposes (the stand-in player reports none).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
