// Stand-in for ExoPlayer 2's TrackSelection: a choice among a group's tracks, made by a Factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
