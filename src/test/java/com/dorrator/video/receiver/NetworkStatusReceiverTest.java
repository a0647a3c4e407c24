/*
 * Checks that a connectivity broadcast becomes a NetworkConnectivityEvent on the default EventBus.
 * The test subscribes itself to the bus, sends three broadcasts and records each event's isOnline
 * value in order.
 */
package com.dorrator.video.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorrator.video.events.NetworkConnectivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusReceiverTest {

    private final List<Boolean> online = new ArrayList<>();

    /**
     * Called for each event posted while this instance is registered; appends isOnline to online.
     */
    @Subscribe
    public void onEvent(NetworkConnectivityEvent event) {
        online.add(event.isOnline);
    }

    /**
     * Sends CONNECTIVITY_ACTION with EXTRA_NO_CONNECTIVITY only when the argument is non-null,
     * then idles the main looper so the receiver runs before returning.
     */
    private void broadcast(Boolean noConnectivity) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (noConnectivity != null) {
            intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, noConnectivity.booleanValue());
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aConnectivityChangePostsItsEvent() {
        EventBus.getDefault().register(this);
        try {
            broadcast(true);
            broadcast(false);
            broadcast(null);
        } finally {
            // Unregistering in finally keeps this instance off the default bus even when a
            // broadcast throws.
            EventBus.getDefault().unregister(this);
        }
        // isOnline is the inverse of the extra: true gives false, false gives true, and a missing
        // extra counts as online.
        assertEquals("[false, true, true]", online.toString());
    }
}
