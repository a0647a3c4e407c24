// Stand-in for Play services' analytics Tracker: it keeps every hit it is sent, with the screen name
// set at the time, in a list that can be read back; nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final String KEY_SCREEN_NAME = "screenName";

    private final List<Map<String, String>> mHits = new ArrayList<>();
    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<>(hit);
        if (mScreenName != null) {
            copy.put(KEY_SCREEN_NAME, mScreenName);
        }
        mHits.add(copy);
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(mHits));
    }
}
