// Stand-in for Play services' CastSession: a session with a cast receiver. No receiver can be had, so
// the stand-in SessionManager never hands one out; one made anyway is not connected.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    public boolean isConnected() {
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }

    public CastDevice getCastDevice() {
        return null;
    }
}
