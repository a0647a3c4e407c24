// Stand-in for Play services' cast SessionManager: no cast device is ever found, so there is never a
// current session and registered listeners are never called.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<?>> mListeners = new ArrayList<>();

    public CastSession getCurrentCastSession() {
        return null;
    }

    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        mListeners.add(listener);
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        mListeners.remove(listener);
    }

    /** There is never a session to end. */
    public void endCurrentSession(boolean stopCasting) {
    }
}
