/*
 * Robolectric tests that signing in, and then running IVInstanceIDListenerService, leave the
 * server's device list holding this install's current instance-ID token under the current
 * ANDROID_ID. Each test drives the app through AppDriver from SplashActivity to a signed-in state.
 * Some tests then clear the token store or change ANDROID_ID, start the listener service and wait
 * with settle() before reading the server's device records. registered() finds the server record
 * for whatever ANDROID_ID is set at that moment, and instanceToken() gives the token that record
 * is expected to hold.
 */
package com.dorrator.video.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.provider.Settings;

import com.dorrator.data.model.Device;
import com.dorrator.data.model.Device_Table;
import com.dorrator.video.AppDriver;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.ui.mobile.activity.SplashActivity;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    private static final String CARA = "cara@example.com";

    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();

    /** A device with an ANDROID_ID, which Robolectric leaves empty. */
    @Before
    public void freshDevice() {
        // Runs before each test so the device id the app sends is non-empty and known; the
        // id-change test replaces it later.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1e7a3d4b60");
    }

    /**
     * Scans CARA's devices on the server and keeps the last one whose uuid equals the ANDROID_ID
     * read now, so after the id changes it looks for the new id; returns null when no record
     * matches.
     */
    private JsonObject registered() {
        JsonObject last = null;
        for (int i = 0; i < AppDriver.server().devices(CARA).size(); i++) {
            JsonObject device = AppDriver.server().devices(CARA).get(i).getAsJsonObject();
            if (device.get("uuid").equals(new JsonPrimitive(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID)))) {
                last = device;
            }
        }
        return last;
    }

    /**
     * Asks InstanceID for the token under the app's default sender id and the GCM scope, the value
     * each test expects the server to hold.
     */
    private String instanceToken() {
        return InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
    }

    @Test
    public void signingInRegistersTheDeviceAtTheStandIn() {
        driver.start(SplashActivity.class);
        driver.signIn(CARA, null, "cara789");

        // The server's token must equal the token InstanceID returns, and a local Device row must
        // exist for the signed-in user's id.
        assertEquals(instanceToken(), registered().get("notification_device_token").getAsString());
        assertNotNull(SQLite.select().from(Device.class).where(Device_Table.user_userId.eq(
                IVApplication.getApp().getIvAppComponent().exposeUserManager().getCurrentUser().getUserId())).querySingle());
    }

    @Test
    public void aTokenRefreshRegistersTheNewToken() {
        driver.start(SplashActivity.class);
        driver.signIn(CARA, null, "cara789");
        // Play services hands the install a new token: the stand-in forgets the one it made.
        app.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE).edit().clear().commit();

        // startCommand(0, 1) starts the listener with no flags and start id 1; settle() then lets
        // the resulting registration reach the server before the assertion.
        Robolectric.buildService(IVInstanceIDListenerService.class).create().startCommand(0, 1);
        driver.settle();

        assertEquals(instanceToken(), registered().get("notification_device_token").getAsString());
    }

    @Test
    public void aDeviceWhoseIdChangedIsRegisteredUnderTheNewId() {
        driver.start(SplashActivity.class);
        driver.signIn(CARA, null, "cara789");
        // Changes ANDROID_ID after sign-in, so registered() now searches for the new id; the test
        // passes only if the refresh registers a device under it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9d4e0a7b3c6f1e28");

        Robolectric.buildService(IVInstanceIDListenerService.class).create().startCommand(0, 1);
        driver.settle();

        assertNotNull(registered());
    }
}
