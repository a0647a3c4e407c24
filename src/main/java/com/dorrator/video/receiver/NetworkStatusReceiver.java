/*
 * Turns connectivity-change broadcasts into a NetworkConnectivityEvent posted on the injected
 * EventBus. The event reports "connected" unless the intent's no-connectivity extra is true.
 */
package com.dorrator.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorrator.video.IVApplication;
import com.dorrator.video.events.NetworkConnectivityEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NetworkStatusReceiver extends BroadcastReceiver {
    @Inject
    EventBus mEventBus;

    @Override
    public void onReceive(Context context, Intent intent) {
        //dagger injection
        IVApplication.get(context).getIvAppComponent().inject(this);
        // A missing extra defaults to false, so a broadcast without it is reported as connected.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        NetworkConnectivityEvent event = new NetworkConnectivityEvent(true);
        if (noConnectivity) {
            event = new NetworkConnectivityEvent(false);
        }
        // The post happens after injection in the same call, so mEventBus is already set.
        mEventBus.post(event);
    }
}
