// Stand-in for ExoPlayer 2's TrackSelector: chooses the tracks a player's renderers play.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
