// Stand-in for ExoPlayer 2's Timeline: the windows (media items) a player can play.
package com.google.android.exoplayer2;

public class Timeline {
    public static final Timeline EMPTY = new Timeline(0);

    private final int windowCount;

    Timeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public int getWindowCount() {
        return windowCount;
    }

    public final boolean isEmpty() {
        return windowCount == 0;
    }
}
