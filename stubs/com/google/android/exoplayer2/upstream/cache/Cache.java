// Stand-in for ExoPlayer 2's Cache: a store of downloaded media data.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
