// Stand-in for ExoPlayer 2's TrackSelectionArray: the selections made for each renderer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
