// Stand-in for Play services' CastContext: a cast receiver is a device that can't be had, so no cast
// device is ever found, no session starts and the app always plays locally.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.KeyEvent;

public class CastContext {
    private static CastContext sInstance;

    private final SessionManager mSessionManager = new SessionManager();

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CastContext();
        }
        return sInstance;
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }

    /** Volume keys go to a cast receiver only while a session runs, which never happens here. */
    public boolean onDispatchVolumeKeyEventBeforeJellyBean(KeyEvent event) {
        return mSessionManager.getCurrentCastSession() != null;
    }
}
