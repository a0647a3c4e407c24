/*
 * Event with a mutable online flag, set by its only constructor.
 */
package com.dorrator.video.events;

/**
 * Network event
 */

public class NetworkConnectivityEvent {
    public boolean isOnline = false;
    public NetworkConnectivityEvent(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
