// Stand-in for Play services' GoogleAnalytics: analytics is an outside service that can't be had, so
// its trackers only keep the hits they are sent, in memory; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /** Each call makes a new tracker; the tracker configuration resource is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
