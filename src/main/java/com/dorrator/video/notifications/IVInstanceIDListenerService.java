package com.dorrator.video.notifications;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Restarts registration whenever the token changes so the server receives the new one.
 */
public class IVInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = "IVInstanceIDListenerService";

    /**
     * Called when the InstanceID token changes; re-registers the token with the server.
     */
    @Override
    public void onTokenRefresh() {
        JobIntentService.enqueueWork(this, RegistrationIntentService.class, 1, new Intent());
    }
}
